/*
 * Uses CAdminItem as is and only adds the AN_iNET constant "rennera".
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CAdminItem;

public class ItemsAdminAction extends CAdminItem {
	
	public static final String AN_iNET = "rennera";
}
