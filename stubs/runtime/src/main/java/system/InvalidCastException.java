// Replacement for .NET System.InvalidCastException: the members this application calls.
package system;

public class InvalidCastException extends SystemException {

    private static final long serialVersionUID = 1L;

    public InvalidCastException() {
        super("Specified cast is not valid.");
    }

    public InvalidCastException(String message) {
        super(message);
    }

    public InvalidCastException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
