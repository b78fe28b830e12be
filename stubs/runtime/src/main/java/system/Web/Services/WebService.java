// Replacement for .NET System.Web.Services.WebService: the base of the .asmx service classes, for the members this code calls.
package system.Web.Services;

import system.Web.HttpContext;
import system.Web.HttpServerUtility;
import system.Web.SessionState.HttpSessionState;

public class WebService
{
    private HttpContext _context;

    public WebService()
    {
    }

    /** Set by the runtime before a web method runs. */
    public void setContext(HttpContext context)
    {
        _context = context;
    }

    public HttpContext get_Context()
    {
        return _context != null ? _context : HttpContext.get_Current();
    }

    public HttpServerUtility get_Server()
    {
        HttpContext c = get_Context();
        // With no context this returns a server object, where .NET throws.
        return c == null ? new HttpServerUtility(null) : c.get_Server();
    }

    public HttpSessionState get_Session()
    {
        HttpContext c = get_Context();
        return c == null ? null : c.get_Session();
    }

    public system.Security.Principal.IPrincipal get_User()
    {
        HttpContext c = get_Context();
        return c == null ? null : c.get_User();
    }

    public void Dispose()
    {
        Dispose(true);
    }

    public void Dispose(boolean disposing)
    {
    }
}
