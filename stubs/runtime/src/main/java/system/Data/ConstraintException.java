// Replacement for .NET System.Data.ConstraintException: the members this application calls.
package system.Data;

public class ConstraintException extends DataException
{
    private static final long serialVersionUID = 1L;

    public ConstraintException() { super("Constraint Exception."); }
    public ConstraintException(String message) { super(message); }
    public ConstraintException(String message, Throwable innerException) { super(message, innerException); }
}
