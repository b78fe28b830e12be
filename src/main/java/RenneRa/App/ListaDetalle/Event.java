package RenneRa.App.ListaDetalle;

import PriroVan.UI.WFBiz.CEvent;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/**
 * Event page on CEvent. It adds only an empty Load handler, and that handler is bound by name.
 */
public class Event extends CEvent
{
//------------------------------------------------------------------------

	

	public final static String AN_iNET = "rennera";

	//------------------------------------------------------------------------

	public Event()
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
		// InitializeComponent runs before the base OnInit so the handler is registered first.
		// Renaming Page_Load breaks the reflective lookup.
		super.OnInit(e);
	}

	//------------------------------------------------------------------------

	/**
	 *  Required method for Designer support - do not modify
	 *  the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(Event.class, "Page_Load", new Class[] {Object.class, EventArgs.class})));
	}
	//------------------------------------------------------------------------
}
