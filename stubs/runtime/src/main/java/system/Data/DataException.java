// Replacement for .NET System.Data.DataException: the members this application calls.
package system.Data;

public class DataException extends system.SystemException
{
    private static final long serialVersionUID = 1L;

    public DataException() { super("Data Exception."); }
    public DataException(String message) { super(message); }
    public DataException(String message, Throwable innerException) { super(message, innerException); }
}
