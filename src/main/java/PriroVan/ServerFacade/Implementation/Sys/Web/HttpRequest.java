package PriroVan.ServerFacade.Implementation.Sys.Web;

import PriroVan.BL.User.CUser;
import PriroVan.Defs.IHttpRequest;

import Vision.Util.String.CResources;

import system.ApplicationException;
import system.Collections.Specialized.NameValueCollection;
import system.Objectpeer;
import system.Uri;
import system.Web.HttpCookieCollection;

/**
 * <summary>
 * Manages an asp request
 * </summary>
 */
public class HttpRequest extends Objectpeer implements IHttpRequest
{
    public static final String AN_iNET = "prirovan.serverfacade";

    /**
     * Contains the Query string 
     */
    public NameValueCollection m_QueryString;
    /**
     * Contains the Form contents
     */
    public NameValueCollection m_Form;
    /**
     * Contains the server variables
     */
    public NameValueCollection m_ServerVariables;
    /**
     * Contains the user languages
     */
    public String[] m_UserLanguages;
    /**
     * Contains the cookie collection
     */
    public HttpCookieCollection m_Cookies = null;
    /**
     * Contains the request path
     */
    public String m_Path;
    /**
     * Contains the user host
     */
    public String m_UserHostAddress;
    /**
     * Contains the user object
     */
    public CUser oUser = null;

    /**
     * <summary>
     * Default constructor
     * </summary>
     */
    public HttpRequest()
    {
        super();
    }
    //#region IHttpRequest implementation

    /**
     * <param name="sKey">`Key used for searching ine request values`</param>
     * <returns>Searchs in Query string, Forms and server variables and return the first object encountered, otherwise return null value</returns>
     */
    public Object get_Item_IHttpRequest(String sKey)
    {
        return get_Item(sKey);
    }

    /**
     * <returns>Returns the application path</returns>
     */
    public String get_ApplicationPath_IHttpRequest()
    {
        return get_ApplicationPath();
    }

    /**
     * <returns>Returns the query string collection</returns>
     */
    public NameValueCollection get_QueryString_IHttpRequest()
    {
        return get_QueryString();
    }

    /**
     * <returns>Returns the form collection</returns>
     */
    public NameValueCollection get_Form_IHttpRequest()
    {
        return get_Form();
    }

    /**
     * <returns>Returns the server variables collection</returns>
     */
    public NameValueCollection get_ServerVariables_IHttpRequest()
    {
        return get_ServerVariables();
    }

    /**
     * <returns>Returns the cookies collection</returns>
     */
    public HttpCookieCollection get_Cookies_IHttpRequest()
    {
        return get_Cookies();
    }

    /**
     * <returns>Returns the url of the referrer request</returns>
     */
    public Uri get_UrlReferrer_IHttpRequest()
    {
        return get_UrlReferrer();
    }

    /**
     * <summary>
     * Validate the input values, used to prevent hackings
     * </summary>
     */
    public void ValidateInput_IHttpRequest()
    {
        // ValidateInput has an empty body, so this call leaves every input value unchanged.
        ValidateInput();
    }

    /**
     * <returns>Returns the url contents</returns>
     */
    public String get_Path_IHttpRequest()
    {
        return get_Path();
    }

    /**
     * <returns>Returns the user languages</returns>
     */
    public String[] get_UserLanguages_IHttpRequest()
    {
        return get_UserLanguages();
    }

    /**
     * <returns>Returns the user host</returns>
     */
    public String get_UserHostAddress_IHttpRequest()
    {
        return get_UserHostAddress();
    }
    //#endregion IHttpRequest implementation

    /**
     * <summary>
     * Constructor
     * </summary>
     * <param name="httpRequest">The internal asp request object</param>
     */
    public HttpRequest(system.Web.HttpRequest httpRequest)
    {
        // Without a user, get_User returns null for the life of this object.
        Constructor(httpRequest);
    }

    /**
     * <param name="httpRequest">The internal asp request object</param>
     * <param name="oUser">The user object</param>
     */
    public HttpRequest(system.Web.HttpRequest httpRequest, CUser oUser)
    {
        // The user is set before Constructor runs, so it is already in place while the request
        // values are being copied.
        this.oUser = oUser;
        Constructor(httpRequest);
    }

    /**
     * 
     * <param name="httpRequest">The internal asp request object</param>
     */
    public void Constructor(system.Web.HttpRequest httpRequest)
    {
        // The three collections are copied into new NameValueCollection instances, so later edits
        // here do not reach the wrapped request; cookies, path, languages and host are kept as the
        // references the request returns.
        m_QueryString = new NameValueCollection(httpRequest.get_QueryString());
        m_Form = new NameValueCollection(httpRequest.get_Form());
        m_ServerVariables = new NameValueCollection(httpRequest.get_ServerVariables());
        m_Cookies = httpRequest.get_Cookies();
        m_Path = httpRequest.get_Path();
        m_UserLanguages = httpRequest.get_UserLanguages();
        m_UserHostAddress = httpRequest.get_UserHostAddress();
    }

    /**
     * <summary>
     * Gets an object from an asp request, the object must be in Query string, Forms or server variables
     * </summary>
     * <param name="sKey">Key used for string search</param>
     * <returns>Object in on the request specified by sKey, uses this order to find the object Query string, Forms and server variables; null if not found</returns>
     */
    public Object get_Item(String sKey)
    {
        // Lookup order is query string, then form, then server variables; a key present in several
        // returns the query string value, e.g. "id" in both query and form yields the query value.
        if (get_QueryString().get_Item(sKey) != null)
        {
            return get_QueryString().get_Item(sKey);
        }

        if (get_Form().get_Item(sKey) != null)
        {
            return get_Form().get_Item(sKey);
        }

        if (get_ServerVariables().get_Item(sKey) != null)
        {
            return get_ServerVariables().get_Item(sKey);
        }
        // Reached only when no collection holds the key, so null means absent everywhere rather
        // than an empty value.
        return null;
    }

    /**
     * <summary>
     * Returns the url of the user host
     * </summary>
     */
    public String get_UserHostAddress()
    {
        return m_UserHostAddress;
    }

    /**
     * <summary>
     * Gets the query string collection of the HTTP request
     * </summary>
     */
    public NameValueCollection get_QueryString()
    {
        return m_QueryString;
    }

    /**
     * <summary>
     * Gets the forms collection of the HTTP request
     * </summary>
     */
    public NameValueCollection get_Form()
    {
        return m_Form;
    }

    /**
     * <summary>
     * Gets the user languages
     * </summary>
     */
    public String[] get_UserLanguages()
    {
        String[] result = (String[])null;
        result = m_UserLanguages;
        return result;
    }

    /**
     * <summary>
     * Gets the server variables collections of the HTTP request
     * </summary>
     */
    public NameValueCollection get_ServerVariables()
    {
        return m_ServerVariables;
    }

    /**
     * <summary>
     * Gets the coockier collection of the HTTP request
     * </summary>
     */
    public HttpCookieCollection get_Cookies()
    {
        return m_Cookies;
    }

    /**
     * <summary>
     * Returns the total of objects in the query string
     * </summary>
     */
    public int get_Count()
    {
        // Counts query string entries only; form and server variables are not included.
        return get_QueryString().get_Count();
    }

    /**
     * <summary>
     * Returns the the url from script name
     * </summary>
     */
    public String get_Url()
    {
        system.Text.StringBuilder sbURL = null;
        int i = 0;
        sbURL = new system.Text.StringBuilder();

        // SCRIPT_NAME is read from the copied server variables, not from m_Path, so the two can
        // differ.
        sbURL.Append(get_ServerVariables().get_Item("SCRIPT_NAME"));
        // The "?" is added only when there is at least one query pair, so a request with none
        // returns SCRIPT_NAME alone.
        if (m_QueryString.get_Count() > 0)
        {
            sbURL.Append("?");
        }
        // Pairs are written in collection order as key=value joined by "&", with no separator
        // after the last; keys a=1 and b=2 give "/page?a=1&b=2". Keys and values are appended as
        // stored, with no URL encoding.
        for (i = 0; i <= m_QueryString.get_Count() - 1; i++)
        {
            sbURL.Append(m_QueryString.get_Keys().get_Item(i));
            sbURL.Append("=");
            sbURL.Append(m_QueryString.get_Item(i));
            if (i < m_QueryString.get_Count() - 1)
            {
                sbURL.Append("&");
            }
        }
        return sbURL.ToString();
    }

    /**
     * <summary>
     * Not implemented, raises an error
     * </summary>
     */
    public String get_ApplicationPath()
    {
        // Callers through IHttpRequest get this exception as well, since
        // get_ApplicationPath_IHttpRequest delegates here.
        throw new ApplicationException(CResources.GetResourceString("HttpRequest_NoApplicationPath", "ApplicationPath not implemented"));

    }

    /**
     * <summary>
     * Not implemented, raises an error
     * </summary>
     */
    public Uri get_UrlReferrer()
    {
        // Any caller asking for the referrer gets this exception, including through the interface
        // method.
        throw new ApplicationException(CResources.GetResourceString("HttpRequest_NoUrlReferrer", "UrlReferrer not implemented"));

    }

    /**
     * <summary>
     * Returns the user Facade object
     * </summary>
     */
    public CUser get_User()
    {
        return oUser;
    }

    /**
     * <summary>
     * Gets the url contents
     * </summary>
     */
    public String get_Path()
    {
        return m_Path;
    }

    /**
     * <summary>
     * Not implemented, does nothing
     * </summary>
     */
    public void ValidateInput()
    {
    }


}
