// Helper of the page runtime (map it to /*): the web server's answer to a page folder without its slash, a redirect to folder/ (which the welcome file, its default page, serves).
package system.Web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultDocumentFilter implements Filter
{
    /** The page that answers for its folder (the welcome file of web.xml). */
    public static final String DEFAULT_DOCUMENT = "Default.aspx";

    public void init(FilterConfig config)
    {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
    {
        HttpServletRequest req = (HttpServletRequest) request;
        String cp = req.getContextPath() == null ? "" : req.getContextPath();
        String path = req.getRequestURI().substring(Math.min(cp.length(), req.getRequestURI().length()));
        // a folder: no extension in the last segment, and a page class for its default page
        if (path.substring(path.lastIndexOf('/') + 1).indexOf('.') < 0
            && !path.endsWith("/") && PageClassMapper.ClassForAppRelativePath(path + "/" + DEFAULT_DOCUMENT) != null)
        {
            String q = req.getQueryString();
            ((HttpServletResponse) response).sendRedirect(cp + path + "/" + (q == null ? "" : "?" + q));
            return;
        }
        chain.doFilter(request, response);
    }

    public void destroy()
    {
    }
}
