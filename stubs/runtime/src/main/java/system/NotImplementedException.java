// Replacement for .NET System.NotImplementedException: the members this application calls.
package system;

public class NotImplementedException extends SystemException {

    private static final long serialVersionUID = 1L;

    public NotImplementedException() {
        super("The method or operation is not implemented.");
    }

    public NotImplementedException(String message) {
        super(message);
    }

    public NotImplementedException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
