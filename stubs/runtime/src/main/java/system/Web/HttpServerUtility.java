// Replacement for .NET System.Web.HttpServerUtility: MapPath, Transfer/Execute, encoding helpers and the last error, for the members this code calls.
package system.Web;

import java.io.File;

import javax.servlet.ServletContext;

public class HttpServerUtility
{
    private final HttpContext _context;
    private final ServletContext _servletContext;
    private int _scriptTimeout = 90;

    public HttpServerUtility(HttpContext context)
    {
        this(context, context == null ? null : context.getServletContext());
    }

    public HttpServerUtility(HttpContext context, ServletContext servletContext)
    {
        _context = context;
        _servletContext = servletContext;
    }

    /** Physical path of a virtual path: "/x" or "~/x" from the application root, "x" from the running page's folder. */
    public String MapPath(String path)
    {
        String appRel = ToAppRelative(path == null ? "" : path);
        String real = _servletContext == null ? null : _servletContext.getRealPath(appRel.length() == 0 ? "/" : appRel);
        if (real != null)
            return real;
        String root = _servletContext == null ? null : _servletContext.getRealPath("/");
        if (root == null)
            root = System.getProperty("user.dir");
        File f = new File(root, appRel.replace('/', File.separatorChar));
        return f.getPath();
    }

    /** "/ctx/App/x.aspx", "~/App/x.aspx", "x.aspx" (relative) -> "/App/x.aspx". */
    public String ToAppRelative(String path)
    {
        int q = path.indexOf('?');
        if (q >= 0)
            path = path.substring(0, q);
        path = path.replace('\\', '/');
        String cp = _servletContext == null ? "" : _servletContext.getContextPath();
        if (path.startsWith("~"))
            path = path.substring(1);
        else if (!path.startsWith("/"))
        {
            String dir = "/";
            if (_context != null)
            {
                String cur = _context.get_Request().get_AppRelativePath();
                int slash = cur.lastIndexOf('/');
                dir = slash >= 0 ? cur.substring(0, slash + 1) : "/";
            }
            path = dir + path;
        }
        else if (cp != null && cp.length() > 0 && (path.equals(cp) || path.startsWith(cp + "/")))
            path = path.substring(cp.length());
        if (!path.startsWith("/"))
            path = "/" + path;
        return Normalize(path);
    }

    private static String Normalize(String path)
    {
        java.util.ArrayDeque<String> parts = new java.util.ArrayDeque<String>();
        for (String p : path.split("/"))
        {
            if (p.length() == 0 || p.equals("."))
                continue;
            // A ".." above the root is dropped, so "/../x" maps to "/x", unlike .NET, which throws
            // HttpException for a path that leaves the application.
            if (p.equals(".."))
            {
                if (!parts.isEmpty())
                    parts.removeLast();
                continue;
            }
            parts.addLast(p);
        }
        StringBuilder sb = new StringBuilder();
        for (String p : parts)
            sb.append('/').append(p);
        if (path.endsWith("/") && sb.length() > 0)
            sb.append('/');
        return sb.length() == 0 ? "/" : sb.toString();
    }

    /** Runs another page of the application in this request, into this response, then continues. */
    public void Execute(String path)
    {
        if (_context == null)
            throw new HttpException("Server.Execute needs a request.");
        HttpApplicationHost.Get(_servletContext).ExecuteChild(_context, path);
    }

    /** Runs another page in this request instead of the current one and stops the current one. */
    public void Transfer(String path)
    {
        Transfer(path, true);
    }

    public void Transfer(String path, boolean preserveForm)
    {
        // preserveForm is ignored, unlike .NET, which clears the QueryString and Form collections
        // when it is false.
        if (_context == null)
            throw new HttpException("Server.Transfer needs a request.");
        _context.get_Response().Clear();
        HttpApplicationHost.Get(_servletContext).ExecuteChild(_context, path);
        _context.get_Response().End();
    }

    public system.exception GetLastError()
    {
        return _context == null ? null : _context.get_Error();
    }

    public void ClearError()
    {
        if (_context != null)
            _context.ClearError();
    }

    public String HtmlEncode(String s)
    {
        return HttpUtility.HtmlEncode(s);
    }

    public String HtmlDecode(String s)
    {
        return HttpUtility.HtmlDecode(s);
    }

    public String UrlEncode(String s)
    {
        return HttpUtility.UrlEncode(s);
    }

    public String UrlDecode(String s)
    {
        return HttpUtility.UrlDecode(s);
    }

    public String UrlPathEncode(String s)
    {
        return HttpUtility.UrlPathEncode(s);
    }

    public int get_ScriptTimeout()
    {
        return _scriptTimeout;
    }

    public void set_ScriptTimeout(int value)
    {
        if (value <= 0)
            throw new system.ArgumentOutOfRangeException("value");
        _scriptTimeout = value;
    }

    public String get_MachineName()
    {
        try
        {
            return java.net.InetAddress.getLocalHost().getHostName();
        }
        catch (java.io.IOException e)
        {
            return "localhost";
        }
    }
}
