/*
 * Wraps a response object so code written against IHttpResponse can write text or bytes, manage
 * headers, cookies, expiry, charset, encoding and content type, and redirect or end the response.
 * Every plain method forwards to the held m_Response, and the methods ending in _IHttpResponse are
 * the interface entry points that call those plain methods. A change in behaviour therefore goes
 * in the plain method. The wrapper keeps no state of its own.
 */
package PriroVan.UI.WFBase;

import PriroVan.Defs.IHttpResponse;

import system.Objectpeer;
import system.Text.Encoding;
import system.Web.HttpCookieCollection;
import system.Web.HttpResponse;

/**
 * CHttpResponse   class inherits from Object class and implements IHttpResponse interface.
 * Purpose CHttpResponse:  class is a proxy for the HttpResponse object of microsoft.net.
 */
public class CHttpResponse   extends Objectpeer implements IHttpResponse
{
	 public static final String AN_iNET = "prirovan.ui";
	
    /**
     * The held response; the no-argument constructor leaves it null, so it must be assigned before
     * any method runs.
     */
    public HttpResponse m_Response;

    public CHttpResponse()
    {
    }

    public CHttpResponse(HttpResponse Response)
    {
        m_Response = Response;
    }
 
    public void Write(String text)
    {
        m_Response.Write(text);
    }

    public void Write(char ch)
    {
        m_Response.Write(ch);
    }

    /**
     * Turns the object into text with Objectpeer.ToString and sends it through the response's
     * string Write, so the output for any object is its string form.
     */
    public void Write(Object obj)
    {
        m_Response.Write(Objectpeer.ToString(obj));
    }

    public void Clear()
    {
        m_Response.Clear();
    }
    
    public void ClearHeaders()
    {
    	m_Response.ClearHeaders();
    }
    
    public int get_Expires()
    {
        return m_Response.get_Expires();
    }

    public void set_Expires(int value)
    {
        m_Response.set_Expires(value);
    }

    public HttpCookieCollection get_Cookies()  
    {
        return m_Response.get_Cookies();
    }

    public void End()
    {
        m_Response.End();
    }


    /**
     * The single-argument redirect leaves the end-of-response choice to the wrapped response; the
     * two-argument overload below passes endResponse explicitly.
     */
    public void Redirect(String  url)
    {
        m_Response.Redirect(url);
    }

    public String get_Charset()
    {
        return m_Response.get_Charset();
    }

    public void set_Charset(String value)
    {
        m_Response.set_Charset(value);
    }
    
    /**
     * Writes raw bytes for binary content, unlike the Write overloads above, which send text.
     */
    public void BinaryWrite_U0(byte[] buffer)
    {
    	m_Response.BinaryWrite_U0(buffer);
    }
    
    public Encoding get_ContentEncoding()
    {
    	return m_Response.get_ContentEncoding();
    }

    public void set_ContentEncoding(Encoding value)
	{
		m_Response.set_ContentEncoding(value);
	}
    
    public String get_ContentType()
    {
        return m_Response.get_ContentType();
    }

    public void set_ContentType(String value)
	{
		m_Response.set_ContentType(value);
	}
    
    public void AddHeader(String sHeader, String sValue)
    {	    	
    	m_Response.AddHeader(sHeader, sValue);
    }
    
    public void Redirect(String url, boolean endResponse)
    {
    	m_Response.Redirect(url, endResponse);
    }
    
    // Crea wrapers para todas las interfaces
    
    public void Write_IHttpResponse(String text)
	    	{ this.Write(text); }
    /**
     * Forwards to Write(char), so a single character stays on the char overload and is not routed
     * through the object overload and its ToString.
     */
    public void Write_IHttpResponse(char ch)
        	{ this.Write(ch); }
    public void Write_IHttpResponse(Object obj)
        	{ this.Write(obj); }
	public void Clear_IHttpResponse()
            { this.Clear(); }
	public void ClearHeaders_IHttpResponse()
		 	{ this.ClearHeaders(); }
    public void End_IHttpResponse()
        	{ this.End(); }
    public void BinaryWrite_IHttpResponse_U0(byte[] buffer)
	    	{ this.BinaryWrite_U0(buffer); }
    public void AddHeader_IHttpResponse(String sHeader, String sValue)
        	{ this.AddHeader(sHeader, sValue); }
    /**
     * Both redirect wrappers forward to the overload with the same arguments, so the endResponse
     * flag reaches the response exactly as the caller gave it.
     */
    public void Redirect_IHttpResponse(String url, boolean endResponse)
	    	{ this.Redirect(url, endResponse); }
    public void Redirect_IHttpResponse(String url)
        	{ this.Redirect(url); }
    public int get_Expires_IHttpResponse()
        	{ return this.get_Expires(); }
    public void set_Expires_IHttpResponse(int value)
        	{ this.set_Expires(value); }
	public HttpCookieCollection get_Cookies_IHttpResponse()
		 	{ return this.get_Cookies(); }
	public String get_Charset_IHttpResponse()
			{ return this.get_Charset(); }
	public void set_Charset_IHttpResponse(String value)
			{ this.set_Charset(value); }
	public Encoding get_ContentEncoding_IHttpResponse()
			{ return this.get_ContentEncoding(); }
	public void set_ContentEncoding_IHttpResponse(Encoding value)
			{ this.set_ContentEncoding(value); }
	public String get_ContentType_IHttpResponse()
			{ return this.get_ContentType(); }
	public void set_ContentType_IHttpResponse(String value)
			{ this.set_ContentType(value); }
}
