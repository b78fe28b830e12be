package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.WFES.ExceptionManagement.WFE.ScopeNotFoundException;

import Vision.Util.String.CResources;

/**
 * Error end event: cancels the work item and raises a sub process exception.
 */
public class CErrorEndEventTask extends CTask
{
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Advances on the process.
	 */
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		// Error end events are only valid inside a sub process scope; without one a
		// ScopeNotFoundException is raised before anything is cancelled.
		if (workItem.get_Scope() == null)
		{
			throw new ScopeNotFoundException(
					CResources.GetResourceString(
							"CException_SubProcessException",
					        "Error End Event must be used inside a Sub Process"));
		}

		workItem.doCancellation();

		// Cancellation happens first, then the exception always propagates, so this method never
		// returns normally.
		throw new CSubProcessException(workItem);
	}
}
