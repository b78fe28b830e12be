package PriroVan.ServerFacade.Implementation.Sys.Web.UI;

import PriroVan.Defs.IHttpRequest;
import PriroVan.Defs.IHttpResponse;
import PriroVan.Defs.IHttpServerUtility;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpRequest;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpServerUtility;

/**
 * Wraps the request, response and server utility objects; request and response start null and
 * get_Request/get_Response return null until m_Request and m_Response are assigned.
 */
public class Page extends system.Objectpeer
{
	public HttpRequest m_Request;
	public HttpResponse m_Response;
	public HttpServerUtility m_Server;
	public Page() 
	{
		m_Request = null ;
		m_Response = null ;
		m_Server = new HttpServerUtility();
    }
	
	public static final String AN_iNET = "prirovan.serverfacade";
	
	public PriroVan.Defs.IHttpRequest get_Request() 
	{
		IHttpRequest result = null;
		result = m_Request;
		return result;
	}
	
	public PriroVan.Defs.IHttpResponse get_Response() 
	{
		IHttpResponse result = null;
		result = m_Response;
		return result;
	}
	
	public PriroVan.Defs.IHttpServerUtility get_Server() 
	{
		IHttpServerUtility result = null;
		result = m_Server;
		return result;
	}
	
	/**
	 * Delegates to the server utility, which the constructor always creates, so this works even
	 * when no request is attached.
	 */
	public String MapPath(String URL) 
	{
		String result = "";
		result = get_Server().MapPath_IHttpServerUtility(URL);
		return result;
	}
	
	public void Dispose() 
	{}
}
