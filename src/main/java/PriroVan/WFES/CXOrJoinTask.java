/*
 * Join task that on entry passes all of its task's transitions to the process's doTransitions, and
 * on exit runs checkForCancellations for the workitem.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

/**
 * Exclusive OR join task class
 *
 */
public class CXOrJoinTask extends CTask 
{
    public static final String AN_iNET = "prirovan.wfes";

    public CXOrJoinTask()		
	  { super();}
	
	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem) 
	{			
		workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);		
	}
	
	@Override
	public void onExit (ETaskEventType tskEvtType, CWorkItem workItem)
	{
		this.checkForCancellations(workItem);
	}
	
	
}
