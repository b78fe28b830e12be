/*
 * Uses CAuthLogQuery unchanged and only adds the AN_iNET constant "rennera".
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CAuthLogQuery;

public class AuthLogQuery extends CAuthLogQuery {
	
	public static final String AN_iNET = "rennera";
}
