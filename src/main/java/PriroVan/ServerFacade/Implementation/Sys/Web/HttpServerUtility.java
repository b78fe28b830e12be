package PriroVan.ServerFacade.Implementation.Sys.Web;

import PriroVan.Defs.IHttpServerUtility;

import Vision.Util.String.CResources;

import system.ApplicationException;
import system.Objectpeer;
import system.Web.HttpUtility;

/**
 * <summary>
 * Represents a wrapper interface for the asp Server instrinsic object
 * </summary>
 */
public class HttpServerUtility extends Objectpeer implements IHttpServerUtility
{
    public static final String AN_iNET = "prirovan.serverfacade";

    /**
     * <summary>
     * Constructor
     * </summary>
     */
    public HttpServerUtility()
    {
        super();
    }

    //#region IHttpServerUtilityBehaviour implementation

    /**
     * <summary>
     * This method is not implemented in the server. It is intended to mimic the standard Execute method in the HttpServerUtility Class.
     * </summary>
     * <param name="path">Performs the execution</param>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public void Execute_IHttpServerUtility(String path)
    {
        // This wrapper adds no handling of its own, so the exception from Execute passes straight
        // up to the caller.
        Execute(path);
    }

    /**
     * <summary>
     * Creates the string in standard Html format.
     * </summary>
     */
    public String HtmlEncode_IHttpServerUtility(String s)
    {
        return HtmlEncode(s);
    }

    /**
     * <summary>
     * Decodes an HTML-encoded string
     * </summary>
     * <param name="s">String to be decoded</param>
     */
    public String HtmlDecode_IHttpServerUtility(String s)
    {
        return HtmlDecode(s);
    }
    
    /**
     * <summary>
     * Creates the string in standard url format of the server object
     * </summary>
     * <param name="s">String to be encoded</param>
     */
    public String UrlEncode_IHttpServerUtility(String s)
    {
        return UrlEncode(s);
    }

    /**
     * <summary>
     * This method is not implemented in the server. It is intended to mimic the standard MapPath method in the HttpServerUtility Class.
     * </summary>
     * <param name="path">Maps the server path to the specifed url</param>
     */
    public String MapPath_IHttpServerUtility(String path)
    {
        return MapPath(path);
    }

    /**
     * <summary>
     * Gets the amount of time, in seconds, allowed to elapse before the script times out.
     * </summary>
     */
    public int get_ScriptTimeout_IHttpServerUtility()
    {
        return get_ScriptTimeout();
    }

    /**
     * <param name="value">Time period to set the script timeout</param>
     */
    public void set_ScriptTimeout_IHttpServerUtility(int value)
    {
         set_ScriptTimeout(value);
    }
    //#endregion IHttpServerUtilityBehaviour implementation

    /**
     * <summary>
     * Converts a string to a URL-encoded string.
     * </summary>
     * <param name="s">String to be encoded</param>
     */
    public String UrlEncode(String s)
    {
        // Encoding is done by the library's HttpUtility.UrlEncode, so its rules (for example, how
        // spaces are written) decide the result.
        return HttpUtility.UrlEncode(s);
    }

    /**
     * <summary>
     * Creates the string in standard Html format.
     * </summary>
     */
    public String HtmlEncode(String s)
    {
        // HtmlEncode and HtmlDecode both call through to HttpUtility, so a string that is encoded
        // here and then decoded comes back unchanged.
        return HttpUtility.HtmlEncode(s);
    }

    /**
     * <summary>
     * Decodes an HTML-encoded string
     * </summary>
     * <param name="s">String to be decoded</param>
     */
    public String HtmlDecode(String s)
    {
        return HttpUtility.HtmlDecode(s);
    }

    /**
     * <summary>
     * This method is not implemented in the server, it always returns null.
     * </summary>
     * <param name="s">Path to map</param>
     */
    public String MapPath(String s)
    {
        // The "" start value is overwritten, so MapPath always returns null; callers reaching it
        // through MapPath_IHttpServerUtility must allow for null.
        return null;
    }

    /**
     * <summary>
     * This method is not implemented in the server. It is intended to mimic the standard Execute method in teh HttpServerUtility Class.
     * </summary>
     * <param name="path">Performs the execution</param>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public void Execute(String path)
    {
        // Execute never runs the path; every call throws, including those made through the
        // interface method.
        throw new ApplicationException(CResources.GetResourceString("HttpServerUtility_NoExecute", "Execute not implemented"));
    }

    /**
     * <summary>
     * Gets the amount of time, in seconds, allowed to elapse before the script times out.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public int get_ScriptTimeout()
    {
        // The timeout can be neither read nor set; both accessors throw with the same resource
        // key.
        throw new ApplicationException(CResources.GetResourceString("HttpServerUtility_NoScriptTimeout", "ScriptTimeout not implemented"));
    }

    /**
     * <summary>
     * Sets the amount of time, in seconds, allowed to elapse before the script times out.
     * </summary>
     * <exception cref='ApplicationException'>Not Implemented</exception>
     */
    public void set_ScriptTimeout(int value)
    {
        throw new ApplicationException(CResources.GetResourceString("HttpServerUtility_NoScriptTimeout", "ScriptTimeout not implemented"));
    }

}
