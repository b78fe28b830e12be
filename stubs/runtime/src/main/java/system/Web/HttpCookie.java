// Replacement for .NET System.Web.HttpCookie: a cookie with a value or named sub-values ("a=1&b=2"), over the servlet cookie.
package system.Web;

import system.Collections.Specialized.NameValueCollection;

public class HttpCookie
{
    private String _name;
    private String _value;
    private NameValueCollection _values;
    private String _path = "/";
    private String _domain;
    private boolean _secure;
    private boolean _httpOnly;
    private long _expiresMillis = Long.MIN_VALUE;

    public HttpCookie(String name)
    {
        _name = name;
    }

    public HttpCookie(String name, String value)
    {
        _name = name;
        set_Value(value);
    }

    public String get_Name() { return _name; }
    public void set_Name(String value) { _name = value; }
    public String get_Path() { return _path; }
    public void set_Path(String value) { _path = value; }
    public String get_Domain() { return _domain; }
    public void set_Domain(String value) { _domain = value; }
    public boolean get_Secure() { return _secure; }
    public void set_Secure(boolean value) { _secure = value; }
    public boolean get_HttpOnly() { return _httpOnly; }
    public void set_HttpOnly(boolean value) { _httpOnly = value; }

    /** The whole value; for a cookie with sub-values, "k1=v1&k2=v2" (url-encoded). */
    public String get_Value()
    {
        if (_values != null && _values.get_Count() > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < _values.get_Count(); i++)
            {
                if (sb.length() > 0)
                    sb.append('&');
                String k = _values.GetKey(i);
                if (k != null)
                    sb.append(HttpUtility.UrlEncode(k)).append('=');
                String v = _values.Get(i);
                sb.append(v == null ? "" : HttpUtility.UrlEncode(v));
            }
            return sb.toString();
        }
        return _value == null ? "" : _value;
    }

    public void set_Value(String value)
    {
        _value = value;
        _values = null;
    }

    /** The sub-values, parsed from a value of the form "k1=v1&k2=v2". */
    public NameValueCollection get_Values()
    {
        if (_values == null)
        {
            _values = new NameValueCollection();
            if (_value != null && _value.length() > 0)
            {
                if (_value.indexOf('=') < 0 && _value.indexOf('&') < 0)
                    _values.Add(null, _value);
                else
                    for (String part : _value.split("&"))
                    {
                        int eq = part.indexOf('=');
                        if (eq >= 0)
                            _values.Add(HttpUtility.UrlDecode(part.substring(0, eq)), HttpUtility.UrlDecode(part.substring(eq + 1)));
                        else
                            _values.Add(null, HttpUtility.UrlDecode(part));
                    }
            }
            _value = null;
        }
        return _values;
    }

    public boolean get_HasKeys()
    {
        return get_Values().HasKeys();
    }

    public String get_Item(String key)
    {
        return get_Values().get_Item(key);
    }

    public void set_Item(String key, String value)
    {
        get_Values().Set(key, value);
    }

    /** The expiry; DateTime.MinValue for a cookie that lasts the browser session. */
    public system.DateTime get_Expires()
    {
        return _expiresMillis == Long.MIN_VALUE ? system.DateTime.MinValue : system.DateTime.FromJavaDate(new java.util.Date(_expiresMillis));
    }

    public void set_Expires(system.DateTime value)
    {
        _expiresMillis = (value == null || value.get_Ticks() == 0) ? Long.MIN_VALUE : value.toJavaDate().getTime();
    }

    /** Expiry as epoch milliseconds; Long.MIN_VALUE for a session cookie. */
    public long getExpiresMillis()
    {
        return _expiresMillis;
    }

    public void setExpiresMillis(long millis)
    {
        _expiresMillis = millis;
    }

    /** The servlet cookie this one is sent as. */
    public javax.servlet.http.Cookie toServletCookie()
    {
        // The servlet Cookie constructor throws IllegalArgumentException for a name that is not a
        // token or is reserved, such as "Path"; .NET takes such a name.
        javax.servlet.http.Cookie c = new javax.servlet.http.Cookie(_name, get_Value());
        c.setPath(_path);
        if (_domain != null)
            c.setDomain(_domain);
        c.setSecure(_secure);
        c.setHttpOnly(_httpOnly);
        if (_expiresMillis != Long.MIN_VALUE)
        {
            // Expiry goes out as Max-Age counted from now, a past one as 0, where .NET writes an
            // absolute expires date.
            long secs = (_expiresMillis - System.currentTimeMillis()) / 1000;
            c.setMaxAge((int) Math.max(0, Math.min(Integer.MAX_VALUE, secs)));
        }
        return c;
    }

    public static HttpCookie fromServletCookie(javax.servlet.http.Cookie c)
    {
        HttpCookie h = new HttpCookie(c.getName(), c.getValue());
        if (c.getPath() != null)
            h._path = c.getPath();
        h._domain = c.getDomain();
        h._secure = c.getSecure();
        return h;
    }
}
