// Replacement for .NET System.NotSupportedException: the members this application calls.
package system;

public class NotSupportedException extends SystemException {

    private static final long serialVersionUID = 1L;

    public NotSupportedException() {
        super("Specified method is not supported.");
    }

    public NotSupportedException(String message) {
        super(message);
    }

    public NotSupportedException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
