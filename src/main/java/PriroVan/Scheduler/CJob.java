package PriroVan.Scheduler;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Defs.SchType;

import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.exception;

/**
 * A scheduled job whose name, rules, steps and schedules are read and written through these
 * accessors.
 */
public interface CJob extends IDisposable
{
	String AN_iNET = "prirovan.scheduler";
	
	public abstract int get_Id_CJob();
	
	public abstract String get_Name_CJob();
	
	public abstract void set_Name_CJob(String value);
	
	public abstract String get_Description_CJob();
	
	public abstract void set_Description_CJob(String value);
	
	public abstract JobType get_Type_CJob();
	
	public abstract void set_Type_CJob(JobType value);
	
	public abstract DateTime get_CreationDate_CJob();
	
	public abstract void set_CreationDate_CJob(DateTime value);
	
	public abstract boolean get_Enabled_CJob();
	
	public abstract void set_Enabled_CJob(boolean value);
	
	public abstract int get_idCreatorUser_CJob();
	
	public abstract void set_idCreatorUser_CJob(int value);
	
	/**
	 * Rule identifiers use -1 when no rule is attached, as CJobManager passes for system jobs.
	 */
	public abstract int get_idSuccessRule_CJob();
	
	public abstract void set_idSuccessRule_CJob(int value);
	
	public abstract int get_idFailureRule_CJob();
	
	public abstract void set_idFailureRule_CJob(int value);
	
	/**
	 * CJobManager creates new jobs with DateTime.MinValue here until a run time is computed.
	 */
	public abstract DateTime get_NextRunTime_CJob();
	
	public abstract void set_NextRunTime_CJob(DateTime value);

	/**
	 * Steps and schedules added through the methods below are reachable through these tables.
	 */
	public abstract CJobStepsHashTable get_Steps_CJob();
	
	public abstract CJobSchedulesHashTable get_Schedules_CJob();
	
	/**
	 * The process and work item identifiers are -1 when the job is not attached to a process or
	 * work item.
	 */
	public abstract int get_ProcessId_CJob();
	
	public abstract void set_ProcessId_CJob(int value);
	
	public abstract int get_WorkItemId_CJob();
	
	public abstract void set_WorkItemId_CJob(int value);
	
	public abstract EJobContentType get_ContentType_CJob();
	
	//**
	// * Adds a new job step to a  job.  *
	// * @param sName Name of the step.
	// * @param iRuleSuccess Rule to execute if the step completed successfully.
	// * @param iRuleFailure Rule to execute if the step completed with failure.
	// */
	public abstract CJobStep AddJobStep_CJob(String sName,int iRuleSuccess,int iRuleFailure,OnEndStep onSuccess,OnEndStep onFailure);
	
	//**
	//* Adds a new job step to a  job.   *
	//* @param sName Name of the step.
	//* @param sDescription Desc. of the step.
	//* @param iRuleSuccess Rule to execute if the step completed successfully.
	//*/
	public abstract CJobStep AddJobStep_CJob(String sName,String sDescription,int iRuleSuccess,OnEndStep onSuccess,OnEndStep onFailure);
	
	//**
	//* Adds a new job step to a  job.
	//* @param sName Name of the step.
	//* @param sDescription Desc. of the step.
	//* @param idRuleSucceed Rule to execute if the step completed successfully.
	//*/
	public abstract CJobStep AddJobStep_CJob(String sName,String sDescription,int idRuleSucceed,String sExecutionCommand,int border,int timeout,OnEndStep onSuccess,OnEndStep onFailure);
	
	//**
	//* Adds a new job schedule.
	//* @param sName Schedule name
	//* @param bActive  Whether the Schedule is active.
	//*/
	public abstract CJobSchedule AddJobSchedule_CJob(String sName,boolean bActive,DateTime dtScheduleNextRunTime);
	
	//**
	//* Adds a new job schedule.
	//* @param sName Schedule name
	//* @param bActive  Whether the Schedule is active.
	//*/
	public abstract CJobSchedule AddJobSchedule_CJob(String sName,boolean bActive,DateTime dtScheduleNextRunTime,int idFrequency,SchType eSchType);
	
	/**
	 * Update, Delete and DeleteJobStepsAndSchedules return whether the operation succeeded.
	 */
	public abstract boolean Update_CJob();
	
	public abstract void Reload_CJob();
	
	public abstract boolean Delete_CJob();
	
	public abstract boolean DeleteJobStepsAndSchedules_CJob();
	
	public abstract DataTable getExecutionLog_CJob();
	
	/**
	 * Overloads for logging a failed run with its exception, or a run with no exception.
	 */
	public abstract void addToExecutionLog_CJob(exception ex);
	
	public abstract void addToExecutionLog_CJob();
	
	public abstract DataTable getJobSteps_CJob();
	
	public abstract DataTable getJobSchedules_CJob();
	
	public abstract void reassignJob_CJob(String sRole);
	
	public abstract void UpdateNextRunTime_CJob();
	
	/**
	 * Attach methods take an existing step or schedule identifier, unlike the Add methods, which
	 * create new ones.
	 */
	public abstract CJobStep AttachStep_CJob(int idStep,String sName,String sDescription,int idRuleSucceed,String sExecutionCommand,int iOrder,int iTimeout,OnEndStep onSuccess,OnEndStep onFailure);
	
	public abstract CJobSchedule AttachSchedule_CJob(int idSchedule,String sName,boolean bActive,DateTime dtNextRunTime,int iFirstValue,int iSecondValue);
}
