// Replacement for .NET System.Web.Services.Protocols.SoapException: a SOAP fault.
package system.Web.Services.Protocols;

public class SoapException extends system.exception
{
    private static final long serialVersionUID = 1L;
    private final String _code;

    public SoapException(String message, String code)
    {
        super(message);
        _code = code;
    }

    public SoapException(String message, String code, Throwable inner)
    {
        super(message, inner);
        _code = code;
    }

    public String get_Code()
    {
        return _code;
    }
}
