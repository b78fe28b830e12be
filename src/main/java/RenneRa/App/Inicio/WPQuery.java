package RenneRa.App.Inicio;

import PriroVan.UI.WFBiz.CWPQuery;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Page built on CWPQuery. The handler "Page_Load" is attached by its reflected name, before the
 * base OnInit runs.
 */
public class WPQuery extends CWPQuery
{

	public final static String AN_iNET = "rennera";

	public WPQuery()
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
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPQuery.class, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}

}
