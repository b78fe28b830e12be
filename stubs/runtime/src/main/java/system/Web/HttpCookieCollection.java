// Replacement for .NET System.Web.HttpCookieCollection: the cookies of a request or a response.
package system.Web;

import java.util.ArrayList;
import java.util.List;

public class HttpCookieCollection
{
    private final List<HttpCookie> _cookies = new ArrayList<HttpCookie>();
    private final HttpResponse _response;

    public HttpCookieCollection()
    {
        this(null);
    }

    HttpCookieCollection(HttpResponse response)
    {
        _response = response;
    }

    public void Add(HttpCookie cookie)
    {
        _cookies.add(cookie);
    }

    /** Replaces the cookie of the same name (or adds it). */
    public void Set(HttpCookie cookie)
    {
        for (int i = 0; i < _cookies.size(); i++)
            if (_cookies.get(i).get_Name().equalsIgnoreCase(cookie.get_Name()))
            {
                _cookies.set(i, cookie);
                return;
            }
        _cookies.add(cookie);
    }

    /** The cookie of that name; on a response collection a missing one is created (as .NET does). */
    public HttpCookie get_Item(String name)
    {
        for (HttpCookie c : _cookies)
            if (c.get_Name().equalsIgnoreCase(name))
                return c;
        if (_response != null)
        {
            HttpCookie c = new HttpCookie(name);
            _cookies.add(c);
            return c;
        }
        return null;
    }

    public HttpCookie Get(String name)
    {
        return get_Item(name);
    }

    public HttpCookie get_Item(int index)
    {
        return _cookies.get(index);
    }

    public HttpCookie Get(int index)
    {
        return _cookies.get(index);
    }

    public String GetKey(int index)
    {
        return _cookies.get(index).get_Name();
    }

    public String[] get_AllKeys()
    {
        String[] keys = new String[_cookies.size()];
        for (int i = 0; i < keys.length; i++)
            keys[i] = _cookies.get(i).get_Name();
        return keys;
    }

    public void Remove(String name)
    {
        _cookies.removeIf(c -> c.get_Name().equalsIgnoreCase(name));
    }

    public void Clear()
    {
        _cookies.clear();
    }

    public int get_Count()
    {
        return _cookies.size();
    }

    List<HttpCookie> list()
    {
        return _cookies;
    }
}
