// Replacement for .NET System.Web.HttpApplication: the application object (global_asax) with the request members its event handlers call.
package system.Web;

import javax.servlet.ServletContext;

import system.Web.SessionState.HttpSessionState;

public class HttpApplication
{
    /** Class loader of the application, recorded by the generated application class. */
    public ClassLoader currentClassLoader;
    private ServletContext _servletContext;

    public HttpApplication()
    {
    }

    void setServletContext(ServletContext sc)
    {
        _servletContext = sc;
    }

    public ServletContext getServletContext()
    {
        return _servletContext;
    }

    /** The context of the request being served on this thread. */
    public HttpContext get_Context()
    {
        // Reads the calling thread's context; .NET returns the context assigned to this instance,
        // not HttpContext.Current.
        return HttpContext.get_Current();
    }

    public HttpRequest get_Request()
    {
        HttpContext c = get_Context();
        if (c == null)
            throw new HttpException("Request is not available in this context.");
        return c.get_Request();
    }

    public HttpResponse get_Response()
    {
        HttpContext c = get_Context();
        if (c == null)
            throw new HttpException("Response is not available in this context.");
        return c.get_Response();
    }

    public HttpServerUtility get_Server()
    {
        HttpContext c = get_Context();
        return c != null ? c.get_Server() : new HttpServerUtility(null, _servletContext);
    }

    public HttpSessionState get_Session()
    {
        HttpContext c = get_Context();
        if (c == null)
            throw new HttpException("Session state is not available in this context.");
        return c.get_Session();
    }

    public void Init()
    {
    }

    public void Dispose()
    {
    }
}
