/*
 * A search page on CQuery that registers an empty Page_Load_WPSearch handler for Load during
 * OnInit, before the base OnInit runs.
 */
package RenneRa.App.ListaDetalle;

import PriroVan.UI.WFBiz.CQuery;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

public class WPSearch extends CQuery
{
	public static final String AN_iNET = "rennera";
	@Override
	public void OnInit(EventArgs e)
	{
		InitializeComponent_WPSearch();
		super.OnInit(e);
	}

	public void InitializeComponent_WPSearch()
	{
		// Reflection finds the handler by name and parameter types, so renaming it breaks this
		// registration.
		super.add_Load(new eventHandler(this,MethodInfo.GetMethodInfo(WPSearch.class, "Page_Load_WPSearch", new Class[] { Object.class, EventArgs.class })));
	}

	public void Page_Load_WPSearch (Object sender, EventArgs e)
	{

	}
}
