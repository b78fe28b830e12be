package PriroVan.PAL.Util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.servlet.ServletRequest;

import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.HttpServerUtility;

/**
 * Utility class used to try to mimic the Server object
 * existing in the Microsoft's framework. This must be
 * considered as a very limitied class, useful only to ease
 * the existing code with multi-platform purposes.
 *
 *
 */
public class ServerUtility
{
	// Methods

	/// <summary>
    /// Returns the local host name, followed by the port when it is not 80.
    /// </summary>
    public static String getServerName(HttpServerUtility oServer, HttpContext oContext)
    {
        HttpRequest oRequest = oContext.get_Request();

        String serverName;
        try {
			// Prefers the machine host name over the name in the request. The request name is used
			// only if the lookup fails.
			serverName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			serverName = oRequest.get_ServerVariables().get_Item("SERVER_NAME");
		}
        
        String serverPort = oRequest.get_ServerVariables().get_Item("SERVER_PORT");
        // Port 80 is left off. For example, port 8080 gives "host:8080".
        if( serverPort != null && serverPort.length() > 0 && ! serverPort.equals("80") )
        	serverName += ":" + serverPort;

        return serverName;
    }
    /**
    * Return the servername
     * @param request 
     */
    public static String getServerName(ServletRequest request) {
    	String serverName;
        try {
			serverName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			serverName = request.getLocalName();
		}
        
        int serverPort = request.getLocalPort();
        // Unlike the overload above, the port is always appended, even 80. getLocalPort returns 0
        // or more.
        if( serverPort >= 0 )
        	serverName += ":" + serverPort;

        return serverName;
	}
}
