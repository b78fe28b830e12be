/*
 * Runs an activity that people work on, tying assignment, timers, alarms, notifications, a
 * scheduled timer-event job and rollback points to the task's events. doTask sends event 1 to
 * onEnter, 2 to onSave and 3 to onExit. onEnter runs the base processEvent itself, while the other
 * events run it after their handler. onExit removes what onEnter registered and updates the
 * rollback point, and onSave disables rollback.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.Defs.ETransitionType;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.Scheduler.CJob;
import PriroVan.Scheduler.CJobManager;

import Vision.Settings.CSettingsFactory;

import java.util.List;

import system.DateTime;
import system.Int32;
import system.string;

/**
 * Representa una actividad que esta asociada a las personas que van a interactuar con el sistema.
 */
public class CUserInteractionTask extends CTask
{

	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Indica si la actividad es un punto de reversión
	 * 
	 */
	public boolean bIsRollbackPoint;

	/**
	 * Enables scope
	 * 
	 */
	public boolean scopeEnabled;


	/**
	 * Property bIsRollbackPoint
	 * 
	 */
	public boolean get_IsRollbackPoint()
	{
		return bIsRollbackPoint;
	}

	/**
	 * Property bIsRollbackPoint
	 * 
	 */
	public void set_IsRollbackPoint(boolean value)
	{
		bIsRollbackPoint = value;
	}

	/**
	 * Property scopeEnabled
	 * 
	 */
	public boolean get_ScopeEnabled()
	{
		return scopeEnabled;
	}

	/**
	 * Property scopeEnabled
	 * 
	 */
	public void set_ScopeEnabled(boolean value)
	{
		scopeEnabled = value;
	}

	/**
	 * doTask
	 * 
	 */
	@Override
	public void doTask(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		boolean bProcessevent = false;
		ETaskEventType eventType = new ETaskEventType();
		if (workItem == null)
		{
			return;
		}

		bProcessevent = true;
		eventType = (ETaskEventType) (tskEvtType).MemberwiseClone();
		switch ((int) eventType.value__)
		{
			case 1 :
				onEnter(tskEvtType, workItem);
				// onEnter already calls super.processEvent, so clearing the flag keeps the event
				// from being processed twice.
				bProcessevent = false;
				break;


			case 2 :
				onSave(tskEvtType, workItem);
				break;


			case 3 :
				onExit(tskEvtType, workItem);
				break;


			default :
				break;
		}

		if (!bProcessevent)
		{
			return;
		}

		super.processEvent(tskEvtType, workItem);
	}

	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		List<CTransition> alTimerTransitions = null;
		workItem.setAssignees(false);
		workItem.registerTimers();
		super.processEvent(tskEvtType, workItem);
		if (bSendAlarms)
		{
			workItem.registerAlarms();
		}
		if (bSendNotification)
		{
			workItem.sendNotification();
		}

		alTimerTransitions = workItem.get_Task().getTransitionEvent(ETransitionType.TimerEvent);
		if (alTimerTransitions.size() <= 0)
		{
			return;
		}
		// Only the first timer-event transition gets a scheduled job, and with none no job is
		// created.
		registerTimerEvent(workItem, alTimerTransitions.get(0));
	}

	@Override
	public void onExit(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		List<CTransition> alTimerTransitions = null;
		if (bSendAlarms)
		{
			workItem.unregisterAlarms();
		}
		alTimerTransitions = workItem.get_Task().getTransitionEvent(ETransitionType.TimerEvent);
		// The job is looked up only when the task has timer-event transitions, the same condition
		// under which onEnter created it.
		if (alTimerTransitions.size() > 0)
		{
			unregisterTimerEvent(workItem);
		}
		workItem.unregisterTimers();
		workItem.removeAssigneesFromLog();
		this.checkForCancellations(workItem);
		updateRollbackpoint(workItem, ETaskEventType.OnExit);
	}

	@Override
	public void onSave(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		updateRollbackpoint(workItem, ETaskEventType.OnSave);
	}
	/**
	 * Registers a scheduled job for the timer events
	 * 
	 */
	public void registerTimerEvent(CWorkItem workItem, CTransition timerTransition)
	{
		int iTimerEventDuration = 0;
		DateTime dtStartDate = new DateTime();
		DateTime dtRunDate = new DateTime();
		COrganization org = null;
		CJobManager jm = null;
		CJob job = null;
		String sJobCode = "";

		iTimerEventDuration = 0;
		dtStartDate = (DateTime) (DateTime.get_Now()).MemberwiseClone();

		// A positive duration on the work item overrides the task's, and with 0 or less the task's
		// duration is used.
		if (workItem.get_TimerEventDuration() > 0)
		{
			iTimerEventDuration = workItem.get_TimerEventDuration();
		}
		else
		{
			iTimerEventDuration = workItem.get_Task().get_TimerEventDuration();
		}

		org = workItem.get_Process().get_Organization();
		// The run time is the start time advanced by the duration through the organization's
		// working-time and holiday schemas rather than by plain clock addition.
		dtRunDate = (DateTime) (CWorkingTimeManager.getSolutionDate((DateTime) dtStartDate.MemberwiseClone(), iTimerEventDuration, org.get_WorkingTimeSchema(), org.get_HolidaySchemaId())).MemberwiseClone();

		jm = new CJobManager();
		// The name "Timer Event WI <work item id>" is what unregisterTimerEvent looks up, so both
		// must be built the same way.
		job = jm.CreateJob(string.Concat("Timer Event WI ", new Int32(workItem.get_Id())), string.Concat("Timer Event WorkItem ", new Int32(workItem.get_Id())), JobType.Wait, (DateTime) dtStartDate.MemberwiseClone(), true, -1, -1, -1, workItem.get_Process().get_Id(), workItem.get_Id());
		job.set_NextRunTime_CJob((DateTime) dtRunDate.MemberwiseClone());
		job.Update_CJob();
		jm.Dispose();
		// For process 7, work item 42 and transition 5 the step code is "doWorkItemById(7, 42,
		// [5]);", with the transition id passed in brackets.
		sJobCode = string.Format("doWorkItemById({0}, {1}, [{2}]);", new Int32(workItem.get_Process().get_Id()), new Int32(workItem.get_Id()), new Int32(timerTransition.get_Id()));
		job.AddJobStep_CJob(string.Concat("Timer Event WI ", new Int32(workItem.get_Id())), sJobCode, 1, OnEndStep.QuitWithSuccess, OnEndStep.QuitWithFailure);

	}


	/**
	 * Unregister the timer event
	 * 
	 */
	public void unregisterTimerEvent(CWorkItem workItem)
	{
		CJobManager JobManager = null;
		CJob job = null;
		JobManager = new CJobManager();
		// Nothing is deleted when no job with that name exists.
		job = JobManager.GetJobByName(string.Concat("Timer Event WI ", new Int32(workItem.get_Id())));
		if (job != null)
		{
			job.Delete_CJob();
		}
		JobManager.Dispose();
	}

	/**
	 * Actualiza o deshabilita el punto de reversion
	 * 
	 */
	public void updateRollbackpoint(CWorkItem workItem, ETaskEventType evt)
	{
		// Acts only when the "EnableRollback" app setting is present and equals "1" and this task
		// is marked as a rollback point.
		if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableRollback") != null && string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableRollback"), "1") && get_IsRollbackPoint())
		{
			// Any event other than OnSave, such as OnExit, records this work item's id as the
			// process rollback point, and OnSave disables rollback instead.
			if (evt.value__ != ETaskEventType.OnSave.value__)
			{
				workItem.get_Process().updateRollbackPoint(workItem.get_Id());
			}
			else
			{
				workItem.get_Process().disableRollback();
			}
		}
	}

}
