package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CValidationException;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskEventType;
import PriroVan.EntityManager.CEntity;
import PriroVan.Log.Extended.ExtendedLog;
import PriroVan.WFES.ExceptionManagement.WFE.ProcessException;

import Vision.Util.String.CResources;

import java.util.ArrayList;

import system.Convert;
import system.Int32;
import system.exception;
import system.string;

/// <summary>
/// SendTask.
/// </summary>
public class CSendTask extends CAutomaticTask
{
	protected int iTaskMessageId;
	protected int iTransitionMessageId;
	protected String sCaseIdXPath;

	public int getTaskMessageId()
	{
		return this.iTaskMessageId;
	}

	public void setTaskMessageId(int value)
	{
		this.iTaskMessageId = value;
	}

	public int getTransitionMessageId()
	{
		return this.iTransitionMessageId;
	}

	public void setTransitionMessageId(int value)
	{
		this.iTransitionMessageId = value;
	}

	public String getCaseIdXPath()
	{
		return this.sCaseIdXPath;
	}

	public void setCaseIdXPath(String value)
	{
		this.sCaseIdXPath = value;
	}

	/// <summary>
	/// Processes the event, sends the message and follows the transitions.
	/// </summary>
	/// <param name="tskEvtType">Event type. See ETaskEventType for a list of events.</param>
	/// <param name="workItem">Corresponding workitem.</param>
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		try
		{
			// On failure the event is logged and the task rolled back before rethrowing, so no
			// message is sent and no transitions are followed.
			super.processEvent(tskEvtType, workItem);
		}
		catch (Exception ex)
		{
			exception e = exception.GetException(ex);
			registerErrorInEventLog(e);
			// Roll back the task
			doTask(ETaskEventType.OnRollBack, workItem);
			throw new exception(string.Format(CResources.GetResourceString("CSendTask_Failed",
				"Send task failed. idTask={0}, idCase={1}. {2}"), 
				Integer.valueOf(workItem.get_Task().get_Id()),
				Integer.valueOf(workItem.get_Process().get_Id()), 
				ex.getMessage()), 
				e);
		}
		//Send Message
		SendMessage(workItem, this.iTaskMessageId, this.iTransitionMessageId, this.sCaseIdXPath);

		// Transitions are followed only after the message has been delivered.
		workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
	}

	/// <summary>
	/// Performs an onExit action on the task/workitem
	/// </summary>
	/// <param name="tskEvtType">Type of the event. See ETaskEventType for a list of events.</param>
	/// <param name="workItem">Work item to close.</param>
	public void onExit(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		checkForCancellations(workItem);
	}

	/**
	 * Delivers a message either to a target task (iTaskMessageId) or to a target transition
	 * (iTransitionMessageId); the task id is checked first, and if both are 0 nothing is sent.
	 */
	static void SendMessage(CWorkItem workItem, int iTaskMessageId, int iTransitionMessageId, String sCaseIdXPath)
	{
		int caseId;
		CProcessDefinition procDef;
		CProcess targetProcess;
		CWorkItem targetWorkitem;
		CTask targetTask;
		caseId = 0;
		procDef = null;
		targetProcess = null;
		targetWorkitem = null;
		targetTask = null;
		if (iTaskMessageId != 0)
		{
			procDef = CProcessDefinitionManager.getProcessDefinitionFromTask(iTaskMessageId);
			targetTask = procDef.getTask(iTaskMessageId);
			//If the target task is a receive task, we'll have to get the case using a property
			//from the source process, and then continue the case by executing the target task.
			switch ((int) targetTask.get_TaskType().value__)
			{
				// Task type 31 starts a new case at the target task; types 32 and 38 continue an
				// existing case.
				case 31:
					//Create the process using the target task as the initial task
					CreateProcessInstance(workItem, targetTask, procDef);
					break;

				case 32:
				case 38:
					// The target case id is read from the sender's scope at sCaseIdXPath; a value
					// of 0 or less sends nothing.
					caseId = Convert.ToInt32(workItem.get_Scope().getXPath(sCaseIdXPath));
					if (caseId > 0)
					{
						try
						{
							targetProcess = CProcessManager.getProcessInstance(workItem.get_Process().get_WorkingCredential(), caseId);
						}
						catch (ProcessException wfe)
						{
							// A failure to load the target case is reported as a validation error.
							throw new CValidationException(wfe.getMessage());
						}
						targetWorkitem = targetProcess.getWorkItem(targetTask.get_Id());
						// The target case is advanced only when it has a work item open on the
						// target task.
						if (targetWorkitem != null)
						{
							targetProcess.doWorkItem(iTaskMessageId, (CEntity)null);
						}
					}
					break;
			}
		}
		else
		{
			if (iTransitionMessageId != 0)
			{
				procDef = CProcessDefinitionManager.getProcessDefinitionFromTransition(iTransitionMessageId);
				targetTask = procDef.getTaskFromForTransition(iTransitionMessageId);
				caseId = Convert.ToInt32(workItem.get_Scope().getXPath(sCaseIdXPath));
				if (caseId > 0)
				{
					targetProcess = CProcessManager.getProcessInstance(workItem.get_Process().get_WorkingCredential(), caseId);
					targetWorkitem = targetProcess.getWorkItem(targetTask.get_Id());
					if (targetWorkitem != null)
					{
						ArrayList<Integer> alTransitionIds;
						alTransitionIds = new ArrayList<Integer>();
						alTransitionIds.add(Integer.valueOf(iTransitionMessageId));
						// Only the message transition is followed from the target task.
						targetProcess.doWorkItem(targetTask.get_Id(), (CEntity)null, alTransitionIds);
					}
				}
			}
		}
	}

	private static void CreateProcessInstance(CWorkItem workItem, CTask targetTask, CProcessDefinition procDef)
	{
		CProcess p = null;
		CProcess process = null;
		String processId;
		p = workItem.get_Process();
		process = CProcessManager.createProcess(procDef, p.get_Priority(), p.get_Severity(), 0, 0, 0, ESubProcessType.None, null, p.get_WorkingCredential());
		processId = Int32.ToString(p.get_Id());
		// The cache entry is added only when the key is already present.
		if (CCacheManager.get_GlobalCache().GetData("TST", processId) != null)
		{
			CCacheManager.get_GlobalCache().Add("TST", processId, processId);
		}
		//For Extended Log
		ExtendedLog.Start(("createProcessInstance processId=\"" + process.get_Id()) + "\"", "");
		ArrayList<Integer> alInitialTaskIds;
		alInitialTaskIds = new ArrayList<Integer>();
		alInitialTaskIds.add(targetTask.get_Id());
		// The new case starts directly at the target task.
		process.goToTask(0, alInitialTaskIds, 0, 0, false);
		//For Extended Log
		ExtendedLog.End("createProcessInstance", process.get_Id());
		ExtendedLog.logSub(process.get_Id());
	}
}
