/*
 * Serves AJAX calls. Page_Load clears the response and turns off caching, then gathers the request
 * parameters into a Hashtable, taking them from the query string or, when that is empty, from the
 * posted form. It turns the "action" parameter into a number and asks an AJAXActionManager bound
 * to this page for the matching action. That action runs on the whole parameter table, and its
 * JSON result is written before the response is ended. OnInit must register Page_Load before the
 * base initialization.
 */
package RenneRa.App.Ajax;

import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.AJAX.AJAXActionException;
import PriroVan.UI.AJAX.AJAXActionManager;
import PriroVan.UI.WFBiz.CSite;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import system.Collections.Specialized.NameValueCollection;
import system.Convert;
import system.EventArgs;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.eventHandler;
import system.string;

public class AJAXGateway extends CSite
{
	public static final String AN_iNET = "rennera";

	public void Page_Load(Object sender, EventArgs e)
	{ 
		Object paramsSource = null;
		Object actionValue = null;
		Hashtable htParams = null;

		String sAction = "";

		String sJson;
		sJson = "";

		int iAction = 0;


		AJAXActionManager ajaxManager = null;
		AJAXAction action = null;
		JSONObject jsItems = null;

		try
		{    
			//-- Prepare an uncached response
			super.get_Response_CSite().Clear_IHttpResponse();
			// An expiry of -1 together with the no-cache header keeps browsers and proxies from
			// reusing an earlier JSON reply.
			super.get_Response_CSite().set_Expires_IHttpResponse(-1);
			super.get_Response_CSite().AddHeader_IHttpResponse("Cache-Control", "no-cache");

			//-- Get parameters from the query string, or from the form when the query string is empty
			if (!(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Count() > 0))
			{
				paramsSource = ConvertQueryStringToHashTable(super.get_Request_CSite().get_Form_IHttpRequest());
			}
			else
			{
				paramsSource = ConvertQueryStringToHashTable(super.get_Request_CSite().get_QueryString_IHttpRequest());
			}

			htParams = (Hashtable) paramsSource;

			//-- Get action
			if (htParams.get("action") == null)
			{
				actionValue = null;
			}
			else
			{
				actionValue = Objectpeer.ToString(htParams.get("action"));
			}

			sAction = (String) actionValue;

			iAction = -1;


			// A missing or empty action parameter is rejected here, before any numeric conversion
			// is tried.
			if (sAction == null || string.get_Length(sAction) <= 0)
			{
				throw new AJAXActionException("Unknown action");
			}

			// For example, the parameter value "7" gives action number 7, which GetAction then
			// maps to a concrete action.
			iAction = Convert.ToInt32(sAction);

			//-- Instance an action from AJAX action manager
			ajaxManager = new AJAXActionManager(this);
			action = ajaxManager.GetAction(iAction);

			//-- Execute action
			jsItems = action.execute(htParams);
			sJson = jsItems.toString();

			//--Send json string
			super.get_Response_CSite().Write_IHttpResponse(sJson);
			// Ending the response keeps any further page output from being added after the JSON
			// text.
			super.get_Response_CSite().End_IHttpResponse();
		}
		catch (JSONException ex)
		{

		}
	}


	//--Get parameters, joining multiple values of a key with commas
	public Hashtable ConvertQueryStringToHashTable(NameValueCollection nvParams)
	{
		Hashtable htValues = null;

		String sKey = "";
		String sValue = "";
		String[] sValues = null;
		String[] keys = null;

		int i = 0;

		htValues = new Hashtable();
		keys = nvParams.get_AllKeys();

		for (i = 0; i < keys.length; i++)
		{
			sKey = keys[i];

			sValues = nvParams.GetValues(sKey);
			// A key sent more than once is joined into one string; for example, id=1&id=2 is
			// stored under "id" as "1,2".
			sValue = string.Join(",", sValues);
			htValues.put(sKey, sValue);
		}

		return htValues;
	}


	@Override
	public void OnInit(EventArgs e)
	{
		InitializeComponent();
		super.OnInit(e);
	}


	public void InitializeComponent()
	{    
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(AJAXGateway.class, "Page_Load", new Class[] { Object.class, EventArgs.class})));
	}
}
