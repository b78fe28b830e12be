/*
 * Base for alarm behaviors: subclasses supply the sender, its assignees, creator and organization
 * and implement register, unregister, reassign, enable and disable, while this class holds the
 * shared scheduler and log plumbing. addJob creates a scheduler job tied to the sender's process
 * and work item, with one step running the given job code and a schedule whose start date and
 * recurrence a caller can compute with getStartDate and getRecurrTime. removeJob, enableJob,
 * disableJob and reassignJob each read a job by identifier through a new CJobManager and act on
 * it. The log methods pass straight through to alarmBehaviorDA.
 */
package PriroVan.WFES;

import PriroVan.Defs.EAlarmLapseMode;
import PriroVan.Defs.EAlarmRecurrMode;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CWorkingTimeSchema;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.Scheduler.CJob;
import PriroVan.Scheduler.CJobManager;
import PriroVan.WFES.DA.CAlarmBehaviorDA;

import java.util.List;

import system.Collections.arrayList;
import system.DateTime;
import system.Objectpeer;
import system.Run;
import system.exception;

//------------------------------------------------------------------
// NET definition: public abstract class CAlarmBehavior

//------------------------------------------------------------------
public abstract class CAlarmBehavior extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";
///////////////////////////////////////////////////////////////////
//
///  Abstract Properties
//
//////////////////////////////////////////////////////////////////
    /// <summary>
    /// Returns an object with the proper behavior
    /// </summary>
	public abstract Object get_Sender();

   /// <summary>
    /// Returns the assignees of the sender.
    /// </summary>
	public abstract List<CUser>  get_Assignees();
	
   /// <summary>
    /// Returns the identifier of the creator user.
    /// </summary>
	public abstract int get_CreatorUserId();

   /// <summary>
    /// Returns an object with the organization used for sender. 
    /// </summary>
	public abstract COrganization get_Organization();

 //////////////////////////////////////////////////////////////////////////////////////////////////////////////
///  Abstract Methods
//
//////////////////////////////////////////////////////////////////
    /// <summary>
    /// Registeres Alarms for the current sender.
    /// </summary>
	public abstract void registerAlarms();

    /// <summary>
    /// Unregisteres Alarms for the current sender.
    /// </summary>
	public abstract void unregisterAlarms();

    /// <summary>
    /// Reassigns Alarms for the current sender.
    /// </summary>
	public abstract void reassignAlarms();

    /// <summary>
    /// Returns pending Alarms for the current sender.
    /// </summary>
	public abstract arrayList getAlarms();

    /// <summary>
    /// Enables Job according to sender.
    /// </summary>
	/// <param name="alarm">Alarm object.</param>
	public abstract void enableJob(CAlarm alarm);


    /// <summary>
    /// Disables Job according to this sender.
    /// </summary>
	/// <param name="alarm">Alarm object.</param>
	public abstract void disableJob(CAlarm alarm);


///////////////////////////////////////////////////////////////////
//
///  OPEN Class Contract implementation.
//
//////////////////////////////////////////////////////////////////
	/// <summary>
	/// Dispose all objects in AlarmBehavior.
	/// </summary>
	public abstract void Dispose();

	
	/**
	 * Creates, schedules and returns the identifier of a job for the alarm; with a null alarm
	 * nothing is created and 0 is returned.
	 */
	public int addJob(CAlarm alarm,DateTime dtStartDate, int iRecurrTime, 
			 													String sJobCode, String sJobName, String sJobDescription, 
																String sJobStepName, String sJobStepDescription, 
																String sScheduleName)
	{
		CProcess senderProcess=null;
		CWorkItem senderWorkItem=null;
		int senderProcessId = 0; 
		int senderWorkItemId=0; 
		int scheduleFlag = 0;
		Object   scheduleResult = null;
		int iJobId = 0;
		int idProcess = 0;
		int idWorkitem=0; 
		CJobManager jm =null;
		CJob job = null; 

        iJobId = 0;
        if(alarm != null)
		{
			jm = new CJobManager();
			
			// A sender that is not a CProcess gives -1 here, and one that is not a CWorkItem gives
			// -1 below, so at most one of the two ids is real.
			if(this.get_Sender() != null && (senderProcess = (this.get_Sender() instanceof CProcess ? (CProcess)this.get_Sender() : null)) != null)
				senderProcessId =((CProcess) this.get_Sender()).get_Id();
			else 
				senderProcessId = -1;
			
			idProcess = senderProcessId;

			if(this.get_Sender() != null && (senderWorkItem = (this.get_Sender() instanceof CWorkItem ? (CWorkItem)this.get_Sender() : null)) != null)
				senderWorkItemId = ((CWorkItem) this.get_Sender()).get_Id();
			else
				senderWorkItemId = -1;
			
			idWorkitem = senderWorkItemId;

			// For a work item sender the process comes from the work item, e.g. work item 42 in
			// process 7 gives idProcess 7 and idWorkitem 42.
			if(idProcess == -1 && idWorkitem != -1)
				idProcess = ((CWorkItem) this.get_Sender()).get_Process().get_Id();
			
            // The job manager is only needed to create the job, so it is disposed straight away
            // and the job object is used on its own afterwards.
            job = jm.CreateJob(sJobName, sJobDescription, JobType.Alarm, DateTime.get_Now(), true, -1, -1,-1, idProcess, idWorkitem);
			jm.Dispose();
		    job.AddJobStep_CJob(sJobStepName, sJobStepDescription, -1, sJobCode, -1, 1, OnEndStep.QuitWithSuccess, OnEndStep.QuitWithFailure);
		    // The recurrence mode None makes the schedule flag false; every other mode makes it
		    // true, and iRecurrTime is passed in either case.
		    if( alarm.get_AlarmRecurrMode().value__ == EAlarmRecurrMode.None.value__)
				scheduleFlag = 0;
		    else
		    	scheduleFlag=1;
			// The start date is cloned so the schedule does not share the caller's DateTime
			// instance.
			scheduleResult=job.AddJobSchedule_CJob(sScheduleName, scheduleFlag != 0?true:false, (DateTime)dtStartDate.MemberwiseClone(), iRecurrTime, alarm.get_SchType());	
			iJobId = job.get_Id_CJob() ;
		}
		return iJobId ;
	}

	/**
	 * Deletes the job with the given identifier; the manager is disposed as soon as the job is
	 * read.
	 */
	public void removeJob(int iJobId)
	{
		CJobManager jm = null;
		CJob job = null; 
		Exception error = null;
		
		// Obtain the Job manager
        jm = new CJobManager();

		try
		{
			// Read the job

			job = jm.GetJob(iJobId);
			jm.Dispose();
			// Delete the job

			job.Delete_CJob();
		}
		catch(Exception e)
		{
			// Any failure in reading or deleting is converted by exception.GetException and handed
			// to Run.run instead of leaving through the normal catch path.
			error = exception.GetException(e);
			Run.run((exception)error);
		}

	}

	/**
	 * Unlike the abstract enableJob(CAlarm), this overload works on a known job identifier,
	 * setting the enabled flag and saving it with Update_CJob.
	 */
	public void enableJob(int iJobId)
	{
		CJobManager jm =null;
		CJob job=null;
		Exception error=null;
		
		// Obtain the Job manager
		jm = new CJobManager();
		
		try
		{
			// Read the job

			job = jm.GetJob(iJobId);
			jm.Dispose();
			// Enable the job

            job.set_Enabled_CJob(true);
			job.Update_CJob();
		}
		catch(Exception e)
		{
			error = exception.GetException(e);
			Run.run((exception)error);
		}

	}
	/**
	 * Mirrors enableJob(int) with the flag set to false; read and update failures go to Run.run
	 * the same way.
	 */
	public void disableJob(int iJobId)
	{
		CJobManager jm = null;
		CJob job = null;
		Exception error = null;

		// Obtain the Job manager

		jm = new CJobManager();
		try
		{
			// Read the job

			job = jm.GetJob(iJobId);
			jm.Dispose();
			// Disable the job
            job.set_Enabled_CJob(false);
			job.Update_CJob();
		}
		catch(Exception e)
		{
			error = exception.GetException(e);
			Run.run((exception)error);
		}

	}
	/**
	 * Loads the job and hands it the new job code through reassignJob_CJob; the job's identifier
	 * stays the same.
	 */
	public void reassignJob(int iJobId, String sJobCode)
	{
		CJobManager jm = null; 
		CJob job = null;
		Exception error= null;
		
		// Obtain the Job manager
		
		jm = new CJobManager();
		try
		{
			// Read the job

			job = jm.GetJob(iJobId);
			jm.Dispose();
			// Load the new code
			
            job.reassignJob_CJob(sJobCode);
		}
		catch(Exception e)
		{
			error = exception.GetException(e);
			Run.run((exception)error);
		}

	}

	/**
	 * Clones the register date before the data access call and returns whatever integer that call
	 * returns.
	 */
	public int addToAlarmJobLog(int iJobId, int iAlarmId, DateTime dtRegisterDate, int iProcDefId, int iTaskId,
									int iProcId, int iWorkItemId)
	{
		return this.alarmBehaviorDA.addToAlarmJobLog(iJobId, iAlarmId, (DateTime)dtRegisterDate.MemberwiseClone(),
				iProcDefId, iTaskId, iProcId, iWorkItemId);
	}

	public int getAlarmJobEntry(int iAlarmId, int iProcDefId, int iTaskId, int iProcId, int iWorkItemId)
	{
		return this.alarmBehaviorDA.getAlarmJobEntry(iAlarmId, iProcDefId, iTaskId, iProcId, iWorkItemId);
	}

	public void addToAlarmJobRecipientLog(int iAlarmJobLogId, String sRecipientIds)
	{
		this.alarmBehaviorDA.addToAlarmJobRecipientLog(iAlarmJobLogId, sRecipientIds);
	}

	public void updateAlarmJobRecipientLog(int iAlarmId, int iAlarmJobId, String sRecipientIds)
	{
		this.alarmBehaviorDA.updateAlarmJobRecipientLog(iAlarmId, iAlarmJobId, sRecipientIds);
	}

	/**
	 * Nothing in this class assigns this field, so a subclass has to set it before any of the log
	 * methods run.
	 */
	public CAlarmBehaviorDA alarmBehaviorDA;

	public boolean disposed;
	
	/**
	 * Picks the recurrence interval from the alarm's recurrence mode value: 1 uses the alarm's own
	 * recurrence time, 2 uses iEstimatedDuration, anything else or a null alarm gives -1; e.g.
	 * mode 2 with an estimated duration of 90 returns 90.
	 */
	public int getRecurrTime(CAlarm alarm,int iEstimatedDuration)
	{
		int iRecurrTime = 0;
		EAlarmRecurrMode recurrMode = new EAlarmRecurrMode();

		iRecurrTime = -1;

		if(alarm != null)
		{
			recurrMode = (EAlarmRecurrMode)alarm.get_AlarmRecurrMode().MemberwiseClone();

			switch((int)recurrMode.value__)
			{
				case 1:
					iRecurrTime = alarm.get_AlarmRecurrTime();
					break;

				case 2:
					iRecurrTime = iEstimatedDuration;
					break;

				default:
					iRecurrTime = -1;
					break;
			}
		}

		return iRecurrTime;
	}

	/**
	 * Passing 0 for both schema ids makes the longer overload fall back to the organization's
	 * working time and holiday schemas.
	 */
	protected DateTime getStartDate(CAlarm alarm, int iEstimatedDuration, int iExtendedEstimatedDuration)
	{
		return getStartDate(alarm, iEstimatedDuration, iExtendedEstimatedDuration, 0, 0);
	}

    protected DateTime getStartDate(CAlarm alarm, 
									int iEstimatedDuration, 
									int iExtendedEstimatedDuration,
									int iWorkingTimeSchemaId,
									int iHolidaySchemaId)
	{
        DateTime dtStartDate = new DateTime();
		DateTime result = new DateTime();
		new DateTime();
        int iMinutesToAdd = 0;
		COrganization org = null;
        EAlarmLapseMode lapseMode = new EAlarmLapseMode();

		// With a null alarm no offset is applied and the result is simply the current time.
		dtStartDate = (DateTime)DateTime.get_Now().MemberwiseClone();
		
		if(alarm != null)
		{
			iMinutesToAdd = 0;
			lapseMode = (EAlarmLapseMode)alarm.get_AlarmLapseMode().MemberwiseClone();
			
			// The offset in minutes depends on the lapse mode value, e.g. mode 1 with an estimated
			// duration of 60 and an alarm time of 15 gives 45; values not listed use the estimated
			// duration as is.
			switch((int)lapseMode.value__)
			{
				case 1:
					iMinutesToAdd = iEstimatedDuration - alarm.get_AlarmTime();
					break;

				case 3:
					iMinutesToAdd = iEstimatedDuration + alarm.get_AlarmTime();
					break;

				case 4:
					iMinutesToAdd = iExtendedEstimatedDuration - alarm.get_AlarmTime();
					break;

				case 5:
					iMinutesToAdd = iExtendedEstimatedDuration + alarm.get_AlarmTime();
					break;

				case 6:
					iMinutesToAdd = iExtendedEstimatedDuration;
					break;
				default:
		
					iMinutesToAdd = iEstimatedDuration;
			}
				
			// A negative offset, e.g. mode 1 with duration 10 and alarm time 30 giving -20, is
			// applied as plain clock time without the working time calendar.
			if(iMinutesToAdd < 0)
			{
				dtStartDate = DateTime.get_Now().AddMinutes(iMinutesToAdd);
			}
			else
			{
				org = this.get_Organization();
				
				// A schema id above 0 overrides the organization's schema; 0 or a negative id uses
				// the organization's own.
				CWorkingTimeSchema wts = (iWorkingTimeSchemaId > 0) ? new CWorkingTimeSchema(iWorkingTimeSchemaId, "") :
																									  org.get_WorkingTimeSchema();
				
				int hollidaySchemaId = (iHolidaySchemaId > 0) ? iHolidaySchemaId : org.get_HolidaySchemaId();

				
				
				// The working time manager receives now plus one minute less than the offset, e.g.
				// now plus 44 minutes for an offset of 45, together with the chosen working time
				// and holiday schemas.
				dtStartDate = CWorkingTimeManager.getSolutionDate(DateTime.get_Now().AddMinutes(iMinutesToAdd - 1), 1, wts, hollidaySchemaId);
			}
		}

        result = (DateTime)dtStartDate.MemberwiseClone();
        return result;
	}
}
