// Replacement for .NET System.Web.HttpRequestValidationException: a posted value that looks like markup, after ValidateInput.
package system.Web;

public class HttpRequestValidationException extends HttpException
{
    private static final long serialVersionUID = 1L;

    public HttpRequestValidationException(String message)
    {
        super(400, message);
    }
}
