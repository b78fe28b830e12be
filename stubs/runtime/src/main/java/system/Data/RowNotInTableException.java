// Replacement for .NET System.Data.RowNotInTableException: the members this application calls.
package system.Data;

public class RowNotInTableException extends DataException
{
    private static final long serialVersionUID = 1L;

    public RowNotInTableException() { super("This row has been removed from a table and does not have any data."); }
    public RowNotInTableException(String message) { super(message); }
    public RowNotInTableException(String message, Throwable innerException) { super(message, innerException); }
}
