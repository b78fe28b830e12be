package RenneRa.App.Analisis;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.Page;
import system.eventHandler;

public class Menu extends Page
{

	public final static String AN_iNET = "rennera";

	public Menu()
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
		// InitializeComponent runs before the base OnInit so the Load handler is attached before
		// the base class starts the page lifecycle.
		super.OnInit(e);
	}

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(Menu.class, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}

}
