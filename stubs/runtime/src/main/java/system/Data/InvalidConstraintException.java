// Replacement for .NET System.Data.InvalidConstraintException: the members this application calls.
package system.Data;

public class InvalidConstraintException extends DataException
{
    private static final long serialVersionUID = 1L;

    public InvalidConstraintException() { super("Invalid constraint."); }
    public InvalidConstraintException(String message) { super(message); }
    public InvalidConstraintException(String message, Throwable innerException) { super(message, innerException); }
}
