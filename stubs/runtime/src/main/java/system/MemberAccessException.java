// Replacement for .NET System.MemberAccessException: the members this application calls.
package system;

public class MemberAccessException extends SystemException {

    private static final long serialVersionUID = 1L;

    public MemberAccessException() {
        super("Cannot access member.");
    }

    public MemberAccessException(String message) {
        super(message);
    }

    public MemberAccessException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
