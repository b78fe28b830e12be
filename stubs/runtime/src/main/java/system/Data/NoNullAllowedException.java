// Replacement for .NET System.Data.NoNullAllowedException: the members this application calls.
package system.Data;

public class NoNullAllowedException extends DataException
{
    private static final long serialVersionUID = 1L;

    public NoNullAllowedException() { super("Column does not allow nulls."); }
    public NoNullAllowedException(String message) { super(message); }
    public NoNullAllowedException(String message, Throwable innerException) { super(message, innerException); }
}
