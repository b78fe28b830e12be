// Replacement for .NET System.NullReferenceException: the members this application calls.
package system;

public class NullReferenceException extends SystemException {

    private static final long serialVersionUID = 1L;

    public NullReferenceException() {
        super("Object reference not set to an instance of an object.");
    }

    public NullReferenceException(String message) {
        super(message);
    }

    public NullReferenceException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
