/*
 * Uses CDefaultAssignationUser as is and only adds the AN_iNET constant "rennera".
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CDefaultAssignationUser;

public class DefaultAssignationUser extends CDefaultAssignationUser {
	
	public static final String AN_iNET = "rennera";
}
