// Replacement for .NET System.Web.HttpContext: one request's request, response, server, session, user, application and errors, for the members this code calls.
package system.Web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import system.Security.Principal.GenericIdentity;
import system.Security.Principal.GenericPrincipal;
import system.Security.Principal.IPrincipal;
import system.Web.SessionState.HttpSessionState;

public class HttpContext
{
    private static final ThreadLocal<HttpContext> CURRENT = new ThreadLocal<HttpContext>();

    private final ServletContext _servletContext;
    private final HttpServletRequest _servletRequest;
    private final HttpRequest _request;
    private final HttpResponse _response;
    private final HttpServerUtility _server;
    private HttpSessionState _session;
    private HttpApplication _application;
    private Object _handler;
    private IPrincipal _user;
    private final List<Throwable> _errors = new ArrayList<Throwable>();
    private final Map<Object, Object> _items = new HashMap<Object, Object>();
    private int _executeDepth;

    public HttpContext(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext)
    {
        _servletContext = servletContext;
        _servletRequest = request;
        _request = new HttpRequest(request, this);
        _response = new HttpResponse(response, this);
        _server = new HttpServerUtility(this);
    }

    /** The context of the request the current thread serves; null outside a request. */
    public static HttpContext get_Current()
    {
        return CURRENT.get();
    }

    public static void set_Current(HttpContext context)
    {
        if (context == null)
            CURRENT.remove();
        else
            CURRENT.set(context);
    }

    public ServletContext getServletContext()
    {
        return _servletContext;
    }

    public HttpRequest get_Request()
    {
        return _request;
    }

    public HttpResponse get_Response()
    {
        return _response;
    }

    public HttpServerUtility get_Server()
    {
        return _server;
    }

    /** The session of the request (created on first use; Session_OnStart runs for a new one). */
    public HttpSessionState get_Session()
    {
        // A servlet session is always created on first read, where .NET gives null when the page
        // has session state turned off.
        if (_session == null && _servletRequest != null)
        {
            HttpSession s = _servletRequest.getSession(true);
            _session = new HttpSessionState(s);
            if (s.isNew() && _application != null)
                HttpApplicationHost.InvokeEventOrThrow(_application, "Session_OnStart", _application, system.EventArgs.Empty);
        }
        return _session;
    }

    public HttpApplication get_ApplicationInstance()
    {
        return _application;
    }

    public void set_ApplicationInstance(HttpApplication value)
    {
        _application = value;
    }

    public Object get_Handler()
    {
        return _handler;
    }

    public void set_Handler(Object value)
    {
        _handler = value;
    }

    /** The user of the request: the servlet container's authenticated user (empty name when none). */
    public IPrincipal get_User()
    {
        if (_user == null)
        {
            String name = _servletRequest == null ? null : _servletRequest.getRemoteUser();
            _user = new GenericPrincipal(new GenericIdentity(name, _servletRequest == null ? "" : _servletRequest.getAuthType()), new String[0]);
        }
        return _user;
    }

    public void set_User(IPrincipal value)
    {
        _user = value;
    }

    public Map<Object, Object> get_Items()
    {
        return _items;
    }

    // ------------------------------------------------------------ errors

    public void AddError(Throwable errorInfo)
    {
        if (errorInfo != null)
            _errors.add(errorInfo);
    }

    /** The first error of the request, as a .NET exception; null when none. */
    public system.exception get_Error()
    {
        return _errors.isEmpty() ? null : system.exception.GetException(_errors.get(0));
    }

    public Throwable[] get_AllErrors()
    {
        return _errors.isEmpty() ? null : _errors.toArray(new Throwable[0]);
    }

    public void ClearError()
    {
        _errors.clear();
    }

    // ------------------------------------------------------------ Server.Execute / Transfer depth

    public int get_ExecuteDepth()
    {
        return _executeDepth;
    }

    void EnterExecute()
    {
        _executeDepth++;
    }

    void LeaveExecute()
    {
        _executeDepth--;
    }
}
