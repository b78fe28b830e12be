/*
 * Uses CUserPendingRequests unchanged and only adds the AN_iNET constant "rennera".
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CUserPendingRequests;

public class UserPendingRequests extends CUserPendingRequests {
	
	public static final String AN_iNET = "rennera";
}
