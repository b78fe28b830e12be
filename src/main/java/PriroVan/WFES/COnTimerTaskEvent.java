/*
 * Timer-driven task event. Processing runs the bound rule with the work item's API view and the
 * process properties, and addJob schedules that same rule as a system job tied to the process and
 * work item.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Scheduler.CJob;
import PriroVan.Scheduler.CJobManager;

import java.util.UUID;

import system.DateTime;
import system.IDisposable;

/**
 * Represents an OnTime task event.
 */
public class COnTimerTaskEvent extends CTaskEvent implements IDisposable
{
	public static final String AN_iNET = "prirovan.wfes";

	@Override
	public void Dispose()
	{
		// Repeated calls return at once, so the rule is released only the first time.
		if (disposed)
		{
			return;
		}

		if (rule != null)
		{
			rule.Dispose_IRule();
		}

		disposed = true;
	}

	@Override
	public void Dispose_IDisposable() {
	        
	        Dispose();
	}

	public COnTimerTaskEvent()
	{
	}

	public COnTimerTaskEvent(int iId, ETaskEventType eventType, int taskEvtTime, int taskEvtOrder, int iRuleId, UUID iPolicyId, UUID iPolicyVersionId, int iInterfaceInstanceId, int iLetterBindingId, int iMessageBindingId, UUID documentTemplateBindingId)
	{
		super(iId, eventType, taskEvtTime, taskEvtOrder, iRuleId, iPolicyId, iPolicyVersionId, iInterfaceInstanceId, iLetterBindingId, iMessageBindingId, documentTemplateBindingId);
	}

	@Override
	public void processEvent(CWorkItem workItem)
	{
		Object[] ruleArgs = null;

		// A null work item skips the rule entirely.
		if (workItem == null)
		{
			return;
		}
		// The rule receives exactly two arguments in fixed order: the API work item first, then
		// the process properties.
		ruleArgs = new Object[2];
		ruleArgs[0] = workItem.get_APIWorkItem();
		ruleArgs[1] = workItem.get_Process().get_Properties();
		super.get_Rule().processRule_IRule(ruleArgs);
	}

	public int addJob(DateTime dtStartDate, String sJobName, String sJobDescription, String sJobStepName, String sJobStepDescription, String sScheduleName, CWorkItem workItem)
	{
		CJobManager jm = null;
		CJob job = null;

		// Creates the job manager.
		jm = new CJobManager();
		// Create a new job.
		job = jm.CreateJob(sJobName, sJobDescription, JobType.System, DateTime.get_Now(), true, -1, -1, -1, workItem.get_Process().get_Id(), workItem.get_Id());
		// The manager is disposed right after creating the job, while the job object stays in use
		// for adding its step and schedule.
		jm.Dispose();
		// Add a job step to check for the case.
		job.AddJobStep_CJob(sJobStepName, sJobStepDescription, rule.get_Id_IRule(), "", -1, 
				1, OnEndStep.QuitWithSuccess, OnEndStep.QuitWithFailure);
		// Add a schedule to the job.
		job.AddJobSchedule_CJob(sScheduleName, false, (DateTime)dtStartDate.MemberwiseClone());

		return job.get_Id_CJob();
	}
}
