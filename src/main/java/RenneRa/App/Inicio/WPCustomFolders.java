package RenneRa.App.Inicio;

import PriroVan.UI.WFBiz.CWPCustomFolders;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Page built on CWPCustomFolders. The Load handler here is empty, and it is bound by name before
 * the base init runs.
 */
public class WPCustomFolders extends CWPCustomFolders
{

	public final static String AN_iNET = "rennera";

	public WPCustomFolders()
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
		// The binding is done before super.OnInit, so it exists before the base lifecycle
		// proceeds.
		super.OnInit(e);
	}

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPCustomFolders.class, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}

}
