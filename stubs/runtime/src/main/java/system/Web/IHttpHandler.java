// Replacement for .NET System.Web.IHttpHandler: what serves one request (pages and web services).
package system.Web;

public interface IHttpHandler
{
    void ProcessRequest_IHttpHandler(HttpContext context);

    boolean get_IsReusable_IHttpHandler();
}
