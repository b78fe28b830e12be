/*
 * A search page on CSearch with nine label fields. Its OnInit runs the base InitializeComponent
 * before the base OnInit.
 */
package RenneRa.App.ListaDetalle;

import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBiz.CSearch;

import system.EventArgs;

public class search extends CSearch
{
	public static final String AN_iNET = "rennera";
	public CLabel CLabel1;
	public CLabel CLabel2;
	public CLabel CLabel3;
	public CLabel CLabel4;
	public CLabel CLabel5;
	public CLabel CLabel6;
	public CLabel CLabel7;
	public CLabel CLabel8;
	public CLabel CLabel9;
	@Override
	public void OnInit(EventArgs e)
	{
		super.InitializeComponent();
		super.OnInit(e);
	}

}
