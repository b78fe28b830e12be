// Replacement for .NET System.MissingFieldException: the members this application calls.
package system;

public class MissingFieldException extends MissingMemberException {

    private static final long serialVersionUID = 1L;

    public MissingFieldException() {
        super("Attempted to access a non-existing field.");
    }

    public MissingFieldException(String message) {
        super(message);
    }

    public MissingFieldException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /** (className, fieldName) as in .NET. */
    public MissingFieldException(String className, String fieldName) {
        super("Field not found: '" + className + "." + fieldName + "'.");
        this.className = className;
        this.memberName = fieldName;
    }
}
