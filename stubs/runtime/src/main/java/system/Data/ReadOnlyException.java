// Replacement for .NET System.Data.ReadOnlyException: the members this application calls.
package system.Data;

public class ReadOnlyException extends DataException
{
    private static final long serialVersionUID = 1L;

    public ReadOnlyException() { super("Column is marked read only."); }
    public ReadOnlyException(String message) { super(message); }
    public ReadOnlyException(String message, Throwable innerException) { super(message, innerException); }
}
