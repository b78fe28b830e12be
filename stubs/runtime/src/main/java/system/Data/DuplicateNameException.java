// Replacement for .NET System.Data.DuplicateNameException: the members this application calls.
package system.Data;

public class DuplicateNameException extends DataException
{
    private static final long serialVersionUID = 1L;

    public DuplicateNameException() { super("Duplicate name."); }
    public DuplicateNameException(String message) { super(message); }
    public DuplicateNameException(String message, Throwable innerException) { super(message, innerException); }
}
