package RenneRa.App.ListaDetalle;

import PriroVan.UI.WFBiz.CSite;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class Reports extends CSite
{

	

	public final static String AN_iNET = "rennera";

	public Reports()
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
		// The handler "Page_Load" is bound by its name before the base OnInit runs, so keep that
		// name and the method in step.
		super.OnInit(e);
	}

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(Reports.class, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}

}
