// Replacement for .NET System.Web.HttpCacheability: the Cache-Control choices of a response.
package system.Web;

public enum HttpCacheability
{
    NoCache, Private, Server, Public, ServerAndPrivate, ServerAndNoCache;

    /**
     * ServerAndNoCache gets 6 here; in .NET it shares the value 3 with Server.
     */
    public final int value__ = ordinal() + 1;
}
