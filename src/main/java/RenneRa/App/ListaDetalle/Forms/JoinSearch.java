/*
 * Extends CJoinSearch with a public DataGridSearch grid field and an empty InitializeComponent.
 */
package RenneRa.App.ListaDetalle.Forms;

import PriroVan.UI.WFBiz.CJoinSearch;

import system.Web.UI.WebControls.DataGrid;

public class JoinSearch extends CJoinSearch
{
	public static final String AN_iNET = "rennera";
	public DataGrid DataGridSearch;

	public void InitializeComponent()
	{

	}
}
