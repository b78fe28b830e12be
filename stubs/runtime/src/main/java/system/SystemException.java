// Replacement for .NET System.SystemException: the members this application calls.
package system;

public class SystemException extends exception {

    private static final long serialVersionUID = 1L;

    public SystemException() {
        super("System error.");
    }

    public SystemException(String message) {
        super(message);
    }

    public SystemException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
