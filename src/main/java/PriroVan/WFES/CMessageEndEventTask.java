package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.ETaskEventType;

import system.Convert;

/**
 * Represents an End Message Event.
 */
public class CMessageEndEventTask extends CMessageEventTask
{
	/**
	 * onEnter method.
	 */
	public	void	onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		// The message is sent before this branch is closed, so a send failure leaves the work item
		// open.
		SendMessage(workItem, iTaskMessageId, iTransitionMessageId, sCaseIdXPath);
		// Aborts this branch (cancel this workitem)
		CTerminateTask.closeWorkItem(workItem);
		// Terminates the process only when the operation cache holds no positive transaction count
		Object oTransCount = CCacheManager.get_OperationCache().GetData("AST", "0");
		// A missing cache entry counts as zero, so the process may terminate; any positive count
		// skips the token check.
		if (oTransCount == null || (oTransCount != null && Convert.ToInt32(oTransCount) <= 0))
			CTokenCollectorTask.terminateProcessIfNoMoreTokens(workItem);
	}
}
