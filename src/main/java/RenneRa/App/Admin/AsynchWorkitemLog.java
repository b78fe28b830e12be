/*
 * Uses CAsynchWorkitemLog as is and only adds the AN_iNET constant "rennera".
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CAsynchWorkitemLog;

public class AsynchWorkitemLog extends CAsynchWorkitemLog {
	
	public static final String AN_iNET = "rennera";
}
