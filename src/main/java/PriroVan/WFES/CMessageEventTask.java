/*
 * Message event step built on the send task. On entry it runs the inherited event processing, and
 * only a throwing event then sends its message and follows its outgoing transitions.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

import Vision.Util.String.CResources;

import system.exception;
import system.string;

/**
 * Represents a message event.
 */
public class CMessageEventTask extends CSendTask
{
	// Indicates if this task sends (throws) message or receives (catches) it.
	protected	boolean	bIsThrow;

	public	boolean isThrow() {
		return bIsThrow;
	}

	public	void	setIsThrow(boolean isThrow) {
		this.bIsThrow = isThrow;
	}

	/**
	 * Advances on the process.
	 */
	public	void	onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		try
		{
			super.processEvent(tskEvtType, workItem);
		}
		catch (Exception ex)
		{
			exception e = system.exception.GetException(ex);
			// On failure the rollback event runs before the error is rethrown with the task and
			// process ids, keeping the original exception as its cause.
			this.doTask(ETaskEventType.OnRollBack, workItem);
			throw new exception(string.Format(
							CResources.GetResourceString("CMessageEventTask_Failed", "Message Event task failed. idTask={0}, idCase={1}. {2}"),
							Integer.valueOf(workItem.get_Task().get_Id()),
									Integer.valueOf(workItem.get_Process().get_Id()),
											ex.getMessage()), e);
		}

		if (bIsThrow)
		{
			SendMessage(workItem, iTaskMessageId, iTransitionMessageId, sCaseIdXPath);
			workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
		}
	}
}
