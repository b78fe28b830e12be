package RenneRa.App.ListaDetalle.Forms;

import PriroVan.UI.WFBiz.CPageFavoritesSearch;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/** FavoritesSearch */
public class FavoritesSearch extends CPageFavoritesSearch
{

	public static final String AN_iNET = "rennera";

	@Override
	public void OnInit(EventArgs e)
	{
		//
		// CODEGEN: This call is required by the ASP.NET Web Form Designer.
		//
		InitializeComponent();
		// Base init runs after the Load handler is attached.
		super.OnInit(e);
	}

	/** Required method for Designer support - do not modify
	 the contents of this method with the code editor.
	 */
	public void InitializeComponent()
	{
		// Page_Load is inherited from the base page and looked up on this instance
		super.add_Load(new eventHandler(this,
				MethodInfo.GetMethodInfo(this, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}
}
