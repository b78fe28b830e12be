package RenneRa.App.ListaDetalle.Forms;

import PriroVan.UI.WFBiz.CSite;

import system.Convert;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/** DisableDelegate */
public class DisableDelegate extends CSite
{

	public static final String AN_iNET = "rennera";

	/** Handles the Load event of the DisableDelegate control.
	 @param sender The source of the event.
	 @param e The <see cref="System.EventArgs"/> instance containing the event data. */
	public void Page_Load(Object sender, EventArgs e)
	{
		// The return URL and the user whose delegation is disabled come from the query string

		String sURL = "";
		int iIdUser = 0;

		sURL = super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("ReturnURL");
		iIdUser = Convert.ToInt32(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("idUser"));
		// Delegation is disabled before the URL is checked, so it happens even when no redirect
		// follows.
		super.DisableDelegation(iIdUser);
		// Only URLs inside this application are followed; any other value gets no redirect.
		if (sURL != null && isLocalUrl(sURL))
		{
			super.get_Response_CSite().Redirect_IHttpResponse(sURL);
		}
	}

	/** Returns whether the given URL points into this application (relative, no scheme or host). */
	private static boolean isLocalUrl(String url)
	{
		// Trim first, so leading blanks cannot hide a leading "//" from the checks below.
		String s = url.trim();
		for (int i = 0; i < s.length(); i++)
		{
			if (s.charAt(i) < ' ')
			{
				return false;
			}
		}
		// Two leading slashes in any mix of / and \ mean a host follows, as in "//host/x".
		if (s.startsWith("//") || s.startsWith("\\\\") || s.startsWith("/\\") || s.startsWith("\\/"))
		{
			return false;
		}
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '/' || c == '\\' || c == '?' || c == '#')
			{
				return true;
			}
			if (c == ':')
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public void OnInit(EventArgs e)
	{
		//
		// CODEGEN: This call is required by the ASP.NET Web Form Designer.
		//
		InitializeComponent();
		super.OnInit(e);
	}

	/** Required method for Designer support - do not modify
	 the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this,
				MethodInfo.GetMethodInfo(DisableDelegate.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));

	}
}
