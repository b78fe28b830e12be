package RenneRa.App.Inicio;

import PriroVan.UI.WFBiz.CInicio;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Shares the CInicio base with Inicio. It uses its own handler name, Page_Load_WPTree, so that its
 * handler is kept distinct from the other class's.
 */
public class WPTree extends CInicio
{
//------------------------------------------------------------------------

	
	public final static String AN_iNET = "rennera";

	//------------------------------------------------------------------------

	public WPTree()
	{
	}

	//------------------------------------------------------------------------

	public void Page_Load_WPTree(Object sender, EventArgs e)
	{
	}

	//------------------------------------------------------------------------

	@Override
	public void OnInit(EventArgs e)
	{
		//
		// CODEGEN: This call is required by the ASP.NET Web Form Designer.
		//
		InitializeComponent();
		// The string "Page_Load_WPTree" must match the method name exactly, because the lookup is
		// by reflection at init.
		super.OnInit(e);
	}

	//------------------------------------------------------------------------

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPTree.class, "Page_Load_WPTree", new Class[] {Object.class, EventArgs.class})));
	}
	//------------------------------------------------------------------------
}
