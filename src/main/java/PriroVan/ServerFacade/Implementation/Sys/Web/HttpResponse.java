package PriroVan.ServerFacade.Implementation.Sys.Web;

import PriroVan.Defs.CRedirectException;
import PriroVan.Defs.IHttpResponse;

import Vision.Util.String.CResources;

import system.ApplicationException;
import system.Objectpeer;
import system.Text.Encoding;
import system.Web.HttpCookieCollection;

/**
 * <summary>
 * Manage an asp Response
 * </summary>
 */
public class HttpResponse extends Objectpeer implements IHttpResponse
{
    public static final String AN_iNET = "prirovan.serverfacade";
    /**
     * Contains the response string buildder
     */
    public system.Text.StringBuilder sResponse;
    /**
     * Contains the cookies collection
     */
    public HttpCookieCollection m_Cookies;

    /**
     * Default constructor
     */
    public HttpResponse()
    {
        super();
    }

    //#region IHttpResponseBehaviour implementation

    /**
     * <returns>Returns the expiration time in the http response, provides the implementation of the native asp Expires property</returns>
     */
    public int get_Expires_IHttpResponse()
    {
        return get_Expires();
    }

    /**
     * <param name="value">Value to set the expires value</param>
     */
    public void set_Expires_IHttpResponse(int value)
    {
         set_Expires(value);
    }

    /**
     * <returns>Returns the HTTP response cookies</returns>
     */
    public HttpCookieCollection get_Cookies_IHttpResponse()
    {
        return get_Cookies();
    }

    /**
     * <returns>returns the charset of the http response</returns>
     */
    public String get_Charset_IHttpResponse()
    {
        return get_Charset();
    }

    /**
     * <param name="value">Value to set the char set</param>
     */
    public void set_Charset_IHttpResponse(String value)
    {
         set_Charset(value);
    }

    /**
     * <returns>returns the http response content encoding</returns>
     */
    public Encoding get_ContentEncoding_IHttpResponse()
    {
        return get_ContentEncoding();
    }

    /**
     * <param name="value">Value to set the char ContentEncoding</param>
     */
    public void set_ContentEncoding_IHttpResponse(Encoding value)
    {
         set_ContentEncoding(value);
    }

    /**
     * <returns>returns the http response conten type</returns>
     */
    public String get_ContentType_IHttpResponse()
    {
        return get_ContentType();
    }

    /**
     * <param name="value">Value to set conttent type</param>
     */
    public void set_ContentType_IHttpResponse(String value)
    {
         set_ContentType(value);
    }

    /**
     * <summary>
     * Ends http response 
     * </summary>
     */
    public void End_IHttpResponse()
    {
        // End has an empty body; writes made after this call still land in sResponse.
        End();
    }

    /**
     * <summary>
     * Does http redirection
     * </summary>
     */
    public void Redirect_IHttpResponse(String url)
    {
        Redirect(url);
    }

    /**
     * <summary>
     * Does http redirection
     * </summary>
     */
    public void Redirect_IHttpResponse(String url, boolean endResponse)
    {
        Redirect(url, endResponse);
    }

    /**
     * <summary>
     * Writes to http response
     * </summary>
     */
    public void Write_IHttpResponse(String _string)
    {
        Write(_string);
    }

    /**
     * <summary>
     * Writes to http response
     * </summary>
     */
    public void Write_IHttpResponse(char _char)
    {
        Write(_char);
    }

   /**
     * <summary>
     * Writes to http response
     * </summary>
     */
    public void Write_IHttpResponse(Object _object)
    {
        Write(_object);
    }

    /**
     * <summary>
     * Clean http response
     * </summary>
     */
    public void Clear_IHttpResponse()
    {
        // Clear has an empty body, so text already written stays in sResponse until
        // flushResponseString is called.
        Clear();
    }

    /**
     * <summary>
     * Clean http response headers
     * </summary>
     */
    public void ClearHeaders_IHttpResponse()
    {
        ClearHeaders();
    }


    /**
     * <summary>
     * Writes a binary buffer to HTTP response 
     * </summary>
     * <param name="buffer">BOffer to write within the content</param>
     */
    public void BinaryWrite_IHttpResponse_U0(byte[] buffer)
   {
        // BinaryWrite_U0 has an empty body, so binary content passed here never reaches sResponse
        // or flushResponseString.
        BinaryWrite_U0(buffer);
   }
   /**
     * <summary>
     * Adds an HTTP header to the record
     * </summary>
     * <param name="sHeader">Content of the header</param>
     * <param name="sValue">Key to get the header value</param>
     */    
   public void AddHeader_IHttpResponse(String sHeader, String sValue)
   {
      // AddHeader has an empty body, so headers added here are not kept anywhere.
      AddHeader(sHeader, sValue);
   }
    //#endregion IHttpResponseBehaviour implementation

    /**
     * <summary>
     * Constructor
     * </summary>
     * <param name="httpResponse">The internal asp response object</param>
     */
    public HttpResponse(system.Web.HttpResponse httpResponse)
    {
        // The wrapped response is never used: output and cookies live only in this object, and the
        // caller reads the text through flushResponseString.
        sResponse = new system.Text.StringBuilder();
        // A fresh cookie collection is made, so response cookies begin empty and are separate from
        // the request's cookies.
        m_Cookies = new HttpCookieCollection();
    }

    /**
     * <summary>
     * Get's the string response from http response, this function empty the string from http response
     * </summary>
     * <returns>Returns the string in Http response</returns>
     */
    public String flushResponseString()
    {
        String output = "";
        output = sResponse.ToString();
        // Replacing the builder means each flush returns only text written since the previous
        // flush; a second flush with no writes in between returns an empty string.
        sResponse = new system.Text.StringBuilder();
        return output;
    }

    public void Write(String _string)
    {
        sResponse.Append(_string);
    }

    public void Write(char _c)
    {
        sResponse.Append(_c);
    }

    public void Write(Object _object)
    {
        // The object is turned into text with Objectpeer.ToString before it is appended, so the
        // builder always receives a string.
        sResponse.Append(Objectpeer.ToString(_object));
    }

    /**
     * <summary>
     * Redirects to a sepecified url
     * </summary>
     * <param name="url">Url of the page to redirect to</param>
     * <exception cref='PriroVan.Defs.CRedirectException'>Redirection of a web page through url</exception>
     */
    public void Redirect(String url)
    {
        //Redirects is implemented using a defined exception
        throw new CRedirectException(url);
    }
    
    /**
     * <summary>
     * Provides the interface for the native asp BinaryWrite Method of the response object, not implemented
     * </summary>
     * <param name="buffer">Buffer of the content to be written</param>
     */
    public void BinaryWrite_U0(byte[] buffer)
    {
        
    }
    

    /**
     * <summary>
     * Gets the length of time (in minutes) before a page cached on a browser expires.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public int get_Expires()
    {
        // Getting and setting Expires both throw with the same resource key, so caller code cannot
        // read or change page expiry.
        throw new ApplicationException(CResources.GetResourceString("HttpResponse_NoExpires", "Expires not implemented"));
    }

    /**
     * <summary>
     * Sets the length of time (in minutes) before a page cached on a browser expires.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public void set_Expires(int value)
    {
        throw new ApplicationException(CResources.GetResourceString("HttpResponse_NoExpires", "Expires not implemented"));
    }

    /**
     * <summary>
     * Gets a collection of http cookies sent to  the browser
     * </summary>
     */
    public HttpCookieCollection get_Cookies()
    {
        return m_Cookies;
    }

    /**
     * <summary>
     * Gets the HTTP character set of the output stream.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public String get_Charset()
    {
        // Charset is not stored; its getter and setter both throw.
        throw new ApplicationException(CResources.GetResourceString("HttpResponse_NoCharSet", "Charset not implemented"));
    }

    /**
     * <summary>
     * Sets the HTTP character set of the output stream.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public void set_Charset(String value)
    {
        throw new ApplicationException(CResources.GetResourceString("HttpResponse_NoCharSet", "Charset not implemented"));
    }

    /**
     * <summary>
     * Gets the HTTP content encoding of the output stream.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public Encoding get_ContentEncoding()
    {
        // ContentEncoding is not stored; its getter and setter both throw.
        throw new ApplicationException(CResources.GetResourceString("HttpResponse_NoContentEncoding", "ContentEncoding not implemented"));
    }

    /**
     * <summary>
     * Sets the HTTP content encoding of the output stream.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public void set_ContentEncoding(Encoding value)
    {
        throw new ApplicationException(CResources.GetResourceString("HttpResponse_NoContentEncoding", "ContentEncoding not implemented"));
    }

    /**
     * <summary>
     * Gets the HTTP content type of the output stream.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public String get_ContentType()
    {
        // ContentType is not stored; its getter and setter both throw, so callers must not set it
        // through this wrapper.
        throw new ApplicationException(CResources.GetResourceString("HttpResponse_NoContentType", "ContentType not implemented"));
    }

    /**
     * <summary>
     * Sets the HTTP content type of the output stream.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public void set_ContentType(String value)
    {
        throw new ApplicationException(CResources.GetResourceString("HttpResponse_NoContentType", "ContentType not implemented"));
    }

    /**
     * <summary>
     * Not implemented, does nothing
     * </summary>
    */
    public void End()
    {
    }

    /**
     * <summary>
     * Redirects to a sepecified url
     * </summary>
     * <param name="url">Url of the page to redirect to</param>
     * <param name="endResponse">Ignored</param>
     * <exception cref='PriroVan.Defs.CRedirectException'>Redirection of a web page through url</exception>
     */
    public void Redirect(String url, boolean endResponse)
    {
        // endResponse is not passed on: both overloads throw the same exception, so the response
        // is always ended.
        Redirect(url);
    }

    /**
     * <summary>
     * Not implemented, does nothing
     * </summary>
     */
    public void Clear()
    {
    }

    /**
     * <summary>
     * Not implemented, does nothing
     * </summary>
     */
    public void ClearHeaders()
    {
        
    }

    /**
     * <summary>
     * Not implemented, does nothing
     * </summary>
     * <param name="sHeader">Header name</param>
     * <param name="sValue">Header value</param>
     */
    public void AddHeader(String sHeader,String sValue)
    {
        
    }
}
