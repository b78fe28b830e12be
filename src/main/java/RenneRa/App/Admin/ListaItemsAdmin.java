/*
 * Item-list page that takes its organization from the I_ORGANIZATION request item, using -1 when
 * the item is absent. It turns on both checkbox flags before the base load runs.
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CListaDetalle;

import system.Convert;
import system.EventArgs;

public class ListaItemsAdmin extends CListaDetalle {
	
	public static final String AN_iNET = "rennera";
	
	public ListaItemsAdmin(){
		m_bIgnoreReferer = true;
	}
	
	@Override
	public void Page_Load(Object sender, EventArgs e) {
		int orgId = 0;
		if (super.get_Request_CSite().get_Item_IHttpRequest("I_ORGANIZATION") == null) {
			orgId = -1;
		}
		else {
			orgId = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("I_ORGANIZATION"));
		}
		
		idOrganization = orgId;
		m_bCheckBoxItem = true;
		m_bCheckBoxWorkItem = true;
		// The organization and flags are set first so that the base Page_Load sees them.
		super.Page_Load(sender, e);
	}
	
	public int idOrganization = -1;
}
