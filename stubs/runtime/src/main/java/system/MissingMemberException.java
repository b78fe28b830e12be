// Replacement for .NET System.MissingMemberException: the members this application calls.
package system;

public class MissingMemberException extends MemberAccessException {

    private static final long serialVersionUID = 1L;

    protected String className;
    protected String memberName;

    public MissingMemberException() {
        super("Member not found.");
    }

    public MissingMemberException(String message) {
        super(message);
    }

    public MissingMemberException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public MissingMemberException(String className, String memberName) {
        super("Member '" + className + "." + memberName + "' not found.");
        this.className = className;
        this.memberName = memberName;
    }
}
