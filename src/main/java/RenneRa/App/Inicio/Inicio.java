package RenneRa.App.Inicio;

import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBiz.CInicio;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Start page built on CInicio. The labels are public so the markup can bind to them. The Load
 * handler has a class-specific name, Page_Load_Inicio.
 */
public class Inicio extends CInicio
{
//------------------------------------------------------------------------

	
	public final static String AN_iNET = "rennera";

	/**
	 *  Required field for Designer support.
	 *
	 */
	/* Label */
	public CLabel CLabel1;
	/* Label */
	public CLabel CLabel2;
	/* Label */
	public CLabel CLabel3;
	/* Label */
	public CLabel CLabel4;
	/* Label */
	public CLabel CLabel5;
	/* Label */
	public CLabel CLabel6;
	/* Label */
	public CLabel CLabel7;

	//------------------------------------------------------------------------

	public Inicio()
	{
	}

	//------------------------------------------------------------------------

	public void Page_Load_Inicio(Object sender, EventArgs e)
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
		// The handler is bound by the string "Page_Load_Inicio" before the base OnInit runs. If
		// the method is renamed without changing that string, the reflective lookup fails.
		super.OnInit(e);
	}

	//------------------------------------------------------------------------

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(Inicio.class, "Page_Load_Inicio", new Class[] {Object.class, EventArgs.class})));
	}
	//------------------------------------------------------------------------
}
