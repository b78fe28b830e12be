/*
 * Uses CAlarmAdmin unchanged and only adds the AN_iNET constant "rennera".
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CAlarmAdmin;

public class AlarmsAdmin extends CAlarmAdmin {
	
	public static final String AN_iNET = "rennera";
}
