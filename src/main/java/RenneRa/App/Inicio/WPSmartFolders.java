package RenneRa.App.Inicio;

import PriroVan.UI.WFBiz.CWPSmartFolders;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Page built on CWPSmartFolders. The Load handler here is empty, and it is bound by name before
 * the base init runs.
 */
public class WPSmartFolders extends CWPSmartFolders
{

	public final static String AN_iNET = "rennera";

	
	public WPSmartFolders()
	{
	}

	public void Page_Load(Object sender, EventArgs e)
	{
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

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPSmartFolders.class, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}

}
