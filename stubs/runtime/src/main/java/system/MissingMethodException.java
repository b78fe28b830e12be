// Replacement for .NET System.MissingMethodException: the members this application calls.
package system;

public class MissingMethodException extends MissingMemberException {

    private static final long serialVersionUID = 1L;

    public MissingMethodException() {
        super("Attempted to access a missing method.");
    }

    public MissingMethodException(String message) {
        super(message);
    }

    public MissingMethodException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public MissingMethodException(String className, String methodName) {
        super("Method not found: '" + className + "." + methodName + "'.");
        this.className = className;
        this.memberName = methodName;
    }
}
