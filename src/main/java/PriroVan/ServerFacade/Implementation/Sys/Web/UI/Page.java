/*
 * Holds a page's request, response and server-utility objects and returns them through their
 * interface types. The request and response start as null until the public fields are assigned.
 * MapPath passes the URL to whatever server utility the page currently holds.
 */
package PriroVan.ServerFacade.Implementation.Sys.Web.UI;

import PriroVan.Defs.IHttpRequest;
import PriroVan.Defs.IHttpResponse;
import PriroVan.Defs.IHttpServerUtility;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpRequest;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpServerUtility;

public class Page extends system.Objectpeer
{
	public HttpRequest m_Request;
	public HttpResponse m_Response;
	public HttpServerUtility m_Server;
	public Page() 
	{
		m_Request = null ;
		m_Response = null ;
		// Only the server utility is created here, so MapPath can work on a page whose request and
		// response are still null.
		m_Server = new HttpServerUtility();
    }
	
	public static final String AN_iNET = "prirovan.serverfacade";
	
	public PriroVan.Defs.IHttpRequest get_Request() 
	{
		return m_Request;
	}
	
	public PriroVan.Defs.IHttpResponse get_Response() 
	{
		return m_Response;
	}
	
	public PriroVan.Defs.IHttpServerUtility get_Server() 
	{
		return m_Server;
	}
	
	public String MapPath(String URL) 
	{
		return get_Server().MapPath_IHttpServerUtility(URL);
	}
	
	public void Dispose() 
	{}
}
