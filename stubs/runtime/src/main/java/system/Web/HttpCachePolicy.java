// Replacement for .NET System.Web.HttpCachePolicy: the caching headers of a response, for the members this code calls.
package system.Web;

import javax.servlet.http.HttpServletResponse;

public class HttpCachePolicy
{
    private HttpCacheability _cacheability;
    private long _expiresMillis = Long.MIN_VALUE;
    private boolean _noStore;
    private int _maxAgeSeconds = -1;

    public void SetCacheability(HttpCacheability cacheability)
    {
        _cacheability = cacheability;
    }

    public void SetExpires(system.DateTime date)
    {
        _expiresMillis = date.toJavaDate().getTime();
    }

    /** Absolute expiry as epoch milliseconds. */
    public void SetExpiresMillis(long millis)
    {
        _expiresMillis = millis;
    }

    public void SetNoStore()
    {
        _noStore = true;
    }

    public void SetMaxAge(int seconds)
    {
        _maxAgeSeconds = seconds;
    }

    void Reset()
    {
        _cacheability = null;
        _expiresMillis = Long.MIN_VALUE;
        _noStore = false;
        _maxAgeSeconds = -1;
    }

    /** Writes Cache-Control, Pragma and Expires as the settings ask. */
    void Apply(HttpServletResponse res)
    {
        StringBuilder cc = new StringBuilder();
        if (_cacheability != null)
        {
            switch (_cacheability)
            {
                case NoCache:
                case ServerAndNoCache:
                    cc.append("no-cache");
                    res.setHeader("Pragma", "no-cache");
                    if (_expiresMillis == Long.MIN_VALUE)
                        res.setDateHeader("Expires", 0);
                    break;
                case Private:
                case ServerAndPrivate:
                    cc.append("private");
                    break;
                case Public:
                    cc.append("public");
                    break;
                // HttpCacheability.Server falls here and adds nothing, though .NET sends clients
                // Cache-Control no-cache for it.
                default:
                    break;
            }
        }
        if (_noStore)
            cc.append(cc.length() > 0 ? ", " : "").append("no-store");
        if (_maxAgeSeconds >= 0)
            cc.append(cc.length() > 0 ? ", " : "").append("max-age=").append(_maxAgeSeconds);
        if (cc.length() > 0)
            res.setHeader("Cache-Control", cc.toString());
        if (_expiresMillis != Long.MIN_VALUE)
            res.setDateHeader("Expires", _expiresMillis);
    }
}
