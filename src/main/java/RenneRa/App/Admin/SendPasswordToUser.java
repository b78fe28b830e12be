/*
 * Uses CSendPasswordToUser as is and only adds the AN_iNET constant "rennera".
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CSendPasswordToUser;

public class SendPasswordToUser extends CSendPasswordToUser {
	
	public static final String AN_iNET = "rennera";
}
