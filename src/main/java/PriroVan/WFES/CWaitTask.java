/*
 * Implements a wait activity that holds a work item until a scheduled job resumes it. onEnter
 * sends a notification and then schedules a job for the computed wake-up time that calls
 * doWorkItemById for the work item. onExit only checks for cancellations.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.Scheduler.CJob;
import PriroVan.Scheduler.CJobManager;

import Vision.Settings.CSettingsFactory;

import system.Convert;
import system.DateTime;
import system.Int32;
import system.string;

/**
 * Representa una actividad de espera
 */
public class CWaitTask extends CTask
{

	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Tiempo de dureacion de la espera
	 * 
	 */
	public int iWaitDelay;


	/**
	 * Property iWaitDelay
	 * 
	 */
	public int get_WaitDelay()
	{
		return iWaitDelay;
	}

	/**
	 * Property iWaitDelay
	 * 
	 */
	public void set_WaitDelay(int value)
	{
		iWaitDelay = value;
	}

	/**
	 * onEnter
	 * 
	 */
	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		workItem.sendNotification();
		registerWakeUpTime(workItem);
	}

	/**
	 * onExit
	 * 
	 */
	@Override
	public void onExit(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		this.checkForCancellations(workItem);
	}

	/**
	 * Entrada de la actividad: registra el tiempo en que el proceso debe "despertar"
	 * 
	 */
	public void registerWakeUpTime(CWorkItem workItem)
	{
		DateTime dtStartDate = new DateTime();
		DateTime dtRunDate = new DateTime();
		COrganization org = null;
		system.Text.StringBuilder sJobCode = null;
		CJobManager jm = null;
		CJob job = null;

		dtStartDate = (DateTime) (DateTime.get_Now()).MemberwiseClone();
		// Unless the "EnableWorkingTimeSchemaInJobs" setting equals "1", the wait is plain clock
		// minutes: a duration of 90 entered at 10:00 wakes at 11:30.
		if (string.op_Inequality_Boolean(((CSettingsFactory.getSettings().get_Item_CAppSettings("EnableWorkingTimeSchemaInJobs"))), "1"))
		{
			dtRunDate = (DateTime) (dtStartDate.AddMinutes(Convert.ToDouble(workItem.get_Duration()))).MemberwiseClone();
		}
		else
		{
			// With the setting at "1", the duration is applied through the organization's
			// working-time and holiday schemas.
			org = workItem.get_Process().get_Organization();
			dtRunDate = (DateTime) (CWorkingTimeManager.getSolutionDate((DateTime) dtStartDate.MemberwiseClone(), workItem.get_Duration(), org.get_WorkingTimeSchema(), org.get_HolidaySchemaId())).MemberwiseClone();
		}

		sJobCode = new system.Text.StringBuilder();

		jm = new CJobManager();
		// The job is named "Wait WI <work item id>", and its step code carries only the process
		// and work item ids, for example "doWorkItemById(7, 42);".
		job = jm.CreateJob(string.Concat("Wait WI ", new Int32(workItem.get_Id())), string.Concat("Wait Event WorkItem ", new Int32(workItem.get_Id())), JobType.Wait, (DateTime) dtStartDate.MemberwiseClone(), true, -1, -1, -1, workItem.get_Process().get_Id(), workItem.get_Id());
		job.set_NextRunTime_CJob((DateTime) dtRunDate.MemberwiseClone());
		job.Update_CJob();
		jm.Dispose();
		sJobCode.AppendFormat("doWorkItemById({0}, {1});", new Int32(workItem.get_Process().get_Id()), new Int32(workItem.get_Id()));
		job.AddJobStep_CJob("WaitEvent", sJobCode.ToString(), 1, OnEndStep.QuitWithSuccess, OnEndStep.QuitWithFailure);

		// The job also gets a schedule at the wake-up time, in addition to its next run time.
		job.AddJobSchedule_CJob("WaitEvent", false, (DateTime) dtRunDate.MemberwiseClone());

	}
}
