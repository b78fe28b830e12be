// Replacement for .NET System.Web.HttpResponse over the servlet response: buffered output, headers, cookies, caching, Redirect and End, for the members this code calls.
package system.Web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class HttpResponse
{
    /** Thrown by End() to stop the page (like .NET's thread abort); the servlet sends what was written. Not an Exception, so application catch blocks let it pass. */
    public static final class ResponseEndSignal extends Error
    {
        private static final long serialVersionUID = 1L;

        ResponseEndSignal()
        {
            super("Response.End", null, false, false);
        }
    }

    /** The servlet response this one stands for. */
    public HttpServletResponse res;
    private final HttpContext _context;
    private final ByteArrayOutputStream _buffer = new ByteArrayOutputStream();
    private final List<String[]> _headers = new ArrayList<String[]>();
    private final HttpCookieCollection _cookies;
    private final HttpCachePolicy _cache = new HttpCachePolicy();
    private String _contentType = "text/html";
    private String _charset = "utf-8";
    private Charset _encoding = StandardCharsets.UTF_8;
    private int _statusCode = 200;
    private String _statusDescription = "OK";
    private String _redirectLocation;
    private int _expires = Integer.MIN_VALUE;
    private boolean _sent;
    private boolean _ended;
    private boolean _bufferOutput = true;

    public HttpResponse(HttpServletResponse res, HttpContext context)
    {
        this.res = res;
        _context = context;
        _cookies = new HttpCookieCollection(this);
    }

    // ------------------------------------------------------------ writing

    public void Write(String s)
    {
        if (s == null || _ended)
            return;
        byte[] b = s.getBytes(_encoding);
        _buffer.write(b, 0, b.length);
    }

    public void Write(char c)
    {
        Write(String.valueOf(c));
    }

    public void Write(Object o)
    {
        if (o != null)
            Write(o.toString());
    }

    public void Write(char[] buffer, int index, int count)
    {
        Write(new String(buffer, index, count));
    }

    public void BinaryWrite(byte[] buffer)
    {
        if (buffer != null && !_ended)
            _buffer.write(buffer, 0, buffer.length);
    }

    public void BinaryWrite_U0(byte[] buffer)
    {
        BinaryWrite(buffer);
    }

    /** Sends the contents of a file. */
    public void WriteFile(String filename)
    {
        try
        {
            BinaryWrite(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(filename)));
        }
        catch (IOException e)
        {
            throw new HttpException(500, "Could not read " + filename, e);
        }
    }

    /** The bytes written so far (for the runtime and tests). */
    public byte[] GetBufferedBytes()
    {
        return _buffer.toByteArray();
    }

    /** Throws away the output written so far. */
    public void Clear()
    {
        _buffer.reset();
    }

    public void ClearContent()
    {
        Clear();
    }

    public void ClearHeaders()
    {
        _headers.clear();
        _contentType = "text/html";
        _charset = "utf-8";
        _encoding = StandardCharsets.UTF_8;
        _cache.Reset();
    }

    public void AddHeader(String name, String value)
    {
        AppendHeader(name, value);
    }

    public void AppendHeader(String name, String value)
    {
        if ("Content-Type".equalsIgnoreCase(name))
        {
            set_ContentType(value);
            return;
        }
        _headers.add(new String[] { name, value });
    }

    /** Writes the text to the server log (IIS wrote it into the request's log line). */
    public void AppendToLog(String param)
    {
        if (_context != null && _context.getServletContext() != null)
            _context.getServletContext().log(param);
        else
            System.err.println(param);
    }

    public boolean get_BufferOutput()
    {
        return _bufferOutput;
    }

    /**
     * The flag is only stored, so output stays buffered until Flush or End, unlike .NET, where
     * false sends each write to the client at once.
     */
    public void set_BufferOutput(boolean value)
    {
        _bufferOutput = value;
    }

    public boolean get_Buffer()
    {
        return _bufferOutput;
    }

    public void set_Buffer(boolean value)
    {
        _bufferOutput = value;
    }

    /** Sends the headers and the output so far to the client. */
    public void Flush()
    {
        FlushToServlet(false);
    }

    /** Sends what was written and stops the page. */
    public void End()
    {
        FlushToServlet(false);
        _ended = true;
        throw new ResponseEndSignal();
    }

    public boolean get_IsEnded()
    {
        return _ended;
    }

    // ------------------------------------------------------------ redirect

    public void Redirect(String url)
    {
        Redirect(url, true);
    }

    /** Sends a 302 to the URL ("~/" = application root, relative = against the current page); endResponse stops the page. */
    public void Redirect(String url, boolean endResponse)
    {
        // No check that headers were already sent, unlike .NET, which throws HttpException when
        // Redirect comes after that.
        if (url == null)
            throw new system.ArgumentNullException("url");
        if (url.startsWith("~") && _context != null)
        {
            String app = _context.get_Request().get_ApplicationPath();
            url = (app.endsWith("/") ? app.substring(0, app.length() - 1) : app) + url.substring(1);
        }
        Clear();
        _statusCode = 302;
        _statusDescription = "Found";
        _redirectLocation = url;
        Write("<html><head><title>Object moved</title></head><body>\r\n<h2>Object moved to <a href=\""
            + HttpUtility.HtmlAttributeEncode(url) + "\">here</a>.</h2>\r\n</body></html>\r\n");
        if (endResponse)
            End();
    }

    public String get_RedirectLocation()
    {
        return _redirectLocation;
    }

    public void set_RedirectLocation(String value)
    {
        _redirectLocation = value;
    }

    // ------------------------------------------------------------ headers and properties

    public HttpCookieCollection get_Cookies()
    {
        return _cookies;
    }

    public HttpCachePolicy get_Cache()
    {
        return _cache;
    }

    public String get_ContentType()
    {
        return _contentType;
    }

    public void set_ContentType(String value)
    {
        if (value == null)
            return;
        int semi = value.toLowerCase().indexOf("charset=");
        if (semi >= 0)
        {
            set_Charset(value.substring(semi + 8).trim());
            value = value.substring(0, value.indexOf(';') >= 0 ? value.indexOf(';') : value.length()).trim();
        }
        _contentType = value;
    }

    public String get_Charset()
    {
        return _charset;
    }

    public void set_Charset(String value)
    {
        if (value == null || value.length() == 0)
            return;
        _charset = value;
        try
        {
            _encoding = Charset.forName(value);
        }
        catch (RuntimeException e)
        {
            throw new HttpException("Invalid charset " + value, e);
        }
    }

    public system.Text.Encoding get_ContentEncoding()
    {
        return system.Text.Encoding.GetEncoding(_encoding.name());
    }

    public void set_ContentEncoding(system.Text.Encoding value)
    {
        if (value == null)
            throw new system.ArgumentNullException("value");
        _encoding = value.toCharset();
        _charset = value.get_WebName();
    }

    /** Minutes the page may be cached by the browser. */
    public int get_Expires()
    {
        return _expires == Integer.MIN_VALUE ? 0 : _expires;
    }

    public void set_Expires(int minutes)
    {
        _expires = minutes;
    }

    public int get_StatusCode()
    {
        return _statusCode;
    }

    /**
     * No check that headers were already sent, unlike .NET, which throws HttpException in that
     * case; here a value set after FlushToServlet simply never reaches the client.
     */
    public void set_StatusCode(int value)
    {
        _statusCode = value;
    }

    public String get_StatusDescription()
    {
        return _statusDescription;
    }

    public void set_StatusDescription(String value)
    {
        _statusDescription = value;
    }

    public String get_Status()
    {
        return _statusCode + " " + _statusDescription;
    }

    /**
     * Always true in this stub, unlike .NET, which reports whether the client is still connected.
     */
    public boolean get_IsClientConnected()
    {
        return true;
    }

    // ------------------------------------------------------------ sending

    /** Sends status, headers, cookies and the buffered output to the servlet response (once the headers, then any further output). */
    public void FlushToServlet(boolean finalFlush)
    {
        try
        {
            if (!_sent)
            {
                _sent = true;
                if (res.isCommitted())
                    return;
                for (String[] h : _headers)
                    res.addHeader(h[0], h[1]);
                for (HttpCookie c : _cookies.list())
                    res.addCookie(c.toServletCookie());
                _cache.Apply(res);
                if (_expires != Integer.MIN_VALUE)
                    res.setDateHeader("Expires", System.currentTimeMillis() + _expires * 60000L);
                if (_redirectLocation != null)
                {
                    res.setStatus(_statusCode == 200 ? 302 : _statusCode);
                    res.setHeader("Location", res.encodeRedirectURL(absoluteLocation(_redirectLocation)));
                }
                else
                    res.setStatus(_statusCode);
                String ct = _contentType;
                if (ct != null && (ct.startsWith("text/") || ct.contains("xml") || ct.contains("javascript") || ct.contains("json")))
                    ct = ct + "; charset=" + _charset;
                if (ct != null)
                    res.setContentType(ct);
            }
            java.io.OutputStream out = _buffer.size() > 0 ? res.getOutputStream() : null;
            if (out != null)
            {
                _buffer.writeTo(out);
                _buffer.reset();
            }
            if (finalFlush)
                res.flushBuffer();
        }
        catch (IOException e)
        {
            // the client went away: nothing more can be sent
        }
    }

    private String absoluteLocation(String url)
    {
        if (url.indexOf("://") > 0 || _context == null)
            return url;
        javax.servlet.http.HttpServletRequest req = _context.get_Request().request;
        String base = req.getScheme() + "://" + req.getServerName()
            + ((req.getServerPort() == 80 && "http".equals(req.getScheme())) || (req.getServerPort() == 443 && "https".equals(req.getScheme())) ? "" : ":" + req.getServerPort());
        if (url.startsWith("/"))
            return base + url;
        String path = _context.get_Request().get_CurrentExecutionFilePath();
        int slash = path.lastIndexOf('/');
        return base + (slash >= 0 ? path.substring(0, slash + 1) : "/") + url;
    }
}
