// Replacement for .NET System.Data.EvaluateException: the members this application calls.
package system.Data;

public class EvaluateException extends InvalidExpressionException
{
    private static final long serialVersionUID = 1L;

    public EvaluateException() { super("Cannot evaluate the expression."); }
    public EvaluateException(String message) { super(message); }
    public EvaluateException(String message, Throwable innerException) { super(message, innerException); }
}
