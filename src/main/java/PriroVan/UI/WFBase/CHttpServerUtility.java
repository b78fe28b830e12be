/*
 * Wraps a server utility object so code written against IHttpServerUtility can run another path,
 * encode or decode HTML, URL-encode text, map a virtual path to a physical one and read or set the
 * script timeout. The plain methods forward to m_Server, and the methods ending in
 * _IHttpServerUtility are the interface entry points that call them.
 */
package PriroVan.UI.WFBase;

import PriroVan.Defs.IHttpServerUtility;

import system.Objectpeer;
import system.Web.HttpServerUtility;

/**
 * CHttpServerUtility   class inherits from Object class and implements IHttpServerUtility interface.
 * Purpose CHttpServerUtility:  class is a proxy for the HttpServerUtility object of microsoft.net.
 */
public class CHttpServerUtility   extends Objectpeer implements IHttpServerUtility
{
	 public static final String AN_iNET = "prirovan.ui";
	 
    /**
     * The no-argument constructor leaves this null; set it through the other constructor before
     * use.
     */
    public HttpServerUtility m_Server;

    public CHttpServerUtility()
    {
    }

    public CHttpServerUtility(HttpServerUtility Server)
    {
        m_Server = Server;
    }

    public int get_ScriptTimeout()
    {
        return m_Server.get_ScriptTimeout();
    }

    public void set_ScriptTimeout(int value)
    {
        m_Server.set_ScriptTimeout(value);
    }

    public void Execute(String path)
    {
        m_Server.Execute(path);
    }

    public String HtmlEncode(String s)
    {
        return m_Server.HtmlEncode(s);
    }

    public String HtmlDecode(String s)
    {
        return m_Server.HtmlDecode(s);
    }

    public String UrlEncode(String s)
    {
        return m_Server.UrlEncode(s);
    }

    /**
     * Returns the wrapped server's result string as it is, with no check on the path it is given.
     */
    public String MapPath(String path)
    {
        return m_Server.MapPath(path);
    }
    
    public void Execute_IHttpServerUtility(String path)
			{ this.Execute(path); }
	public String HtmlEncode_IHttpServerUtility(String s)
			{ return this.HtmlEncode(s); }
	public String HtmlDecode_IHttpServerUtility(String s)
			{ return this.HtmlDecode(s); }
	public String UrlEncode_IHttpServerUtility(String s)
			{ return this.UrlEncode(s); }            
	public String MapPath_IHttpServerUtility(String path)
			{ return this.MapPath(path); }
	public int get_ScriptTimeout_IHttpServerUtility()
			{ return this.get_ScriptTimeout(); }
	public void set_ScriptTimeout_IHttpServerUtility(int value)
			{ this.set_ScriptTimeout(value); }


	
}
