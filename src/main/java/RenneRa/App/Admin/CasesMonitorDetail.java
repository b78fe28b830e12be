package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CCasesMonitorDetail;

/**
 * This class is for case monitoring detail.
 */
public class CasesMonitorDetail extends CCasesMonitorDetail {
	
	/**
	 * Page class whose behaviour comes entirely from the inherited base class.
	 */
	public static final String AN_iNET = "rennera";
}
