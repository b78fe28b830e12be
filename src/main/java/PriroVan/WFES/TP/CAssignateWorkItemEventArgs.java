/*
 * Carries the work item for the assign events of CTPWorkItemEventListener; after the handlers run,
 * it persists whatever non-null work item the args hold, so handlers may replace it.
 */
package PriroVan.WFES.TP;

import PriroVan.WFES.CWorkItem;

import system.EventArgs;

public class CAssignateWorkItemEventArgs extends EventArgs
{   	
	public static final String AN_iNET = "prirovan.wfes";
	public CWorkItem workItem = null;
	public CAssignateWorkItemEventArgs()
	{	
		this.workItem = null;
	} //-- END CAssignateWorkItemEventArgs
	
	public CAssignateWorkItemEventArgs(CWorkItem workItem)
	{	
		this.workItem = workItem;
	} //-- END CAssignateWorkItemEventArgs
	
	
} //-- END CAssignateWorkItemEventArgs
