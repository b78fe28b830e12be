// Replacement for .NET System.Data.DeletedRowInaccessibleException: the members this application calls.
package system.Data;

public class DeletedRowInaccessibleException extends DataException
{
    private static final long serialVersionUID = 1L;

    public DeletedRowInaccessibleException() { super("Deleted row information cannot be accessed through the row."); }
    public DeletedRowInaccessibleException(String message) { super(message); }
    public DeletedRowInaccessibleException(String message, Throwable innerException) { super(message, innerException); }
}
