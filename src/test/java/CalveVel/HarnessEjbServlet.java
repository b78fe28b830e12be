package CalveVel;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Test harness only (never shipped): calls a session bean of the application as its clients in the
 * container do, by its JNDI name. POST /harness/ejb with name (the JNDI name), method and its arguments
 * as repeated a fields (strings, ints, booleans); the answer is what the method returns.
 */
@WebServlet("/harness/ejb")
public class HarnessEjbServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
    {
        req.setCharacterEncoding("UTF-8");
        String[] a = req.getParameterValues("a") == null ? new String[0] : req.getParameterValues("a");
        try
        {
            Object bean = new InitialContext().lookup(req.getParameter("name"));
            for (Method m : bean.getClass().getMethods())
                if (m.getName().equals(req.getParameter("method")) && m.getParameterCount() == a.length)
                {
                    Object[] args = new Object[a.length];
                    for (int i = 0; i < a.length; i++)
                    {
                        Class<?> t = m.getParameterTypes()[i];
                        args[i] = t == int.class ? Integer.valueOf(a[i]) : t == boolean.class ? Boolean.valueOf(a[i]) : a[i];
                    }
                    resp.setContentType("text/xml;charset=UTF-8");
                    resp.getWriter().write(String.valueOf(m.invoke(bean, args)));
                    return;
                }
            resp.sendError(404, "no method " + req.getParameter("method") + " with " + a.length + " arguments");
        }
        catch (NamingException | IllegalAccessException | InvocationTargetException e)
        {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            resp.sendError(500, t.toString());
        }
    }
}
