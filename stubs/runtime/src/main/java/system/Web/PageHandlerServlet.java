// The page runtime's servlet (map it to *.aspx and *.asmx): starts the application, serves each request with its generated page or web service, and reports unhandled errors to Application_OnError.
package system.Web;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Init parameter (optional): "pagePackage" (default CalveVel), the package of the generated page classes.
 */
public class PageHandlerServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    private transient HttpApplicationHost _host;

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        _host = HttpApplicationHost.Get(config.getServletContext());
        String pkg = config.getInitParameter("pagePackage");
        if (pkg != null && pkg.trim().length() > 0)
            PageClassMapper.RootPackage = pkg.trim();
    }

    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        _host.ProcessRequest(req, resp);
    }

    public void destroy()
    {
        if (_host != null)
            _host.ApplicationEnded();
        super.destroy();
    }
}
