package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

/// <summary>
/// Singleton task.
/// </summary>
public class CSingletonTask extends CUserInteractionTask
{
	public static final String AN_iNET = "prirovan.wfes";
	/// <summary>
	/// Enters the task only when the work item has no assignees yet.
	/// </summary>
	/// <param name="tskEvtType">Event type. See ETaskEventType for a list of events.</param>
	/// <param name="workItem">Corresponding workitem.</param>
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		// A work item that already has assignees is left unchanged, so repeated entry does not
		// reassign it.
		if (workItem.get_Assignees().size() != 0)
		{
			return;
		}
		super.onEnter(tskEvtType, workItem);
	}
}
