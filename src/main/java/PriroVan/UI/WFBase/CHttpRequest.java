/*
 * Wraps a request object so code written against IHttpRequest can read items, query string, form,
 * server variables, cookies, URL, path, referrer, host address and user languages. Each plain
 * accessor forwards to the wrapped m_Request, and each method ending in _IHttpRequest is the
 * interface entry point that calls the matching plain method, so a change in behaviour belongs in
 * the plain method. No state is kept beyond the wrapped request.
 */
package PriroVan.UI.WFBase;

import PriroVan.Defs.IHttpRequest;

import system.Collections.Specialized.NameValueCollection;
import system.Objectpeer;
import system.Uri;
import system.Web.HttpCookieCollection;
import system.Web.HttpRequest;

/**
 * CHttpRequest   class inherits from Object class and implements IHttpRequest interface.
 * Purpose CHttpResquest:  class is a proxy for the HttpRequest object of microsoft.net.
 */
public class CHttpRequest   extends Objectpeer implements IHttpRequest
{
	 public static final String AN_iNET = "prirovan.ui";
	
    /**
     * The wrapped request; the no-argument constructor leaves it null, so it must be set before
     * any accessor is called, or each call fails when it dereferences the field.
     */
    public HttpRequest m_Request;

    public CHttpRequest()
    {
    }

    public CHttpRequest(HttpRequest Request)
    {
        m_Request = Request;
    }

    public Object get_Item(String sKey)
    {
        return m_Request.get_Item(sKey);
    }

    public String get_ApplicationPath()   
    {
        return m_Request.get_ApplicationPath();
    }
    public NameValueCollection get_QueryString()  
    {
        return m_Request.get_QueryString();
    }
    public NameValueCollection get_Form()  
    {
        return m_Request.get_Form();
    }
    public NameValueCollection get_ServerVariables()   
    {
        return m_Request.get_ServerVariables();
    }
    public HttpCookieCollection get_Cookies()   
    {
        return m_Request.get_Cookies();
    }
    /**
     * Counts only query-string entries, not form fields or cookies; for ?a=1&b=2 it returns 2.
     */
    public int get_Count()
    {
        return m_Request.get_QueryString().get_Count();
    }
    /**
     * Converts the Uri to its string form, whereas get_UrlReferrer hands back the Uri object
     * itself.
     */
    public String get_Url()
    {
        return m_Request.get_Url().ToString();
    }


    public Object get_Item_IHttpRequest(String sKey)
    	{ return this.get_Item(sKey); }
    public String get_ApplicationPath_IHttpRequest()
    	{ return this.get_ApplicationPath(); }
    public NameValueCollection get_QueryString_IHttpRequest()
    	{ return this.get_QueryString(); }
    public NameValueCollection get_Form_IHttpRequest()
    	{ return this.get_Form(); }
    public NameValueCollection get_ServerVariables_IHttpRequest()
    	{ return this.get_ServerVariables(); }
    public HttpCookieCollection get_Cookies_IHttpRequest()
    	{ return this.get_Cookies(); }
    public Uri get_UrlReferrer_IHttpRequest()
	{ return this.get_UrlReferrer(); }
    public void ValidateInput_IHttpRequest()
    	{ this.ValidateInput(); }
    public String get_Path_IHttpRequest()
	{ return this.get_Path(); }
    public String[] get_UserLanguages_IHttpRequest()
	{ return this.get_UserLanguages(); }
    public String get_UserHostAddress_IHttpRequest()
	{ return this.get_UserHostAddress(); }
	
	

	
	public Uri get_UrlReferrer()  
	{
		return m_Request.get_UrlReferrer();
	}
	
	public void ValidateInput() 
	{
		// No input validation is performed
	}
	
	public String get_Path()
	{
		return m_Request.get_Path();
	}

	public String get_UserHostAddress()
	{
		return m_Request.get_UserHostAddress();
	}
	
	/**
	 * Passes back the wrapped request's array as the same reference, without copying it or
	 * replacing a missing value.
	 */
	public String[] get_UserLanguages()
	{
		String[] result = (String[]) null;
		result = m_Request.get_UserLanguages();
		return result;
	}

}
