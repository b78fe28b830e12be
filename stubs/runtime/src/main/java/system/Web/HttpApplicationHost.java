// Helper of the page runtime: holds the one application object (global_asax), runs Application_OnStart until it succeeds, routes errors to Application_OnError and sessions' end to Session_OnEnd, and runs the handler of a path.
package system.Web;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSessionEvent;

import system.EventArgs;

public class HttpApplicationHost
{
    public static final String ATTRIBUTE = HttpApplicationHost.class.getName();
    /** Default name of the application class. */
    public static final String DEFAULT_APPLICATION_CLASS = "CalveVel.global_asax";

    private final ServletContext _servletContext;
    private volatile String _applicationClassName = DEFAULT_APPLICATION_CLASS;
    private HttpApplication _application;
    private volatile boolean _started;

    public HttpApplicationHost(ServletContext servletContext)
    {
        _servletContext = servletContext;
    }

    /** The host of the web application (one per servlet context). */
    public static synchronized HttpApplicationHost Get(ServletContext sc)
    {
        if (sc == null)
            throw new HttpException("No servlet context.");
        Object h = sc.getAttribute(ATTRIBUTE);
        if (h instanceof HttpApplicationHost)
            return (HttpApplicationHost) h;
        HttpApplicationHost host = new HttpApplicationHost(sc);
        sc.setAttribute(ATTRIBUTE, host);
        return host;
    }

    public void setApplicationClassName(String name)
    {
        if (name != null && name.trim().length() > 0)
            _applicationClassName = name.trim();
    }

    public boolean isStarted()
    {
        return _started;
    }

    public synchronized HttpApplication getApplication()
    {
        return _application;
    }

    /** Creates the application object on first use (once). */
    public synchronized HttpApplication EnsureApplication()
    {
        // One application object serves all requests, concurrent ones too; ASP.NET pools several
        // instances and gives each request its own.
        if (_application == null)
        {
            try
            {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                Class<?> c = Class.forName(_applicationClassName, true, cl != null ? cl : getClass().getClassLoader());
                HttpApplication app = (HttpApplication) c.getDeclaredConstructor().newInstance();
                app.setServletContext(_servletContext);
                _application = app;
            }
            catch (InvocationTargetException e)
            {
                throw new HttpException(500, "The application object could not be created.", e.getCause());
            }
            catch (ReflectiveOperationException e)
            {
                throw new HttpException(500, "The application class " + _applicationClassName + " could not be created.", e);
            }
        }
        return _application;
    }

    /**
     * Runs Application_OnStart once before the first request is served. When it throws, the
     * exception goes to the caller (the request fails) and the next request tries the start again.
     */
    public void EnsureStarted(HttpContext context)
    {
        if (_started)
            return;
        synchronized (this)
        {
            if (_started)
                return;
            HttpApplication app = EnsureApplication();
            context.set_ApplicationInstance(app);
            InvokeEventOrThrow(app, "Application_OnStart", app, EventArgs.Empty);
            _started = true;
        }
    }

    /** Hands the request's error to Application_OnError. */
    public void RaiseError(HttpContext context)
    {
        HttpApplication app = _application;
        if (app == null)
            return;
        try
        {
            InvokeEventOrThrow(app, "Application_OnError", app, EventArgs.Empty);
        }
        catch (RuntimeException e)
        {
            context.AddError(e);
            log("Application_OnError failed", e);
        }
    }

    /** A session ended: Session_OnEnd of the started application. */
    public void SessionEnded(HttpSessionEvent event)
    {
        HttpApplication app = _application;
        if (app == null || !_started)
            return;
        try
        {
            Method m = find(app.getClass(), "Session_OnEnd", HttpSessionEvent.class);
            if (m != null)
                invoke(m, app, event);
            else
                InvokeEventOrThrow(app, "Session_OnEnd", app, EventArgs.Empty);
        }
        catch (RuntimeException e)
        {
            log("Session_OnEnd failed", e);
        }
    }

    /** The application is stopping: Application_OnEnd. */
    public void ApplicationEnded()
    {
        HttpApplication app = _application;
        if (app == null || !_started)
            return;
        try
        {
            InvokeEventOrThrow(app, "Application_OnEnd", app, EventArgs.Empty);
        }
        catch (RuntimeException e)
        {
            log("Application_OnEnd failed", e);
        }
        finally
        {
            _started = false;
        }
    }

    // ------------------------------------------------------------ requests

    /** Serves one servlet request: the application start (until it has succeeded once), the per-request events and the handler; sends the response. */
    public void ProcessRequest(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse resp)
    {
        if (req.getCharacterEncoding() == null)
        {
            try
            {
                req.setCharacterEncoding("UTF-8");
            }
            catch (java.io.UnsupportedEncodingException e)
            {
                // UTF-8 is always there
            }
        }
        HttpContext context = new HttpContext(req, resp, _servletContext);
        HttpContext previous = HttpContext.get_Current();
        HttpContext.set_Current(context);
        try
        {
            Serve(context);
        }
        finally
        {
            context.get_Response().FlushToServlet(true);
            HttpContext.set_Current(previous);
        }
    }

    void Serve(HttpContext context)
    {
        try
        {
            EnsureStarted(context);
        }
        catch (HttpResponse.ResponseEndSignal end)
        {
            return;
        }
        catch (RuntimeException | Error e)
        {
            // no request is served past a failed start; the next request tries the start again
            log("Application_OnStart failed", e);
            WriteError(context, e, "The application could not start.");
            return;
        }
        HttpApplication app = getApplication();
        context.set_ApplicationInstance(app);
        try
        {
            // Only the Begin, Authenticate and End request events are raised; the ASP.NET pipeline
            // has more, such as AuthorizeRequest and AcquireRequestState.
            InvokeEventOrThrow(app, "Application_OnBeginRequest", app, EventArgs.Empty);
            InvokeEventOrThrow(app, "Application_OnAuthenticateRequest", app, EventArgs.Empty);
            HttpRequest req = context.get_Request();
            Execute(context, context.get_Server().ToAppRelative(req.get_FilePath()) + req.get_PathInfo());
            // Reached only when nothing above throws or ends the response; ASP.NET raises
            // EndRequest after Response.End and after errors as well.
            InvokeEventOrThrow(app, "Application_OnEndRequest", app, EventArgs.Empty);
        }
        catch (HttpResponse.ResponseEndSignal end)
        {
            // Response.End / Redirect: what was written is sent
        }
        catch (RuntimeException | Error e)
        {
            context.AddError(e);
            RaiseError(context);
            Throwable[] left = context.get_AllErrors();
            if (left != null)
            {
                log("Unhandled error in " + context.get_Request().get_RawUrl(), left[0]);
                WriteError(context, left[0], "Server Error in the application.");
            }
        }
    }

    /** Replaces the output with an error page (status from an HttpException, else 500). */
    static void WriteError(HttpContext context, Throwable e, String title)
    {
        HttpResponse r = context.get_Response();
        r.Clear();
        r.set_RedirectLocation(null);
        int code = e instanceof HttpException ? ((HttpException) e).GetHttpCode() : 500;
        r.set_StatusCode(code);
        r.set_ContentType("text/html");
        String msg = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
        r.Write("<html><head><title>" + HttpUtility.HtmlEncode(title) + "</title></head><body>\r\n<h1>"
            + HttpUtility.HtmlEncode(title) + "</h1>\r\n<p>" + HttpUtility.HtmlEncode(msg) + "</p>\r\n</body></html>\r\n");
    }

    // ------------------------------------------------------------ handlers

    /** Serves the path (application-relative) with its page or web service; 404 when there is none. */
    public void Execute(HttpContext context, String appRelativePath)
    {
        String lower = appRelativePath.toLowerCase();
        if (lower.endsWith(".asmx") || lower.contains(".asmx/"))
        {
            int cut = lower.indexOf(".asmx") + 5;
            Class<?> service = PageClassMapper.ServiceClassForPath(appRelativePath.substring(0, cut));
            if (service == null)
                throw new HttpException(404, "The resource cannot be found: " + appRelativePath);
            new system.Web.Services.Protocols.SoapServerHandler(service).ProcessRequest(context, appRelativePath.substring(cut));
            return;
        }
        Class<?> cls = PageClassMapper.ClassForAppRelativePath(appRelativePath);
        if (cls == null || !system.Web.UI.Page.class.isAssignableFrom(cls))
            throw new HttpException(404, "The resource cannot be found: " + appRelativePath);
        system.Web.UI.Page page;
        try
        {
            page = (system.Web.UI.Page) cls.getDeclaredConstructor().newInstance();
        }
        catch (InvocationTargetException e)
        {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new HttpException(500, "The page " + appRelativePath + " could not be created.", t);
        }
        catch (ReflectiveOperationException e)
        {
            throw new HttpException(500, "The page " + appRelativePath + " could not be created.", e);
        }
        page.ProcessRequest(context);
    }

    /** Server.Execute / Transfer: runs another page in the same request (it does not see the form as its postback). */
    public void ExecuteChild(HttpContext context, String path)
    {
        HttpRequest req = context.get_Request();
        String appRel = context.get_Server().ToAppRelative(path);
        String previous = req.get_CurrentExecutionFilePath();
        Object handler = context.get_Handler();
        String cp = req.request.getContextPath() == null ? "" : req.request.getContextPath();
        req.setCurrentExecutionFilePath(cp + appRel);
        context.EnterExecute();
        try
        {
            Execute(context, appRel);
        }
        finally
        {
            context.LeaveExecute();
            req.setCurrentExecutionFilePath(previous);
            context.set_Handler(handler);
        }
    }

    // ------------------------------------------------------------ reflection helpers

    private static Method find(Class<?> c, String name, Class<?>... params)
    {
        for (Class<?> k = c; k != null; k = k.getSuperclass())
        {
            try
            {
                Method m = k.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            }
            catch (NoSuchMethodException e)
            {
                // look further up
            }
        }
        return null;
    }

    private static Object invoke(Method m, Object target, Object... args)
    {
        try
        {
            return m.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new HttpException(500, m.getName() + " failed", t);
        }
        catch (IllegalAccessException e)
        {
            throw new HttpException(500, m.getName() + " is not accessible", e);
        }
    }

    /** Calls app.name(sender, e) (or app.name()) when the application class has it; exceptions go to the caller. */
    static void InvokeEventOrThrow(Object app, String name, Object sender, EventArgs e)
    {
        // Handlers are found only under the exact name given, such as Application_OnStart; ASP.NET
        // also binds the name without On, such as Application_Start.
        Method m = find(app.getClass(), name, Object.class, EventArgs.class);
        if (m != null)
        {
            invoke(m, app, sender, e);
            return;
        }
        m = find(app.getClass(), name);
        if (m != null)
            invoke(m, app);
    }

    void log(String message, Throwable t)
    {
        if (_servletContext != null)
            _servletContext.log(message, t);
        else
        {
            System.err.println(message);
            t.printStackTrace();
        }
    }
}
