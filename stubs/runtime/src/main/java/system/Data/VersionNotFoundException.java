// Replacement for .NET System.Data.VersionNotFoundException: the members this application calls.
package system.Data;

public class VersionNotFoundException extends DataException
{
    private static final long serialVersionUID = 1L;

    public VersionNotFoundException() { super("There is no such version of the row."); }
    public VersionNotFoundException(String message) { super(message); }
    public VersionNotFoundException(String message, Throwable innerException) { super(message, innerException); }
}
