// Replacement for .NET System.Data.MissingPrimaryKeyException: the members this application calls.
package system.Data;

public class MissingPrimaryKeyException extends DataException
{
    private static final long serialVersionUID = 1L;

    public MissingPrimaryKeyException() { super("Table doesn't have a primary key."); }
    public MissingPrimaryKeyException(String message) { super(message); }
    public MissingPrimaryKeyException(String message, Throwable innerException) { super(message, innerException); }
}
