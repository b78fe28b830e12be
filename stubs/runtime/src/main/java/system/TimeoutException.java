// Replacement for .NET System.TimeoutException: the members this application calls.
package system;

public class TimeoutException extends SystemException {

    private static final long serialVersionUID = 1L;

    public TimeoutException() {
        super("The operation has timed out.");
    }

    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
