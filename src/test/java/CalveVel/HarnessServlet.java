package CalveVel;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import system.Web.HttpApplicationHost;
import system.Web.PageHandlerServlet;

/** Test harness only (never shipped): the page servlet running HarnessApplication as the application. */
public class HarnessServlet extends PageHandlerServlet
{
    private static final long serialVersionUID = 1L;

    @Override
    public void init(ServletConfig config) throws ServletException
    {
        HttpApplicationHost.Get(config.getServletContext()).setApplicationClassName(HarnessApplication.class.getName());
        super.init(config);
    }
}
