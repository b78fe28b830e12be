package PriroVan.WFES;

import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.Defs.ETaskEventType;

import Vision.Util.String.CResources;

import system.Int32;
import system.exception;
import system.string;

/**
 * Automatic asynchronous task class.
 */
public class CAutomaticAsynchTask extends CAutomaticTask
{
	/**
	 * Like CAutomaticTask, but instead of running transitions it queues an asynch workitem.
	 */
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Override OnEnter method to create and queue an asynchronous workitem for post processing purposes.
	 * @param tskEvtType Type of event raised by Workflow Manager
	 * @param workItem Workitem to process.
	 */
	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		exception ex = null;

		try
		{
			super.processEvent(tskEvtType, workItem);
		}
		catch (Exception thrown)
		{
			ex = exception.GetException(thrown);

			// The error is logged and a rollback is run before the wrapped error is rethrown. In
			// that case no asynch workitem is created.
			super.registerErrorInEventLog(ex);

			// Rollback
			doTask(ETaskEventType.OnRollBack, workItem);

			throw new exception(string.Format(
					CResources.GetResourceString("CAutomaticTask_Failed", "Automatic task failed. idTask={0}, idCase={1}. {2}"),
					new Int32(workItem.get_Task().get_Id()), new Int32(workItem.get_Process().get_Id()), ex.get_Message()), ex);
		}

		// create an asynch feedback workitem, and queue it
		if (bShowFeedback)
		{
			// With feedback shown, the workitem is queued for immediate processing. Without
			// feedback, it goes to batch processing.
			workItem.get_Process().createAsynchWorkitem(workItem, EAsynchWorkitemState.ImmediateProcessing);
		}
		else
		{
			workItem.get_Process().createAsynchWorkitem(workItem, EAsynchWorkitemState.BatchProcessing);
		}
	}
}
