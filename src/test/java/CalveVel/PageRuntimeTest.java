package CalveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Assume;
import org.junit.Test;

import system.Web.HttpApplicationHost;
import system.Web.PageClassMapper;

/** The page runtime against the generated classes: path-to-class mapping and the failed-start rule. */
public class PageRuntimeTest
{
    private static boolean exists(String name)
    {
        try
        {
            Class.forName(name, false, PageRuntimeTest.class.getClassLoader());
            return true;
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            return false;
        }
    }

    @Test
    public void pathsMapToGeneratedClasses()
    {
        assertEquals("CalveVel.App.Inicio.login_aspx", PageClassMapper.ClassNameForPath("/App/Inicio/Login.aspx"));
        assertEquals("CalveVel.default_aspx", PageClassMapper.ClassNameForPath("/Default.aspx?x=1"));
        assertEquals("CalveVel.App.Admin.BusinessPolicies.morpheditor_ascx", PageClassMapper.ClassNameForPath("/App/Admin/BusinessPolicies/MorphEditor.ascx"));
        // the .asmx stub names the service class
        assertEquals("RenneRa.WebServices.WFMan", wfman_asmxName());
        Assume.assumeTrue(exists("RenneRa.WebServices.WFMan"));
        assertEquals("RenneRa.WebServices.WFMan", PageClassMapper.ServiceClassForPath("/WebServices/WFMan.asmx").getName());
    }

    private static String wfman_asmxName()
    {
        return CalveVel.WebServices.wfman_asmx.asmxName;
    }

    @Test
    public void folderCaseNeedNotMatch()
    {
        Assume.assumeTrue(exists("CalveVel.App.Inicio.login_aspx"));
        assertEquals("CalveVel.App.Inicio.login_aspx", PageClassMapper.ClassForAppRelativePath("/app/inicio/LOGIN.aspx").getName());
    }

    /** global_asax's Application_OnStart fails on the licence check: every request fails and the start is tried again each time. */
    @Test
    public void failedStartFailsEveryRequestAndIsRetried() throws Exception
    {
        Assume.assumeTrue(exists("CalveVel.global_asax"));
        Map<String, Object> attributes = new HashMap<String, Object>();
        int[] startFailures = new int[1];
        StringBuilder causes = new StringBuilder();
        ServletContext sc = fake(ServletContext.class, (m, a) -> {
            switch (m)
            {
                case "getAttribute": return attributes.get(a[0]);
                case "setAttribute": attributes.put((String) a[0], a[1]); return null;
                case "getContextPath": return "";
                case "log":
                    if (String.valueOf(a[0]).contains("Application_OnStart"))
                    {
                        startFailures[0]++;
                        for (Throwable t = a.length > 1 ? (Throwable) a[1] : null; t != null; t = t.getCause())
                            causes.append(t.getClass().getName()).append(' ');
                    }
                    return null;
                default: return null;
            }
        });
        HttpApplicationHost host = HttpApplicationHost.Get(sc);
        for (int i = 1; i <= 2; i++)
        {
            int[] status = new int[1];
            host.ProcessRequest(request(sc, "/App/Inicio/Login.aspx"), response(status));
            assertEquals(500, status[0]);
            assertEquals(i, startFailures[0]);
            assertFalse(host.isStarted());
        }
        // it is the licence check that refuses the start
        assertTrue(causes.toString(), causes.toString().contains("Licens"));
    }

    // ------------------------------------------------------------ minimal servlet fakes

    interface Answer
    {
        Object answer(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Answer answer)
    {
        return (T) Proxy.newProxyInstance(PageRuntimeTest.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            Object r = answer.answer(m.getName(), a == null ? new Object[0] : a);
            if (r == null && m.getReturnType().isPrimitive())
            {
                Class<?> t = m.getReturnType();
                return t == boolean.class ? Boolean.FALSE : t == void.class ? null : t == long.class ? (Object) 0L : (Object) 0;
            }
            return r;
        });
    }

    private static HttpServletRequest request(ServletContext sc, String path)
    {
        return fake(HttpServletRequest.class, (m, a) -> {
            switch (m)
            {
                case "getMethod": return "GET";
                case "getServletPath": return path;
                case "getRequestURI": return path;
                case "getContextPath": return "";
                case "getCharacterEncoding": return "UTF-8";
                case "getServletContext": return sc;
                case "getHeaderNames": return Collections.emptyEnumeration();
                case "getParameterMap": return Collections.emptyMap();
                case "getRequestURL": return new StringBuffer("http://127.0.0.1" + path);
                default: return null;
            }
        });
    }

    /** The API jar's servlet classes cannot be loaded outside a container, so the body is not captured (no output stream). */
    private static HttpServletResponse response(int[] status)
    {
        return fake(HttpServletResponse.class, (m, a) -> {
            if (m.equals("setStatus"))
                status[0] = (Integer) a[0];
            return m.equals("encodeRedirectURL") ? a[0] : null;
        });
    }
}
