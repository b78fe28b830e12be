/*
 * Uses CErrorMessage as is and only adds the AN_iNET constant "rennera".
 */
package RenneRa;

import PriroVan.UI.WFBiz.CErrorMessage;

public class ErrorMessage extends CErrorMessage {
	
	public static final String AN_iNET = "rennera";
}
