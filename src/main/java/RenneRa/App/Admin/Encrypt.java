/*
 * Uses CEncrypt unchanged and only adds the AN_iNET constant "rennera".
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CEncrypt;

public class Encrypt extends CEncrypt {
	
	public static final String AN_iNET = "rennera";
}
