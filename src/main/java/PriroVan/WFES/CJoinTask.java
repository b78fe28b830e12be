package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.WFES.DA.CTaskDA;

/**
 * <summary>
 * Join Task.
 * </summary>
 */
public class CJoinTask extends CTask
{
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Call back when this task workitem enter.
	 */
	public	void	onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		// Join tasks can be reached any number of times.
		// The join is performed only when no tokens remain on the predecesor tasks.
		if (getCurrentTokenNumberOnPredecesors(workItem)!=0)
		{
			return;
		}

		// Follows every outgoing transition of the task without filtering.
		workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
	}

	/**
	 * Gets the current number of tokens on the predecesor tasks.
	 */
	public	int		getCurrentTokenNumberOnPredecesors(CWorkItem workItem)
	{
		int iTokenNumber;
		CTaskDA taskDA;

		taskDA = null;

		iTokenNumber = 0;
		// A null work item yields zero tokens, which callers treat as ready to join.
		if (workItem != null)
		{
			taskDA = new CTaskDA();
			iTokenNumber = taskDA.getCurrentTokenNumberOnPredecesors(workItem.get_Process().get_Id(), workItem.get_Task().get_Id());
			// Dispose is skipped if the lookup throws.
			taskDA.Dispose();
		}

		return iTokenNumber;
	}
}
