package RenneRa.App.Analisis;

import PriroVan.UI.WFBiz.CAnalisis;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Analysis page that takes its behaviour from CAnalisis; this class only adds a Load handler, and
 * that handler is empty.
 */
public class VistaOlap extends CAnalisis
{
//------------------------------------------------------------------------

	
	public final static String AN_iNET = "rennera";

	//------------------------------------------------------------------------

	public VistaOlap()
	{
	}

	//------------------------------------------------------------------------

	public void Page_Load(Object sender, EventArgs e)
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
		// The Load handler is attached before the base OnInit runs. The handler is looked up by
		// its name "Page_Load", so renaming that method breaks the binding.
		super.OnInit(e);
	}

	//------------------------------------------------------------------------

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(VistaOlap.class, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}
	//------------------------------------------------------------------------
}
