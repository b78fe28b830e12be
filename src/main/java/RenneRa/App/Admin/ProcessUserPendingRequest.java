/*
 * Uses CProcessUserPendingRequest as is, adding AN_iNET and an empty
 * InitializeComponent_ProcessUserPendingRequest.
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CProcessUserPendingRequest;

public class ProcessUserPendingRequest extends CProcessUserPendingRequest {
	
	public static final String AN_iNET = "rennera";
	
	public void InitializeComponent_ProcessUserPendingRequest() {
		
	}
}
