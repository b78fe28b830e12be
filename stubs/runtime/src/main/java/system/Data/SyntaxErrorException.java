// Replacement for .NET System.Data.SyntaxErrorException: the members this application calls.
package system.Data;

public class SyntaxErrorException extends InvalidExpressionException
{
    private static final long serialVersionUID = 1L;

    public SyntaxErrorException() { super("Syntax error in the expression."); }
    public SyntaxErrorException(String message) { super(message); }
    public SyntaxErrorException(String message, Throwable innerException) { super(message, innerException); }
}
