/*
 * Uses CAlarmTaskAdmin as is and only adds the AN_iNET constant.
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CAlarmTaskAdmin;

public class AlarmsTaskEditor extends CAlarmTaskAdmin {
	
	public static final String AN_iNET = "rennera";
}
