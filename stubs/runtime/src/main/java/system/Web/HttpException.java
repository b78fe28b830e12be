// Replacement for .NET System.Web.HttpException: an error of the page runtime with its HTTP status code.
package system.Web;

public class HttpException extends system.exception
{
    private static final long serialVersionUID = 1L;
    private final int _httpCode;

    public HttpException()
    {
        this(500, null);
    }

    public HttpException(String message)
    {
        this(500, message);
    }

    public HttpException(String message, Throwable innerException)
    {
        this(500, message, innerException);
    }

    public HttpException(int httpCode, String message)
    {
        super(message);
        _httpCode = httpCode;
    }

    public HttpException(int httpCode, String message, Throwable innerException)
    {
        super(message, innerException);
        _httpCode = httpCode;
    }

    public int GetHttpCode()
    {
        return _httpCode;
    }
}
