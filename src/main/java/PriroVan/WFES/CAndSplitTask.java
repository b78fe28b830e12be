/*
 * Implements an AND split: on entry it adds the task's number of outgoing transitions to a running
 * count kept in the operation cache under "AST" and "0", then fires all of those transitions.
 */
package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.ETaskEventType;

import system.Convert;
import system.Int32;

//------------------------------------------------------------------
// NET definition: public class CAndSplitTask : CSplitTask

//------------------------------------------------------------------
public class CAndSplitTask extends CSplitTask {
	public static final String AN_iNET = "prirovan.wfes";

	public void onEnter(ETaskEventType tskEvt, CWorkItem workItem)
	{
		Object oTransCount = null;

		oTransCount = CCacheManager.get_OperationCache().GetData_COperationCacheManager("AST", "0");
		// E.g. a stored count of 2 and a task with 3 transitions stores 5; with no stored value
		// the count starts at 3.
		if (oTransCount == null)
		{
			CCacheManager.get_OperationCache().Add("AST", "0", new Int32(workItem.get_Task().get_Transitions().size()));
		}
		else
		{
			CCacheManager.get_OperationCache().Add("AST", "0", new Int32(Convert.ToInt32(oTransCount) + workItem.get_Task().get_Transitions().size()));
		}

		workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
	}
}
