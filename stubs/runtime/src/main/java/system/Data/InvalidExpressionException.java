// Replacement for .NET System.Data.InvalidExpressionException: the members this application calls.
package system.Data;

public class InvalidExpressionException extends DataException
{
    private static final long serialVersionUID = 1L;

    public InvalidExpressionException() { super("Invalid expression."); }
    public InvalidExpressionException(String message) { super(message); }
    public InvalidExpressionException(String message, Throwable innerException) { super(message, innerException); }
}
