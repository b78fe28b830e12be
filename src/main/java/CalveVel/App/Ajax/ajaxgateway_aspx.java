/*
 * Sets up the AJAX gateway page. The constructor records one file dependency in a static list,
 * which happens only while the static flag __initialized is false. FrameworkInitialize later
 * passes that list to the base page, enables the view-state MAC and calls request input
 * validation.
 */
package CalveVel.App.Ajax;

import RenneRa.App.Ajax.AJAXGateway;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Web.SessionState.IRequiresSessionState;

public class ajaxgateway_aspx extends AJAXGateway implements IRequiresSessionState
{

	public static final String AN_iNET = "ajaxgateway_aspx_calvevel_app_ajax";
	public static boolean __initialized;
	public static arrayList __fileDependencies;
	/**
	 * Every construction sets the script timeout. The dependency list is built only once, because
	 * the constructor sets __initialized to true after building it.
	 */
	public ajaxgateway_aspx()
	{
		if (!__initialized)
		{
			arrayList dependencies = null;
			dependencies = new arrayList();
			dependencies.Add(".\\RenneRa\\App\\Ajax\\AJAXGateway.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	static
	{
		static_inet();
	}

	static void static_inet()
	{
		__initialized = false;
	}

	public boolean  get_SupportAutoEvents()
	{
		return false;
	}

	public String  get_TemplateSourceDirectory()
	{
		return "";
	}

	/**
	 * Registers no render delegate, unlike the other two pages in this document.
	 */
	public void __BuildControlTree(system.Web.UI.Control __ctrl)
	{
	}

	public void FrameworkInitialize()
	{
		__BuildControlTree(this);
		super.set_FileDependencies(ajaxgateway_aspx.__fileDependencies);
		super.set_EnableViewStateMac(true);
		get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return 5381;
	}

	public global_asax get_ApplicationInstance()
	{
		return (global_asax) get_Context().get_ApplicationInstance();
	}
}
