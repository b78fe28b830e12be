// Replacement for .NET System.Web.HttpRequest over the servlet request: the members this code calls (query string, form, cookies, server variables, paths, input validation).
package system.Web;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import system.Collections.Specialized.NameValueCollection;

public class HttpRequest
{
    /** The servlet request this one stands for. */
    public HttpServletRequest request;
    private final HttpContext _context;
    private NameValueCollection _queryString;
    private NameValueCollection _form;
    private NameValueCollection _serverVariables;
    private NameValueCollection _headers;
    private HttpCookieCollection _cookies;
    private boolean _validateInput;
    private boolean _queryValidated, _formValidated, _cookiesValidated;
    private String _executionPath;

    public HttpRequest(HttpServletRequest request, HttpContext context)
    {
        this.request = request;
        _context = context;
    }

    // ------------------------------------------------------------ collections

    public NameValueCollection get_QueryString()
    {
        if (_queryString == null)
            _queryString = ParseQuery(request.getQueryString());
        if (_validateInput && !_queryValidated)
        {
            _queryValidated = true;
            Validate(_queryString, "Request.QueryString");
        }
        return _queryString;
    }

    /** Parses "a=1&b=2" (UTF-8, '+' for space) into a collection whose text is the URL-encoded query again. */
    public static NameValueCollection ParseQuery(String query)
    {
        NameValueCollection c = new HttpValueCollection();
        if (query == null || query.length() == 0)
            return c;
        for (String part : query.split("&"))
        {
            if (part.length() == 0)
                continue;
            int eq = part.indexOf('=');
            if (eq >= 0)
                c.Add(HttpUtility.UrlDecode(part.substring(0, eq)), HttpUtility.UrlDecode(part.substring(eq + 1)));
            else
                c.Add(null, HttpUtility.UrlDecode(part));
        }
        return c;
    }

    /** .NET's HttpValueCollection: the request's values, whose ToString() is the URL-encoded "a=1&b=2" (a key with several values repeated, a value without key alone). */
    public static class HttpValueCollection extends NameValueCollection
    {
        private static final long serialVersionUID = 1L;

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < get_Count(); i++)
            {
                String key = GetKey(i);
                String prefix = key == null ? "" : HttpUtility.UrlEncode(key) + "=";
                String[] values = GetValues(i);
                if (sb.length() > 0)
                    sb.append('&');
                if (values == null || values.length == 0)
                    sb.append(prefix);
                for (int j = 0; values != null && j < values.length; j++)
                    sb.append(j > 0 ? "&" : "").append(prefix).append(HttpUtility.UrlEncode(values[j]));
            }
            return sb.toString();
        }
    }

    /** The posted form fields: the request parameters less the values that came from the query string. */
    public NameValueCollection get_Form()
    {
        if (_form == null)
        {
            _form = new NameValueCollection();
            String ct = request.getContentType();
            boolean formPost = "POST".equalsIgnoreCase(request.getMethod()) && ct != null
                && (ct.toLowerCase().startsWith("application/x-www-form-urlencoded") || ct.toLowerCase().startsWith("multipart/form-data"));
            if (formPost)
            {
                NameValueCollection query = ParseQuery(request.getQueryString());
                // getParameterMap holds multipart fields only when the servlet has a
                // multipart-config; .NET always parses them.
                for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet())
                {
                    String[] fromQuery = query.GetValues(e.getKey());
                    int skip = fromQuery == null ? 0 : fromQuery.length;
                    String[] values = e.getValue();
                    for (int i = skip; i < values.length; i++)
                        _form.Add(e.getKey(), values[i]);
                }
            }
        }
        if (_validateInput && !_formValidated)
        {
            _formValidated = true;
            Validate(_form, "Request.Form");
        }
        return _form;
    }

    private HttpFileCollection _files;

    /** The files of a multipart/form-data post (the servlet needs a multipart-config). */
    public HttpFileCollection get_Files()
    {
        if (_files == null)
        {
            _files = new HttpFileCollection();
            String ct = request.getContentType();
            if (ct != null && ct.toLowerCase().startsWith("multipart/form-data"))
            {
                try
                {
                    for (javax.servlet.http.Part p : request.getParts())
                        if (p.getSubmittedFileName() != null)
                            _files.Add(p.getName(), new HttpPostedFile(p));
                }
                catch (java.io.IOException | javax.servlet.ServletException | IllegalStateException e)
                {
                    throw new HttpException(400, "The posted files could not be read.", e);
                }
            }
        }
        return _files;
    }

    public HttpCookieCollection get_Cookies()
    {
        if (_cookies == null)
        {
            _cookies = new HttpCookieCollection();
            javax.servlet.http.Cookie[] cs = request.getCookies();
            if (cs != null)
                for (javax.servlet.http.Cookie c : cs)
                    _cookies.Add(HttpCookie.fromServletCookie(c));
        }
        if (_validateInput && !_cookiesValidated)
        {
            _cookiesValidated = true;
            for (int i = 0; i < _cookies.get_Count(); i++)
                if (IsDangerousString(_cookies.get_Item(i).get_Value()))
                    throw new HttpRequestValidationException("A potentially dangerous Request.Cookies value was detected from the client ("
                        + _cookies.get_Item(i).get_Name() + ").");
        }
        return _cookies;
    }

    public NameValueCollection get_Headers()
    {
        if (_headers == null)
        {
            _headers = new NameValueCollection();
            for (Enumeration<String> names = request.getHeaderNames(); names != null && names.hasMoreElements();)
            {
                String n = names.nextElement();
                for (Enumeration<String> vs = request.getHeaders(n); vs.hasMoreElements();)
                    _headers.Add(n, vs.nextElement());
            }
        }
        return _headers;
    }

    /** The CGI-style variables (REMOTE_USER, REMOTE_ADDR, SERVER_NAME, HTTP_xxx ...). */
    public NameValueCollection get_ServerVariables()
    {
        if (_serverVariables == null)
        {
            NameValueCollection v = new NameValueCollection();
            String user = request.getRemoteUser();
            v.Add("AUTH_TYPE", nz(request.getAuthType()));
            v.Add("AUTH_USER", nz(user));
            v.Add("LOGON_USER", nz(user));
            v.Add("REMOTE_USER", nz(user));
            v.Add("REMOTE_ADDR", nz(request.getRemoteAddr()));
            v.Add("REMOTE_HOST", nz(request.getRemoteHost()));
            v.Add("REMOTE_PORT", String.valueOf(request.getRemotePort()));
            v.Add("REQUEST_METHOD", nz(request.getMethod()));
            v.Add("QUERY_STRING", nz(request.getQueryString()));
            v.Add("SCRIPT_NAME", get_FilePath());
            v.Add("PATH_INFO", get_FilePath() + nz(request.getPathInfo()));
            v.Add("URL", get_FilePath());
            v.Add("PATH_TRANSLATED", nz(get_PhysicalPath()));
            v.Add("APPL_PHYSICAL_PATH", nz(_context == null ? null : _context.get_Server().MapPath("/")));
            v.Add("SERVER_NAME", nz(request.getServerName()));
            v.Add("SERVER_PORT", String.valueOf(request.getServerPort()));
            v.Add("SERVER_PROTOCOL", nz(request.getProtocol()));
            v.Add("SERVER_SOFTWARE", nz(request.getServletContext() == null ? null : request.getServletContext().getServerInfo()));
            v.Add("LOCAL_ADDR", nz(request.getLocalAddr()));
            v.Add("HTTPS", request.isSecure() ? "on" : "off");
            v.Add("CONTENT_TYPE", nz(request.getContentType()));
            v.Add("CONTENT_LENGTH", String.valueOf(Math.max(0, request.getContentLength())));
            StringBuilder all = new StringBuilder();
            for (Enumeration<String> names = request.getHeaderNames(); names != null && names.hasMoreElements();)
            {
                String n = names.nextElement();
                String key = "HTTP_" + n.toUpperCase().replace('-', '_');
                String val = request.getHeader(n);
                v.Add(key, val);
                all.append(key).append(':').append(val).append("\r\n");
            }
            v.Add("ALL_HTTP", all.toString());
            _serverVariables = v;
        }
        return _serverVariables;
    }

    private static String nz(String s)
    {
        return s == null ? "" : s;
    }

    /** A value from QueryString, Form, Cookies or ServerVariables, in that order. */
    public String get_Item(String key)
    {
        String v = get_QueryString().get_Item(key);
        if (v != null)
            return v;
        v = get_Form().get_Item(key);
        if (v != null)
            return v;
        HttpCookie c = get_Cookies().get_Item(key);
        if (c != null)
            return c.get_Value();
        return get_ServerVariables().get_Item(key);
    }

    public NameValueCollection get_Params()
    {
        NameValueCollection all = new NameValueCollection();
        all.Add(get_QueryString());
        all.Add(get_Form());
        HttpCookieCollection cs = get_Cookies();
        for (int i = 0; i < cs.get_Count(); i++)
            all.Add(cs.get_Item(i).get_Name(), cs.get_Item(i).get_Value());
        all.Add(get_ServerVariables());
        return all;
    }

    // ------------------------------------------------------------ input validation

    /** Turns on checking of QueryString, Form and Cookies for markup-like values, checked when they are read. */
    public void ValidateInput()
    {
        _validateInput = true;
        _queryValidated = _formValidated = _cookiesValidated = false;
    }

    private static void Validate(NameValueCollection c, String collectionName)
    {
        for (int i = 0; i < c.get_Count(); i++)
        {
            String key = c.GetKey(i);
            if (key != null && key.startsWith("__"))
                continue;
            String[] values = c.GetValues(i);
            if (values == null)
                continue;
            for (String v : values)
                if (IsDangerousString(v))
                {
                    String shown = v.length() > 20 ? v.substring(0, 20) + "..." : v;
                    throw new HttpRequestValidationException("A potentially dangerous " + collectionName
                        + " value was detected from the client (" + key + "=\"" + shown + "\").");
                }
        }
    }

    /** '<' followed by a letter, '!', '/' or '?', or "&#": what request validation rejects. */
    public static boolean IsDangerousString(String s)
    {
        if (s == null)
            return false;
        for (int i = 0; i + 1 < s.length(); i++)
        {
            char c = s.charAt(i), n = s.charAt(i + 1);
            if (c == '<' && (Character.isLetter(n) || n == '!' || n == '/' || n == '?'))
                return true;
            if (c == '&' && n == '#')
                return true;
        }
        return false;
    }

    // ------------------------------------------------------------ paths and URL

    /** The application's virtual root ("/" or "/app"). */
    public String get_ApplicationPath()
    {
        String cp = request.getContextPath();
        return cp == null || cp.length() == 0 ? "/" : cp;
    }

    /** The path of the request without the query string. */
    public String get_Path()
    {
        // getRequestURI keeps percent-escapes such as %20, where .NET's Request.Path is decoded.
        return request.getRequestURI();
    }

    /** The virtual path of the requested file (the context path plus the servlet path). */
    public String get_FilePath()
    {
        String cp = request.getContextPath() == null ? "" : request.getContextPath();
        String sp = request.getServletPath();
        if (sp == null || sp.length() == 0)
            return request.getRequestURI();
        return cp + sp;
    }

    /** The virtual path of the page now running (changes with Server.Transfer / Execute). */
    public String get_CurrentExecutionFilePath()
    {
        return _executionPath != null ? _executionPath : get_FilePath();
    }

    public void setCurrentExecutionFilePath(String path)
    {
        _executionPath = path;
    }

    /** The path relative to the application: "/App/Inicio/Login.aspx". */
    public String get_AppRelativePath()
    {
        String cp = request.getContextPath() == null ? "" : request.getContextPath();
        String p = get_CurrentExecutionFilePath();
        return p.startsWith(cp) ? p.substring(cp.length()) : p;
    }

    public String get_PathInfo()
    {
        return nz(request.getPathInfo());
    }

    public String get_PhysicalPath()
    {
        return _context == null ? null : _context.get_Server().MapPath(get_FilePath());
    }

    public String get_PhysicalApplicationPath()
    {
        return _context == null ? null : _context.get_Server().MapPath("/");
    }

    public String get_RawUrl()
    {
        String q = request.getQueryString();
        return request.getRequestURI() + (q == null ? "" : "?" + q);
    }

    public system.Uri get_Url()
    {
        StringBuffer url = request.getRequestURL();
        String q = request.getQueryString();
        if (q != null)
            url.append('?').append(q);
        return new system.Uri(url.toString());
    }

    public system.Uri get_UrlReferrer()
    {
        String r = request.getHeader("Referer");
        if (r == null || r.length() == 0)
            return null;
        try
        {
            return new system.Uri(r);
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    public String get_UserHostAddress()
    {
        return request.getRemoteAddr();
    }

    public String get_UserHostName()
    {
        return request.getRemoteHost();
    }

    public String get_UserAgent()
    {
        return request.getHeader("User-Agent");
    }

    /** The Accept-Language entries in the order sent (e.g. "es-co", "en-us;q=0.5"); null when the header is missing. */
    public String[] get_UserLanguages()
    {
        String h = request.getHeader("Accept-Language");
        if (h == null || h.trim().length() == 0)
            return null;
        List<String> langs = new ArrayList<String>();
        for (String part : h.split(","))
            if (part.trim().length() > 0)
                langs.add(part.trim());
        return langs.toArray(new String[0]);
    }

    public String get_HttpMethod()
    {
        return request.getMethod();
    }

    public String get_RequestType()
    {
        return request.getMethod();
    }

    public String get_ContentType()
    {
        return nz(request.getContentType());
    }

    public int get_ContentLength()
    {
        return Math.max(0, request.getContentLength());
    }

    public boolean get_IsAuthenticated()
    {
        // Only the container's principal counts, so set_User on the context has no effect here;
        // .NET's IsAuthenticated asks Context.User.
        return request.getUserPrincipal() != null;
    }

    public boolean get_IsSecureConnection()
    {
        return request.isSecure();
    }

    public java.io.InputStream get_InputStream()
    {
        try
        {
            // The servlet stream reads once and is already spent after getParameterMap has parsed
            // a form post, where .NET's InputStream rereads the buffered body from the start.
            return request.getInputStream();
        }
        catch (java.io.IOException e)
        {
            throw new HttpException("The request body could not be read.", e);
        }
    }
}
