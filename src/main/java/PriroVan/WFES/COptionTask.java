package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

/**
 * 
 * TaskType Option is used to say that the task is of type
 *  Parallel Gateway
 */
public class COptionTask extends CTask
{
	public static final String AN_iNET = "prirovan.wfes";

	@Override
	public	void	onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		// Every outgoing transition is followed unconditionally.
		workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
	}
}
