package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.WFES.DA.CTaskDA;

/// <summary>
	/// This task is used to implement a synchronization block
	/// </summary>	
public class CSynchronizatorTask extends CAndJoinTask
{
	/// <summary>
	/// Id of the task we are waiting for.
	/// </summary> 
	public int iTaskToSyncId;	
	public int get_TaskToSyncId ()
	{	    return iTaskToSyncId;
	}			
	public		void set_TaskToSyncId ( int value)
	{		
iTaskToSyncId = value;	}	
	/// <summary>
	/// Evaluate if all tokens were collected in order to lead to exit transitions.
	/// </summary>
	/// <param name="tskEvtType"></param>
	/// <param name="workItem"></param>
	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
	
		// Only the arrival that brings the collected token count up to the expected count fires
		// the outgoing transitions; earlier arrivals return.
		int iTokenNumberToWaitfor = 0;
		int iCurrentTokenNumber = 0;
		iTokenNumberToWaitfor = getTokenNumberToWaitfor(workItem);
		iCurrentTokenNumber = getCurrentTokenNumber(workItem);
		if(iCurrentTokenNumber < iTokenNumberToWaitfor)
			return;
		// The count is reset before transitioning so that a later pass through the same block
		// waits again from the start.
		resetTokenNumberToWaitFor(workItem, iTaskToSyncId);
		workItem.get_Process().doTransitions( workItem, workItem.get_Task().get_Transitions(), false);
	}	
	@Override
	public void onExit(ETaskEventType eventCode, CWorkItem workItem)
	{
		
	}	
	
	
	/// <summary>
	/// Resets the token count to wait for of the synchronized task.
	/// </summary>
	/// <param name="workItem"></param>
	/// <param name="iTaskToSyncId"></param>
	public void resetTokenNumberToWaitFor(CWorkItem workItem, int iTaskToSyncId)
	{		
		CTaskDA taskDA = null;
		taskDA = new CTaskDA();
		taskDA.resetTokenNumberToWaitFor(workItem.get_Id(), workItem.get_Process().get_Id(), iTaskToSyncId);
		taskDA.Dispose();
	}	
	
	/// <summary>
	/// Recover the value of tokens total number that we must wait for. Tihs is the number of different paths thaat reach the join
	/// </summary>
	/// <param name="workItem"></param>
	@Override
	public int getTokenNumberToWaitfor(CWorkItem workItem)
	{
		// With a null work item the expected count is 0, so any arrival passes.
		int iTokenNumber = 0;
		CTaskDA taskDA = null;
		iTokenNumber = 0;
		if(workItem != null)
		{
			taskDA = new CTaskDA();
			// The expected count is the number of split exits recorded for iTaskToSyncId.
			iTokenNumber = taskDA.getSplitExitCount(workItem.get_Id(), workItem.get_Process().get_Id(), iTaskToSyncId);
			taskDA.Dispose();
		}
		return iTokenNumber;
	}	
	
	public static final String AN_iNET = "prirovan.wfes";
	
	
	
}
