/*
 * Link event step. A throwing link looks up its paired link by name and display name and jumps the
 * process there, and a catching link follows its outgoing transitions.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

/**
 * Represents a link event.
 */
public class CLinkEventTask extends CMessageEventTask
{
	/**
	 * Advances on the process.
	 */
	public	void	onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		if (isThrow())
		{
			CTask targetLinkTask = workItem.get_Process().get_ProcessDefinition().getPairLink(workItem.get_Task().get_Name(), workItem.get_Task().get_DisplayName());
			workItem.get_Process().forceGoToTask(workItem.get_Task().get_Id(), targetLinkTask.get_Id(), workItem.get_Id(), false, workItem);
		}
		else
		{
			workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
		}
	}
}
