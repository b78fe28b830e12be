package CalveVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.NamingManager;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Assume;
import org.junit.Test;

import PriroVan.bpm.license.InvalidLicenseException;
import PriroVan.bpm.license.LicenseManagerBean;
import system.Web.DefaultDocumentFilter;
import system.Web.HttpApplicationHost;
import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.PageClassMapper;
import system.Web.Services.Protocols.SoapException;
import system.Web.Services.Protocols.SoapServerHandler;
import system.Web.UI.Control;

/** The page runtime against the generated classes: path-to-class mapping, a real page's life cycle, the failed-start rule, request values, links, page folders and web methods. */
public class PageRuntimeTest
{
    /**
     * Classes are only looked up, not initialised, so no static initialiser runs. LinkageError
     * covers a class whose own dependencies are missing. Callers skip, not fail, on false.
     */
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
        // The class name is the lower-cased file name with its extension after an underscore. The
        // folders become packages and keep their case.
        assertEquals("CalveVel.App.Inicio.login_aspx", PageClassMapper.ClassNameForPath("/App/Inicio/Login.aspx"));
        // The query string plays no part in the mapping.
        assertEquals("CalveVel.default_aspx", PageClassMapper.ClassNameForPath("/Default.aspx?x=1"));
        assertEquals("CalveVel.App.Admin.BusinessPolicies.morpheditor_ascx", PageClassMapper.ClassNameForPath("/App/Admin/BusinessPolicies/MorphEditor.ascx"));
        // the .asmx stub names the service class
        assertEquals("RenneRa.WebServices.WFMan", wfman_asmxName());
        // The service class may be left out of the build; the stub's name above is checked
        // regardless.
        Assume.assumeTrue(exists("RenneRa.WebServices.WFMan"));
        assertEquals("RenneRa.WebServices.WFMan", PageClassMapper.ServiceClassForPath("/WebServices/WFMan.asmx").getName());
    }

    private static String wfman_asmxName()
    {
        // A direct reference to the generated stub class, so this test compiles only when the stub
        // is generated.
        return CalveVel.WebServices.wfman_asmx.asmxName;
    }

    @Test
    public void folderCaseNeedNotMatch()
    {
        Assume.assumeTrue(exists("CalveVel.App.Inicio.login_aspx"));
        // Folders and file name match whatever their case.
        assertEquals("CalveVel.App.Inicio.login_aspx", PageClassMapper.ClassForAppRelativePath("/app/inicio/LOGIN.aspx").getName());
    }

    /**
     * The life cycle of a real page through the host: the GET renders the generated control tree
     * with its signed view state; posting that view state back is served, a forged one is refused.
     * No page of the application that has an input control and a click handler runs without the
     * container: they all derive from CSite, whose constructor reads the settings through the
     * ConfigurationManager EJB. error.aspx is the real page with a form that runs here.
     */
    @Test
    public void realPageRendersAndTakesItsPostBack() throws Exception
    {
        Assume.assumeTrue(exists("CalveVel.error_aspx"));
        HttpApplicationHost host = host(new ArrayList<Throwable>());
        // a test-only global_asax whose start does nothing (HarnessApplication's start needs the container)
        host.setApplicationClassName(StartlessApplication.class.getName());
        String[] get = serve(host, "GET", "/error.aspx", Collections.<String, String[]>emptyMap());
        assertEquals(get[1], "200", get[0]);
        assertTrue(get[1], get[1].contains("<form name=\"error\" method=\"post\" action=\"error.aspx\" id=\"error\">"));
        assertTrue(get[1], get[1].contains("<span id=\"lblError\" style=\"font-size:smaller;\"></span>"));
        Matcher vs = Pattern.compile("name=\"__VIEWSTATE\" value=\"([^\"]+)\"").matcher(get[1]);
        assertTrue(get[1], vs.find());

        // Posts back only the view state, with no field changed.
        String[] post = serve(host, "POST", "/error.aspx", Collections.singletonMap("__VIEWSTATE", new String[] { vs.group(1) }));
        assertEquals(post[1], "200", post[0]);
        assertTrue(post[1], post[1].contains("<span id=\"lblError\""));
        // the page signs its view state: a changed one fails the postback
        String forged = vs.group(1).substring(0, 20) + (vs.group(1).charAt(20) == 'A' ? 'B' : 'A') + vs.group(1).substring(21);
        String[] refused = serve(host, "POST", "/error.aspx", Collections.singletonMap("__VIEWSTATE", new String[] { forged }));
        assertEquals(refused[1], "500", refused[0]);
        assertTrue(refused[1], refused[1].contains("Validation of viewstate MAC failed."));
    }

    /** Test only: the application with a start that does nothing (pages cast their application to global_asax). */
    public static class StartlessApplication extends global_asax
    {
        @Override
        public void Application_OnStart(Object sender, system.EventArgs e)
        {
        }
    }

    /**
     * global_asax's Application_OnStart stops at the licence check: every request fails and the start is
     * tried again each time. The test plays the container's part of binding the licence bean in JNDI,
     * so the check runs to the bean's refusal.
     */
    @Test
    public void failedStartFailsEveryRequestAndIsRetried() throws Exception
    {
        // The JVM accepts this builder only once, so it is set only when none is. A builder set
        // earlier stays in place.
        if (!NamingManager.hasInitialContextFactoryBuilder())
            NamingManager.setInitialContextFactoryBuilder(env -> e -> fake(Context.class, (m, a) -> {
                // Any lookup ending in ejb/LicenseManager gets a new bean, whose check refuses the
                // start. Any other name throws NameNotFoundException.
                if (m.equals("lookup") && String.valueOf(a[0]).endsWith("ejb/LicenseManager"))
                    return new LicenseManagerBean();
                if (m.equals("close"))
                    return null;
                throw new NameNotFoundException(String.valueOf(a.length > 0 ? a[0] : m));
            }));
        List<Throwable> startFailures = new ArrayList<Throwable>();
        HttpApplicationHost host = host(startFailures);
        // Two requests: the second must try the start again, not reuse the first outcome.
        for (int i = 1; i <= 2; i++)
        {
            String[] r = serve(host, "GET", "/App/Inicio/Login.aspx", Collections.<String, String[]>emptyMap());
            assertEquals(r[1], "500", r[0]);
            assertTrue(r[1], r[1].contains("The application could not start."));
            // Exactly one failure is logged per request.
            assertEquals(i, startFailures.size());
            // it is the licence check that refuses the start
            assertTrue(String.valueOf(startFailures.get(i - 1)), startFailures.get(i - 1) instanceof InvalidLicenseException);
            assertFalse(host.isStarted());
        }
        // the second request ran the start again (a new failure, not the first one kept)
        assertNotSame(startFailures.get(0), startFailures.get(1));
    }

    /** As .NET's request values: the query string collection written as text is the URL-encoded query. */
    @Test
    public void queryStringTextIsTheEncodedQuery()
    {
        // Holds a plus, an encoded ampersand and a repeated key, none of which may be decoded or
        // reordered in the text.
        HttpRequest r = new HttpRequest(request("/portal", "/portal/App/JoinSearch/JoinSearchDialog.aspx", "idEnt=1510&s=a+b%26c&x=1&x=2"), null);
        assertEquals("idEnt=1510&s=a+b%26c&x=1&x=2", String.valueOf(r.get_QueryString()));
    }

    /** A link resolved from the template directory (which names the root the page was built under) lands under Request.ApplicationPath. */
    @Test
    public void linksResolveUnderTheRunningApplication()
    {
        // The current context is cleared in finally, so later tests don't see this request.
        HttpContext.set_Current(new HttpContext(request("/portal", "/portal/App/Admin/Entity.aspx", null), null, null));
        try
        {
            // The template directory's first segment is replaced by the application path /portal.
            assertEquals("/portal/App/Admin/Entity.aspx?idEntity=1", inDirectory("/Built9/App/Admin").ResolveUrl("Entity.aspx?idEntity=1"));
            assertEquals("/portal/menu.aspx", inDirectory("/CalveVel").ResolveUrl("menu.aspx"));
            // With no template directory, the link is returned as given.
            assertEquals("Entity.aspx", inDirectory("").ResolveUrl("Entity.aspx"));
        }
        finally
        {
            HttpContext.set_Current(null);
        }
    }

    private static Control inDirectory(String dir)
    {
        return new Control()
        {
            @Override
            public String get_TemplateSourceDirectory()
            {
                return dir;
            }
        };
    }

    /** A page folder without its slash is redirected to folder/ (the welcome file serves its default page); other paths go on. */
    @Test
    public void pageFolderRedirectsToFolderSlash() throws Exception
    {
        Assume.assumeTrue(exists("CalveVel.App.Admin.default_aspx"));
        List<String> redirects = new ArrayList<String>(), passed = new ArrayList<String>();
        // Records every redirect; all other response calls answer null, or zero and false.
        HttpServletResponse resp = fake(HttpServletResponse.class, (m, a) -> {
            if (m.equals("sendRedirect"))
                redirects.add((String) a[0]);
            return null;
        });
        // Only the first path lacks the folder's slash, and only it carries x=1. NoFolder is not a
        // page folder and passes on.
        for (String path : new String[] {"/portal/App/Admin", "/portal/App/Admin/", "/portal/App/Admin/Entity.aspx", "/portal/App/NoFolder"})
            new DefaultDocumentFilter().doFilter(request("/portal", path, path.endsWith("Admin") ? "x=1" : null), resp, (rq, rs) -> passed.add(((HttpServletRequest) rq).getRequestURI()));
        // The redirect keeps the query string.
        assertEquals(Collections.singletonList("/portal/App/Admin/?x=1"), redirects);
        assertEquals(3, passed.size());
    }

    /** The .asmx endpoint offers the service's own methods, not the shared base's members nor property accessors. */
    @Test
    public void serviceOffersItsWebMethodsOnly()
    {
        Assume.assumeTrue(exists("RenneRa.WebServices.Cache") && exists("RenneRa.WebServices.WFEQuery"));
        List<String> names = new ArrayList<String>();
        for (java.lang.reflect.Method m : new SoapServerHandler(RenneRa.WebServices.Cache.class).WebMethods())
            names.add(m.getName());
        Collections.sort(names);
        assertEquals(Arrays.asList("CleanUpCache", "CleanUpCacheEntries", "FreeLocalizationResources", "UpdatePortal", "cleanParameters", "cleanUpRuleCache"), names);
        SoapServerHandler query = new SoapServerHandler(RenneRa.WebServices.WFEQuery.class);
        assertTrue(query.WebMethods().stream().anyMatch(m -> m.getName().equals("getTasks")));
        assertFalse(query.WebMethods().stream().anyMatch(m -> m.getName().equals("ReadAppSettings") || m.getName().equals("get_sADONET")));
        try
        {
            // Called by name, the accessor is still refused, with the SOAP fault message.
            new SoapServerHandler(RenneRa.WebServices.Cache.class).Call(null, "get_sADONET", new ArrayList<String>(), new ArrayList<Object>());
            org.junit.Assert.fail("get_sADONET answered");
        }
        catch (SoapException e)
        {
            assertEquals("Server did not recognize the value of HTTP Header SOAPAction / method: get_sADONET.", e.getMessage());
        }
    }

    // ------------------------------------------------------------ minimal servlet fakes

    /** A GET of the URI (with the context path) and query string. */
    private static HttpServletRequest request(String contextPath, String uri, String query)
    {
        // Any method not listed answers null, or zero and false through fake.
        return fake(HttpServletRequest.class, (m, a) -> {
            switch (m)
            {
                case "getMethod": return "GET";
                case "getContextPath": return contextPath;
                case "getRequestURI": return uri;
                case "getServletPath": return uri.substring(contextPath.length());
                case "getQueryString": return query;
                default: return null;
            }
        });
    }

    interface Answer
    {
        Object answer(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Answer answer)
    {
        return (T) Proxy.newProxyInstance(PageRuntimeTest.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            // Proxy passes null arguments for a method without parameters; the answer gets an
            // empty array.
            Object r = answer.answer(m.getName(), a == null ? new Object[0] : a);
            // A null for a primitive return type would fail in the proxy. boolean gets false, long
            // gets 0L, and others get the int 0.
            if (r == null && m.getReturnType().isPrimitive())
            {
                Class<?> t = m.getReturnType();
                return t == boolean.class ? Boolean.FALSE : t == void.class ? null : t == long.class ? (Object) 0L : (Object) 0;
            }
            return r;
        });
    }

    /** A host on a fake servlet context; the host's log of each failed start adds its exception to startFailures. */
    private static HttpApplicationHost host(List<Throwable> startFailures)
    {
        // Attributes live in a map, so what the host stores in the context it reads back on later
        // requests.
        Map<String, Object> attributes = new HashMap<String, Object>();
        ServletContext sc = fake(ServletContext.class, (m, a) -> {
            switch (m)
            {
                case "getAttribute": return attributes.get(a[0]);
                case "setAttribute": attributes.put((String) a[0], a[1]); return null;
                case "getContextPath": return "";
                case "log":
                    // Only log calls whose message names Application_OnStart are counted, with the
                    // logged throwable as the second argument.
                    if (String.valueOf(a[0]).contains("Application_OnStart"))
                        startFailures.add((Throwable) a[1]);
                    return null;
                default: return null;
            }
        });
        return HttpApplicationHost.Get(sc);
    }

    /** One request through the host: {status, body}. */
    private static String[] serve(HttpApplicationHost host, String method, String path, Map<String, String[]> form)
    {
        // Parameters come from form; there are no headers.
        HttpServletRequest req = fake(HttpServletRequest.class, (m, a) -> {
            switch (m)
            {
                case "getMethod": return method;
                case "getContentType": return method.equals("POST") ? "application/x-www-form-urlencoded" : null;
                case "getServletPath": return path;
                case "getRequestURI": return path;
                case "getContextPath": return "";
                case "getCharacterEncoding": return "UTF-8";
                case "getHeaderNames": return Collections.emptyEnumeration();
                case "getParameterMap": return form;
                case "getRequestURL": return new StringBuffer("http://127.0.0.1" + path);
                default: return null;
            }
        });
        // An array, so the lambda can write the status. It stays 0 if setStatus is never called.
        int[] status = new int[1];
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // ServletOutputStream's messages come from the container jar on the test classpath (through launcher)
        ServletOutputStream out = new ServletOutputStream()
        {
            public void write(int b)
            {
                body.write(b);
            }

            public boolean isReady()
            {
                return true;
            }

            public void setWriteListener(WriteListener listener)
            {
            }
        };
        HttpServletResponse resp = fake(HttpServletResponse.class, (m, a) -> {
            if (m.equals("setStatus"))
                status[0] = (Integer) a[0];
            // encodeRedirectURL answers its argument unchanged.
            return m.equals("getOutputStream") ? out : m.equals("encodeRedirectURL") ? a[0] : null;
        });
        host.ProcessRequest(req, resp);
        // The body is decoded as UTF-8, the encoding the request declares.
        return new String[] { String.valueOf(status[0]), new String(body.toByteArray(), StandardCharsets.UTF_8) };
    }
}
