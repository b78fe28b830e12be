package RenneRa.WorkPortal;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.BaseUserControl;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;
import system.string;

/**
 * Template control; the public fields are set by the markup that embeds it.
 */
public class WPLeftPanelHeaderBar extends BaseUserControl
{
	public WPLeftPanelHeaderBar()
	{
	}

	public static final String AN_iNET = "rennera";

	/*#region "Template Parameters"*/
	public String HRef="";
	public String BAName="";
	public String BAImageName="";
	public String BADisplayNameResource="";
	public boolean IsFirstImage=false;
	/*#endregion*/

	public String get_BADisplayName()
	{
			String displayName = "";
			// An empty resource key yields an empty display name without a resource lookup.
			if(string.op_Inequality_Boolean(BADisplayNameResource, ""))
			{
				displayName = CResourceManager.get_RM().GetString(BADisplayNameResource);
			}
			else
			{
				displayName = "";
			}
			return displayName;
	}

	public void Page_Load(Object sender, EventArgs e)
	{
	}

	@Override
	public void OnInit(EventArgs e)
	{
			/*
            CODEGEN: This call is required by the ASP.NET Web Form Designer.
            */
            InitializeComponent();
            // InitializeComponent runs before the base OnInit so Page_Load is registered first.
            super.OnInit(e);
	}

	/**
            Required method for Designer support - do not modify
            the contents of this method with the code editor.
            */
	public void InitializeComponent()
	{
			add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPLeftPanelHeaderBar.class, "Page_Load", new Class[] { Object.class, EventArgs.class })));
	}
}
