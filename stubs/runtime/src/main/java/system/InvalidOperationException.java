// Replacement for .NET System.InvalidOperationException: the members this application calls.
package system;

public class InvalidOperationException extends SystemException {

    private static final long serialVersionUID = 1L;

    public InvalidOperationException() {
        super("Operation is not valid due to the current state of the object.");
    }

    public InvalidOperationException(String message) {
        super(message);
    }

    public InvalidOperationException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
