/*
 * Implements an AND join: on each entry of a work item the task compares the number of tokens that
 * have arrived for this process and task with the number it must wait for, both read through
 * CTaskDA, and fires the task's outgoing transitions only once enough have arrived.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.WFES.DA.CTaskDA;

//------------------------------------------------------------------
// NET definition: public class CAndJoinTask : CXOrJoinTask

//------------------------------------------------------------------
public class CAndJoinTask extends CXOrJoinTask {
	public static final String AN_iNET = "prirovan.wfes";
	public void onEnter(ETaskEventType tskEvt, CWorkItem workItem) 
	{
		int iTokenNumberToWaitfor = 0;
		int iCurrentTokenNumber = 0;
		
		// Get number of tokens we're waiting for
		
			iTokenNumberToWaitfor = this.getTokenNumberToWaitfor(workItem);
		
		// Get the current number
		
			iCurrentTokenNumber = this.getCurrentTokenNumber(workItem);

		// E.g. waiting for 3 tokens with 2 arrived returns without doing anything; the third
		// arrival, or more, fires the transitions.
		if (iCurrentTokenNumber < iTokenNumberToWaitfor)
		{
			// No hacer nada;
			return;
		}
		else
		{
			// Hacer las transiciones.
			workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
		}
	}

	/**
	 * Returns the token count configured for the work item's task, or 0 for a null work item.
	 */
	public int getTokenNumberToWaitfor(CWorkItem workItem)
	{
		int iTokenNumber = 0;
		CTaskDA taskDA = null;

		iTokenNumber = 0;
		
		if (workItem != null)
		{
			taskDA = new CTaskDA();
			iTokenNumber = taskDA.getTokenNumberToWaitfor(workItem.get_Task().get_Id());
			taskDA.Dispose();
		}

		return iTokenNumber;
	}

	/**
	 * Counts the tokens for this task within the work item's own process, so separate process
	 * instances keep separate counts.
	 */
	public int getCurrentTokenNumber(CWorkItem workItem)
	{
		int iTokenNumber = 0;
		CTaskDA taskDA = null;
		
		iTokenNumber = 0;
		
		if (workItem != null)
		{
			taskDA = new CTaskDA();
			iTokenNumber = taskDA.getCurrentTokenNumber(workItem.get_Process().get_Id(), workItem.get_Task().get_Id());
			taskDA.Dispose();
		}

		return iTokenNumber;
	}
}
