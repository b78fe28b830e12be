// The page runtime's session listener (register it in web.xml): runs the application's Session_OnEnd when a servlet session ends.
package system.Web;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class SessionStateListener implements HttpSessionListener
{
    public void sessionCreated(HttpSessionEvent se)
    {
    }

    public void sessionDestroyed(HttpSessionEvent se)
    {
        Object h = se.getSession().getServletContext().getAttribute(HttpApplicationHost.ATTRIBUTE);
        if (h instanceof HttpApplicationHost)
            ((HttpApplicationHost) h).SessionEnded(se);
    }
}
