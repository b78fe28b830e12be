package PriroVan.Cache;

import PriroVan.Defs.CUtil;
import PriroVan.Interop.WebServiceEvent;
import PriroVan.Interop.WebServiceListener;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Diagnostics.Debug;
import system.Diagnostics.Trace;
import system.IDisposable;
import system.Net.Dns;
import system.Net.ICredentials;
import system.Net.IPAddress;
import system.Net.IPHostEntry;
import system.Net.NetworkCredential;
import system.Objectpeer;
import system.Uri;
import system.Web.HttpContext;
import system.string;

/**
 * CRemoteCache class contains the set of methods and properties
 * required to perform actions on one or many node (server) routes,
 * remotely.
 */
public class CRemoteCache extends Objectpeer implements WebServiceListener
{

	public static final String AN_iNET = "prirovan.cache";
	public static String m_sCacheWebServiceName;
	public static NameValueCollection m_nvcFarmNodes;
	public static String m_sTraceCategory;

	/**
	 * Set once any FarmNodes setting starts with ABSOLUTE:, and never reset by GetFarmNodes
	 * itself.
	 */
	private static boolean usingAbsoluteNames = false; // if it works with absolute node names

	private static final Logger log = LoggerFactory.getLogger(CRemoteCache.class);

	static
	{
		static_inet();
	}

	/**
	 * Gets the set of farm nodes (servers), loading them on first use
	 * 
	 * @return Set of the nodes
	 */
	public static NameValueCollection get_FarmNodes()
	{
		// Loaded lazily and then kept, so changes to the FarmNodes setting are not seen until
		// m_nvcFarmNodes is reset to null.
		if (m_nvcFarmNodes == null)
		{
			m_nvcFarmNodes = GetFarmNodes();
		}

		return m_nvcFarmNodes;
	}

	/**
	 * Verifies whether any farm nodes (servers) are configured
	 * 
	 * @return If there are farm nodes
	 */
	public static boolean get_HasFarm()
	{
		return get_FarmNodes().get_Count() > 0;
	}

	/**
	 * Clears the item that corresponds to the prefix and key in the cache of
	 * every farm node.
	 */
	public static void ClearRemoteFarmCache(String sPrefix, String sKey)
	{
		String sNode = "";
		IEnumerator nodes = null;
		IDisposable disposable = null;

		// The enumerator is disposed in finally, so it is released even if clearing one node
		// throws.
		nodes = get_FarmNodes().get_Keys().GetEnumerator();

		try
		{
			while (nodes.MoveNext_IEnumerator())
			{
				sNode = (String) nodes.get_Current_IEnumerator();
				ClearRemoteNodeCacheUrl(get_FarmNodes().get_Item(sNode), sPrefix, sKey);
			}
		}
		finally
		{
			disposable = nodes instanceof IDisposable ? (IDisposable) nodes : null;
			if (disposable != null)
				disposable.Dispose_IDisposable();
		}
	}

	/**
	 * Clears the item that corresponds to the prefix and key in the cache of
	 * the node sWebServer.
	 */
	public static void ClearRemoteNodeCache(String sWebServer, String sPrefix, String sKey)
	{
		ClearRemoteNodeCacheUrl(GetUrl(sWebServer), sPrefix, sKey);

	}

	/**
	 * Clears completely the caches of the remote farm nodes.
	 * 
	 */
	public static void FlushRemoteFarmCache()
	{
		// The prefix "*" with an empty key is how a full flush is expressed to the clearing
		// routine.
		ClearRemoteFarmCache("*", "");
	}

	/**
	 * Esta rutina limpia completamente las cachees en un nodo sWebServer.
	 * 
	 * This routine clears cachees completely in a sWebServer node.
	 * 
	 */
	public static void FlushRemoteNodeCache(String sWebServer)
	{
		ClearRemoteNodeCache(sWebServer, "*", "");
	}

	/**
	 * Clears the item that corresponds to the prefix and key in the cache
	 * reached through the given web service URL; currently performs no action.
	 */
	public static void ClearRemoteNodeCacheUrl(String sUrlWSCache, String sPrefix, String sKey)
	{
	}

	/**
	 * Obtains and configures the cache cluster/farm
	 * 
	 * @return Cluster cache
	 */
	public static NameValueCollection GetFarmNodes()
	{
		log.logParameters("GetFarmNodes", null);
		NameValueCollection nvcResp = new NameValueCollection();
		ArrayList<String> alResp = new ArrayList<String>();
		String sFarmNodes = "";
		List<String> alLocal = null;

		sFarmNodes = CSettingsFactory.getSettings().get_Item_CAppSettings("FarmNodes");

		// Inside a web request the project name comes from the request path and the local machine
		// is removed from the list; outside a request it comes from WebProjectName and no local
		// filtering happens.
		if (HttpContext.get_Current() != null)
		{
			if (!CUtil.isNull(sFarmNodes) && sFarmNodes.length() > 0)
			{
				if (sFarmNodes.toUpperCase().startsWith("ABSOLUTE:"))
				{
					usingAbsoluteNames = true;
					// Nine characters is the length of "ABSOLUTE:", which is matched ignoring
					// case.
					sFarmNodes = sFarmNodes.substring(9);
					// The names are taken as given, so entries like "a;;b" yield an empty node
					// name.
					List<String> arr = Arrays.asList(sFarmNodes.split("\\;"));
					alResp.addAll(arr);
					for (String currNode : alResp)
					{
						nvcResp.set_Item(currNode, GetUrl(currNode, "", true));
					}
				}
				else
				{
					List<String> arr = Arrays.asList(sFarmNodes.split("\\;"));
					alResp.addAll(arr);

					// remove the local host names, IPs and aliases
					alLocal = CRemoteCache.GetLocalIPsAndAlias();
					for (String currLocal : alLocal)
					{
						// Removes only exact, case-sensitive matches, one occurrence per local
						// name.
						alResp.remove(currLocal);
					}

					String sProjectName = GetProjectName();
					for (String currNode : alResp)
					{
						nvcResp.set_Item(currNode, GetUrl(currNode, sProjectName, false));
					}
				}

			}
		}
		else if (!CUtil.isNull(sFarmNodes) && sFarmNodes.length() > 0)
		{
			if (sFarmNodes.toUpperCase().startsWith("ABSOLUTE:"))
			{
				usingAbsoluteNames = true;
				sFarmNodes = sFarmNodes.substring(9);
				List<String> arr = Arrays.asList(sFarmNodes.split("\\;"));
				alResp.addAll(arr);

				for (String currNode : alResp)
				{
					nvcResp.set_Item(currNode, GetUrl(currNode, "", true));
				}
			}
			else
			{
				List<String> arr = Arrays.asList(sFarmNodes.split("\\;"));
				alResp.addAll(arr);

				String sProjectName = CSettingsFactory.getSettings().get_Item_CAppSettings("WebProjectName");
				// Without WebProjectName no nodes are registered at all, so HasFarm is false.
				if (!CUtil.isNull(sProjectName) && sProjectName.length() > 0)
				{
					for (String currNode : alResp)
					{
						nvcResp.set_Item(currNode, GetUrl(currNode, sProjectName, false));
					}
				}
			}
		}

		log.logReturnValue("GetFarmNodes", nvcResp);
		return nvcResp;
	}

	/**
	 * Rutina para obtener la direccion IP de las tarjetas que tengo
	 * instaladas en esta maquina y que a la vez extrae sus alias referidos
	 * 
	 * Routine to obtain the IP address of the cards I have
	 * installed on this machine which in turn extracts their alias
	 * @return host names, IP addresses and aliases of the local machine
	 */
	public static List<String> GetLocalIPsAndAlias()
	{
		log.logParameters("GetLocalIPsAndAlias", null);
		List<String> alResp = new ArrayList<String>();

		String sHostName = "";
		IPHostEntry iphEntry = null;
		int i = 0;

		IPAddress ipAddr = null;
		IPAddress[] ipAddresses = null;

		sHostName = Dns.GetHostName();
		alResp.add(sHostName);

		// Every host name, address and alias is collected so a FarmNodes entry naming this machine
		// in any of those forms can be filtered out.
		iphEntry = Dns.GetHostByName(sHostName);
		alResp.add(iphEntry.get_HostName());

		ipAddresses = iphEntry.get_AddressList();
		for (i = 0; i < ipAddresses.length; i++)
		{
			ipAddr = ipAddresses[i];
			alResp.add(ipAddr.ToString());
		}

		for (String alias : iphEntry.get_Aliases())
		{
			alResp.add(alias);
		}

		log.logReturnValue("GetLocalIPsAndAlias", alResp);
		return alResp;
	}

	/**
	 * Get Credentials
	 * 
	 * @return Credentials
	 */
	public static ICredentials GetCredentials()
	{
		String sUserName = "";
		String sPassword = "";

		sUserName = CSettingsFactory.getSettings().get_Item_CAppSettings("CacheWebServiceUserName");
		sPassword = CSettingsFactory.getSettings().get_Item_CAppSettings("CacheWebServicePassword");

		// Credentials are given only when both user name and password are non-empty; otherwise
		// null means no credentials.
		if (CUtil.isNull(sUserName) || (string.get_Length(sUserName) == 0) || CUtil.isNull(sPassword)
				|| (string.get_Length(sPassword) == 0))
		{
			return null;
		}

		return new NetworkCredential(sUserName, sPassword);
	}

	/**
	 * It obtains the URL for call the WebService
	 * 
	 * @param sWebServer
	 *            Web Server
	 * @param sProject
	 *            Project
	 * @param bAbsolute
	 *            whether sWebServer is an absolute node name
	 * @return URL of the WebService
	 */
	public static String GetUrl(String sWebServer, String sProject, boolean bAbsolute)
	{
		log.logParameters("GetUrl", sWebServer, sProject, bAbsolute);
		String url = "";

		if (bAbsolute)
		{
			url = string.Format("{0}/WebServices/{1}.asmx", sWebServer, m_sCacheWebServiceName);
		}
		else
		{
			if (CUtil.isNull(sWebServer) || (string.get_Length(sWebServer) == 0))
			{
				throw new CCacheException(CResources.GetResourceString("CRemoteCache_WebEmpty",
						"CRemoteCache - Empty Web Server Name."));
			}

			if (CUtil.isNull(sProject) || (string.get_Length(sProject) == 0))
			{
				throw new CCacheException(CResources.GetResourceString("CRemoteCache_ProjEmpty",
						"CRemoteCache - Empty Project Name."));
			}

			url = string.Format("http://{0}/{1}/WebServices/{2}.asmx", sWebServer, sProject, m_sCacheWebServiceName);

		}
		log.logReturnValue("GetUrl", url);
		return url;
	}

	/**
	 * Obtains the URL of the WebService of a node for the current project
	 * 
	 * @param sWebServer
	 *            Web Server
	 * @return URL of the WebService
	 */
	public static String GetUrl(String sWebServer)
	{
		return GetUrl(sWebServer, GetProjectName(), false);
	}

	/**
	 * Obtains the name of the project from the path of the current request
	 * 
	 * @return name of the project
	 */
	public static String GetProjectName()
	{
		boolean condition = false;
		Uri uUrl = null;
		String sResp = "";

		// Requires a current HTTP request; outside one this throws.
		uUrl = HttpContext.get_Current().get_Request().get_Url();
		sResp = uUrl.get_AbsolutePath();
		// Keeps the first path segment with both slashes, for example "/Prirovan/x.aspx" gives
		// "/Prirovan/". The search starts at index 2 so the leading slash is skipped.
		sResp = string.Substring(sResp, 0, string.IndexOf(sResp, "/", 2) + 1);

		if (string.get_Chars(sResp, 0) == '/')
			condition = string.get_Chars(sResp, string.get_Length(sResp) - 1) == '/';
		else
			condition = false;
		Debug.Assert(condition);

		// Removes the surrounding slashes, so "/Prirovan/" becomes "Prirovan".
		sResp = string.Substring(sResp, 1, string.get_Length(sResp) - 2);

		return sResp;
	}

	/**
	 * @return the usingAbsoluteNames
	 */
	public static boolean isUsingAbsoluteNames()
	{
		return usingAbsoluteNames;
	}

	/**
	 * @param aUsingAbsoluteNames
	 *            the usingAbsoluteNames to set
	 */
	public static void setUsingAbsoluteNames(boolean aUsingAbsoluteNames)
	{
		usingAbsoluteNames = aUsingAbsoluteNames;
	}

	/**
	 * Method that implement the WebServiceListener interface to handle the callback
	 */
	@Override
	public void callback(WebServiceEvent obj)
	{
		// Failures are only traced, never rethrown, so a node that misses an invalidation keeps
		// its stale entry.
		if (obj.isError())
		{
			String url = obj.getUrl();
			Trace.WriteLine(
					string.Format("Invalidation of Remote Cache failed (Url: {0}, UserName: {1}).", url,CSettingsFactory.getSettings().get_Item_CAppSettings("CacheWebServiceUserName")),
					m_sTraceCategory);
		}

	}

	static void static_inet()
	{
		m_sCacheWebServiceName = "Cache";
		m_nvcFarmNodes = null;
		m_sTraceCategory = "RemoteCache";

	}
}
