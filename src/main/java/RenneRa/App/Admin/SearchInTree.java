/*
 * A further CAdminUser subclass used unchanged, with only the AN_iNET constant added.
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CAdminUser;

public class SearchInTree extends CAdminUser {
	
	public static final String AN_iNET = "rennera";
}
