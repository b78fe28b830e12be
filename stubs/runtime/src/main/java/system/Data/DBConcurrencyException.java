// Replacement for .NET System.Data.DBConcurrencyException: the members this application calls.
package system.Data;

public class DBConcurrencyException extends system.SystemException
{
    private static final long serialVersionUID = 1L;

    public DBConcurrencyException() { super("DB concurrency violation."); }
    public DBConcurrencyException(String message) { super(message); }
    public DBConcurrencyException(String message, Throwable innerException) { super(message, innerException); }
}
