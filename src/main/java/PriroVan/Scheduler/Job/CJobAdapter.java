/*
 * Represents one scheduler job in memory: its own fields, plus its steps and schedules held in two
 * tables keyed by name. It reads and writes the database only through three data-access objects,
 * which nothing in this class assigns, so the subclass hook InitializeMembersInternal has to set
 * them. Building a job from an id reads the job row first, then the step and schedule ids, and
 * turns each id into an object through CJobFactory. Building a job from values reads nothing from
 * the database. Adding a schedule inserts it and then recomputes the job's next run time over
 * every schedule; once Delete has set m_bDeleted, most setters and operations refuse to run.
 */
package PriroVan.Scheduler.Job;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.JobType;
import PriroVan.Defs.LogType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Defs.SchType;
import PriroVan.Log.CJobLog;
import PriroVan.Log.CLogManager;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.COrganizationManager;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.Scheduler.CJob;
import PriroVan.Scheduler.CJobSchedule;
import PriroVan.Scheduler.CJobSchedulesHashTable;
import PriroVan.Scheduler.CJobStep;
import PriroVan.Scheduler.CJobStepsHashTable;
import PriroVan.Scheduler.CSchedulerException;
import PriroVan.Scheduler.Job.DA.CJobAdapterDA;
import PriroVan.Scheduler.Job.DA.CJobScheduleAdapterDA;
import PriroVan.Scheduler.Job.DA.CJobStepAdapterDA;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * Abstract because InitializeMembersInternal must come from a subclass, and it runs inside
 * InitializeMembers before any database call. It has to leave m_oJobDA, m_oJobStepDA and
 * m_oJobScheduleDA usable, or GetJobInfo and later calls fail on a null reference.
 */
public abstract class CJobAdapter extends Objectpeer implements CJob
{
    public static final String AN_iNET = "prirovan.scheduler";

    /**
     * Key passed to every data-access call for this job; Delete sets it to -1.
     */
    public int m_idJob;
    public String m_sName;
    /**
     * Null when the value constructor receives an empty description. GetJobInfo fills it with the
     * job name when the column is database null.
     */
    public String m_sDescription;
    /**
     * Read and written through MemberwiseClone, like the DateTime and enum fields below, so no
     * caller's instance is stored as the field.
     */
    public JobType m_eType = new JobType();
    public DateTime m_dCreationDate = new DateTime();
    public boolean m_bEnabled;
    public int m_idCreatorUser;
    /**
     * Rule ids use -1 for "none", both when the column is database null and after Delete.
     */
    public int m_idSuccessRule;
    public int m_idFailureRule;
    /**
     * MinValue when the column is database null. After UpdateNextRunTime it holds the earliest
     * schedule time found, which is MaxValue when no schedule qualified, even though MinValue is
     * what gets written to the database in that case.
     */
    public DateTime m_dNextRunTime = new DateTime();
    /**
     * Keyed by step name and replaced by a new table on every InitializeMembers or GetJobSteps
     * call, so a table obtained earlier from get_Steps stops tracking the job.
     */
    public CJobStepsHashTable m_htJobSteps;
    public CJobSchedulesHashTable m_htJobSchedules;
    /**
     * In multi-organization mode this process id picks the organization whose working-time and
     * holiday schemas drive the hourly and minute schedules; the no-argument log entry also
     * records it.
     */
    public int m_iProcessId;
    public int m_iWorkItemId;
    /**
     * Set to UNDEFINED by both constructors before InitializeMembers runs. CJobFactory receives it
     * whenever a step or schedule object is built, and it is what get_IsInternalJob compares
     * against Data.
     */
    public EJobContentType m_eContentType = new EJobContentType();
    /**
     * Set only by Delete; every guarded setter and operation throws CSchedulerException with key
     * CJob_Deleted while it is true.
     */
    public boolean m_bDeleted;
    /**
     * Makes Dispose act on the first call only.
     */
    public boolean m_bDisposed;
    
    /**
     * Job-level access: reading the job, its step and schedule ids, logs, next run time, update,
     * mark-deleted and delete.
     */
    public CJobAdapterDA m_oJobDA;
    public CJobStepAdapterDA m_oJobStepDA;
    public CJobScheduleAdapterDA m_oJobScheduleDA;
    
        /*****************************************************************************
        '-----------------------------------------------------------------------------
        '                                 PROPERTIES
        '-----------------------------------------------------------------------------
        '*****************************************************************************/
        public int get_Id_CJob()
        {
            // Each _CJob member in this block forwards to the same-named public member below, so
            // the interface is served through the overridable implementations rather than touching
            // fields directly.
            return get_Id();
        }
        public String get_Name_CJob()
        {
            return get_Name();
        }
        public void set_Name_CJob(String value)
        {
            set_Name(value);
        }
        public String get_Description_CJob()
        {
            return get_Description();
        }
        public void set_Description_CJob(String value)
        {
            set_Description(value);
        }
        public JobType get_Type_CJob()
        {
            return get_Type();
        }
        public void set_Type_CJob(JobType value)
        {
            set_Type(value);
        }
        public DateTime get_CreationDate_CJob()
        {
            return get_CreationDate();
        }
        public void set_CreationDate_CJob(DateTime value)
        {
            set_CreationDate(value);
        }
        public boolean get_Enabled_CJob()
        {
            return get_Enabled();
        }
        public void set_Enabled_CJob(boolean value)
        {
            set_Enabled(value);
        }
        public int get_idCreatorUser_CJob()
        {
            return get_idCreatorUser();
        }
        public void set_idCreatorUser_CJob(int value)
        {
            set_idCreatorUser(value);
        }
        public int get_idSuccessRule_CJob()
        {
            return get_idSuccessRule();
        }
        public void set_idSuccessRule_CJob(int value)
        {
            set_idSuccessRule(value);
        }
        public int get_idFailureRule_CJob()
        {
            return get_idFailureRule();
        }
        public void set_idFailureRule_CJob(int value)
        {
            set_idFailureRule(value);
        }
        public DateTime get_NextRunTime_CJob()
        {
            return get_NextRunTime();
        }
        public void set_NextRunTime_CJob(DateTime value)
        {
            set_NextRunTime(value);
        }
        public CJobStepsHashTable get_Steps_CJob()
        {
            return get_Steps();
        }
        public CJobSchedulesHashTable get_Schedules_CJob()
        {
            return get_Schedules();
        }
        public int get_ProcessId_CJob()
        {
            return get_ProcessId();
        }
        public void set_ProcessId_CJob(int value)
        {
            set_ProcessId(value);
        }
        public int get_WorkItemId_CJob()
        {
            return get_WorkItemId();
        }
        public void set_WorkItemId_CJob(int value)
        {
            set_WorkItemId(value);
        }
        public EJobContentType get_ContentType_CJob()
        {
            return get_ContentType();
        }
       /* '*****************************************************************************
        '-----------------------------------------------------------------------------
        '                                  METHODS
        '-----------------------------------------------------------------------------
        '*****************************************************************************/
        public CJobStep AddJobStep_CJob(String sName, int idRule, int iOrder, OnEndStep iOnStepSuccess, OnEndStep iOnStepFailure)
        {
            // The overloads are told apart by the second argument: an int rule id or a String
            // code.
            return AddJobStep(sName,idRule,iOrder,iOnStepSuccess,iOnStepFailure);
        }
        public CJobStep AddJobStep_CJob(String sName, String sCode, int iOrder, OnEndStep iOnStepSuccess, OnEndStep iOnStepFailure)
        {
            return AddJobStep(sName,sCode,iOrder,iOnStepSuccess,iOnStepFailure);
        }
        public CJobStep AddJobStep_CJob(String sName, String sDescription, int idRule, String sCode, int idRunAsUser, int iOrder, OnEndStep iOnStepSuccess, OnEndStep iOnStepFailure)
        {
            return AddJobStep(sName,sDescription,idRule,sCode,idRunAsUser,iOrder,iOnStepSuccess,iOnStepFailure);
        }
        public CJobSchedule AddJobSchedule_CJob(String sSchName, boolean bSchRecurring, DateTime dSchStartDate)
        {
            return AddJobSchedule(sSchName,bSchRecurring,dSchStartDate);
        }
        public CJobSchedule AddJobSchedule_CJob(String sSchName, boolean bSchRecurring, DateTime dSchStartDate, int iOccurs, SchType eSchType)
        {
            return AddJobSchedule(sSchName,bSchRecurring,dSchStartDate,iOccurs,eSchType);
        }
        public boolean Update_CJob()
        {
            // Always true, because Update itself returns true whenever the data-access call
            // returns.
            return Update();
        }
        public void Reload_CJob()
        {
            Reload();
        }
        public boolean Delete_CJob()
        {
            return Delete();
        }
        public boolean DeleteJobStepsAndSchedules_CJob()
        {
            return DeleteJobStepsAndSchedules();
        }
        public DataTable getExecutionLog_CJob()
        {
            // Reads straight from the database; the in-memory tables play no part.
            return getExecutionLog();
        }
        public void addToExecutionLog_CJob(exception ex)
        {
            addToExecutionLog(ex);
        }
        public void addToExecutionLog_CJob()
        {
            addToExecutionLog();
        }
        public DataTable getJobSteps_CJob()
        {
            return getJobSteps();
        }
        public DataTable getJobSchedules_CJob()
        {
        return getJobSchedules();
        }
        public void reassignJob_CJob(String sJobCode)
        {
            reassignJob(sJobCode);
        }
        public void UpdateNextRunTime_CJob()
        {
            UpdateNextRunTime();
        }
        public CJobStep AttachStep_CJob(int idJobStep, String sName, String sDescription, int idRule, String sCode, int idRunAsUser, int iOrder, OnEndStep iOnStepSuccess, OnEndStep iOnStepFailure)
        {
            return AttachStep(idJobStep,sName,sDescription,idRule,sCode,idRunAsUser,iOrder,iOnStepSuccess,iOnStepFailure);
        }
        public CJobSchedule AttachSchedule_CJob(int idJobSchedule, String sSchName, boolean bSchRecurring, DateTime dSchStartDate, int iOccurs, int iSchType) 
        {
            return AttachSchedule(idJobSchedule,sSchName,bSchRecurring,dSchStartDate,iOccurs,iSchType);
        }
        public void Dispose_IDisposable()
        {
            // Repeated calls are harmless because Dispose checks m_bDisposed.
            Dispose();
        }
    
    /*****************************************************************************
    '-----------------------------------------------------------------------------
    '                                 PROPERTIES (ALL)
    '-----------------------------------------------------------------------------
    '*****************************************************************************/
    public boolean get_IsInternalJob()
    {
        // True only when the content type's value__ equals that of EJobContentType.Data; both log
        // writers copy this flag into the log entry.
        return (m_eContentType.value__ == EJobContentType.Data.value__);
    
    }
    
    /*****************************************************************************
    '-----------------------------------------------------------------------------
    '                   CJobAdapter CLASS AND CONSTRUCTORS
    '-----------------------------------------------------------------------------
    '*****************************************************************************/
    public CJobAdapter()
    {
    }
    
    /**
     * The order matters: InitializeMembers creates the tables and lets the subclass set the
     * data-access objects that GetJobInfo uses. GetJobInfo then throws unless exactly one job row
     * exists, and only after that are steps and schedules read.
     */
    public CJobAdapter(int idJob) 
    {
        // Assigned before InitializeMembers so that the subclass hook and the factory calls in
        // GetJobSteps and GetJobSchedule see a content type.
        this.m_eContentType = (EJobContentType) EJobContentType.UNDEFINED.MemberwiseClone();
        try
        {
        m_idJob = idJob;
        InitializeMembers();
        GetJobInfo();
        GetJobSteps();
        GetJobSchedule();
        
        }
        catch (Throwable e)
        {
            throw e;
        }
    
    }
    
    /**
     * Fills the fields from arguments without touching the database; steps and schedules stay
     * empty until Reload or the Add/Attach methods fill them.
     */
    public CJobAdapter(int idJob,
    	 String sName,
    	 String sDescription,
    	 JobType eJobType,
    	 DateTime dCreationDate,
    	 boolean bJobEnabled,
    	 int idCreatorUser,
    	 int idSuccessRule,
    	 int idFailureRule,
    	 DateTime dNextRunTime,
    	 int iProcessId,
    	 int iWorkItemId)
    {
    	Object descriptionValue = null;
        this.m_eContentType = (EJobContentType) EJobContentType.UNDEFINED.MemberwiseClone();
        try
        {
        this.m_idJob = idJob;
        InitializeMembers();
        this.m_idJob = idJob;
        this.m_sName = sName;
        // A zero-length description is stored as null; any other description is kept unchanged.
        if (string.get_Length(sDescription) <= 0L)
        {
            descriptionValue = null;
        }
        else
        {
            descriptionValue = sDescription;
        }
        this.m_sDescription = (String) descriptionValue;
        // The type and both dates go through MemberwiseClone, so the arguments themselves are not
        // kept as fields.
        this.m_eType = (JobType) eJobType.MemberwiseClone();
        this.m_dCreationDate = (DateTime) dCreationDate.MemberwiseClone();
        this.m_bEnabled = bJobEnabled;
        this.m_idCreatorUser = idCreatorUser;
        this.m_idSuccessRule = idSuccessRule;
        this.m_idFailureRule = idFailureRule;
        this.m_dNextRunTime = (DateTime) dNextRunTime.MemberwiseClone();
        this.m_iProcessId = iProcessId;
        this.m_iWorkItemId = iWorkItemId;
        
        }
        catch (Throwable e)
        {
            throw e;
        }
    
    }
    
    /**
     * Disposes the three data-access objects and empties both tables, then sets m_bDisposed so
     * that a second call does nothing.
     */
    public void Dispose()
    {
        if (! (this.m_bDisposed))
        {
        this.m_oJobDA.Dispose();
        this.m_oJobStepDA.Dispose();
        this.m_oJobScheduleDA.Dispose();
        // Clearing the tables drops the references to steps and schedules without calling Dispose
        // on them, unlike DeleteJobStepsAndSchedules.
        this.m_htJobSteps.Clear();
        this.m_htJobSchedules.Clear();
        this.m_bDisposed = true;
        }
    
    }  
    
    /*****************************************************************************
    '-----------------------------------------------------------------------------
    '                                 PROPERTIES
    '-----------------------------------------------------------------------------
    '*****************************************************************************/
    
    public int get_Id()
    {
        return this.m_idJob;
    
    }
    
    public String get_Name()
    {
        return this.m_sName;
    
    }
    
    /**
     * Every setter that checks m_bDeleted throws CSchedulerException before it changes anything;
     * the message comes from resource key CJob_Deleted, with the literal text as the second
     * argument.
     */
    public void set_Name(String value)
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        this.m_sName = value;
    
    }  
    
    public String get_Description()
    {
        return this.m_sDescription;
    
    }
    
    public void set_Description(String value)
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        this.m_sDescription = value;
    
    }  
    
    public JobType get_Type()
    {
        JobType result = new JobType();
        // The caller gets the result of MemberwiseClone rather than the field, so the JobType
        // built on the line above is simply replaced.
        result = (JobType) this.m_eType.MemberwiseClone();
        return result;
    
    }
    
    public void set_Type(JobType value)
    {
        this.m_eType = (JobType) value.MemberwiseClone();
    
    }  
    
    public DateTime get_CreationDate()
    {
        DateTime result = new DateTime();
        result = (DateTime) this.m_dCreationDate.MemberwiseClone();
        return result;
    
    }
    
    public void set_CreationDate(DateTime value)
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        this.m_dCreationDate = (DateTime) value.MemberwiseClone();
    
    }  
    
    public boolean get_Enabled()
    {
        return this.m_bEnabled;
    
    }
    
    public void set_Enabled(boolean value)
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        this.m_bEnabled = value;
    
    }  
    
    public int get_idCreatorUser()
    {
        return this.m_idCreatorUser;
    
    }
    
    public void set_idCreatorUser(int value)
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        this.m_idCreatorUser = value;
    
    }  
    
    public int get_idSuccessRule()
    {
        return this.m_idSuccessRule;
    
    }
    
    public void set_idSuccessRule(int value)
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        this.m_idSuccessRule = value;
    
    }  
    
    public int get_idFailureRule()
    {
        return this.m_idFailureRule;
    
    }
    
    public void set_idFailureRule(int value)
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        this.m_idFailureRule = value;
    
    }  
    
    /**
     * Can return MaxValue after UpdateNextRunTime finds no usable schedule, and MinValue when the
     * row held database null.
     */
    public DateTime get_NextRunTime()
    {
        DateTime result = new DateTime();
        result = (DateTime) this.m_dNextRunTime.MemberwiseClone();
        return result;
    
    }
    
    public void set_NextRunTime(DateTime value)
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        this.m_dNextRunTime = (DateTime) value.MemberwiseClone();
    
    }  
    
    /**
     * Returns the live table, not a copy; reassignJob walks its values, and Add/Attach calls
     * insert into it.
     */
    public CJobStepsHashTable get_Steps()
    {
        return this.m_htJobSteps;
    
    }
    
    public CJobSchedulesHashTable get_Schedules()
    {
        return this.m_htJobSchedules;
    
    }
    
    public int get_ProcessId()
    {
        return m_iProcessId;
    
    }
    
    public void set_ProcessId(int value)
    {
        if (m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        m_iProcessId = value;
    
    }  
    
    public int get_WorkItemId()
    {
        return m_iWorkItemId;
    
    }
    
    public void set_WorkItemId(int value)
    {
        if (m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        m_iWorkItemId = value;
    
    }  
    
    public EJobContentType get_ContentType()
    {
        EJobContentType result = new EJobContentType();
        result = (EJobContentType) m_eContentType.MemberwiseClone();
        return result;
    
    }
    
    /*****************************************************************************
    '-----------------------------------------------------------------------------
    '                                  METHODS
    '-----------------------------------------------------------------------------
    '*****************************************************************************/
    public CJobStep AddJobStep(String sName, int idRule, int iOrder, OnEndStep iOnStepSuccess, OnEndStep iOnStepFailure)
    {
        // Rule-based step: empty description and code, and -1 for the run-as user.
        return InternalAddJobStep(sName,"",idRule,"",-1,iOrder,iOnStepSuccess,iOnStepFailure);
   
    }
    
    public CJobStep AddJobStep(String sName, String sCode, int iOrder, OnEndStep iOnStepSuccess, OnEndStep iOnStepFailure)
    {
        // Code-based step: -1 stands in for the rule id and for the run-as user.
        return InternalAddJobStep(sName,"",-1,sCode,-1,iOrder,iOnStepSuccess,iOnStepFailure);
    
    }
    
    public CJobStep AddJobStep(String sName, String sDescription, int idRule, String sCode, int idRunAsUser, int iOrder, OnEndStep iOnStepSuccess, OnEndStep iOnStepFailure)
    {
        return InternalAddJobStep(sName,sDescription,idRule,sCode,idRunAsUser,iOrder,iOnStepSuccess,iOnStepFailure);
    
    }
    
    public CJobSchedule AddJobSchedule(String sSchName, boolean bSchRecurring, DateTime dSchStartDate)
    {
        // -1 for both the interval and the type makes this a schedule with no repeat rule. Marked
        // recurring, it is rejected before insertion because the interval is not above zero.
        if (bSchRecurring)
        {
            // For job 42 the formatted text reads "Job 42 failed, occurring time is 0 or lower";
            // it is passed to GetResourceString together with the key CJob_InvalidRecurringTime.
            throw (new CSchedulerException((CResources.GetResourceString("CJob_InvalidRecurringTime", string.Format("Job {0} failed, occurring time is 0 or lower", new Int32(this.m_idJob))))));
        }
        return InternalAddJobSchedule(sSchName,bSchRecurring,(DateTime) dSchStartDate.MemberwiseClone(),-1,-1);
    
    }
    
    public CJobSchedule AddJobSchedule(String sSchName, boolean bSchRecurring, DateTime dSchStartDate, int iOccurs, SchType eSchType)
    {
        // iOccurs is not checked here. For a recurring schedule with iOccurs of 0 or less,
        // InternalAddJobSchedule inserts the row and adds it to the table first, and only then
        // does its UpdateNextRunTime call throw.
        return InternalAddJobSchedule(sSchName,bSchRecurring,(DateTime) dSchStartDate.MemberwiseClone(),iOccurs,(int)eSchType.value__);
    
    }
    
    public boolean Update()
    {
        // Writes only the job's scalar fields, with the type narrowed to a byte; steps, schedules,
        // content type, process id and work item id are not part of this write.
        m_oJobDA.UpdateJobData_U3(m_idJob, m_sName, m_sDescription, (byte)(int) m_eType.value__, m_dCreationDate, m_bEnabled, m_idCreatorUser, m_idSuccessRule, m_idFailureRule, m_dNextRunTime);
        return true;
    
    }
    
    /**
     * Rebuilds both tables from the database. The job row itself is not read again, so name, rules
     * and dates keep their in-memory values.
     */
    public void Reload()
    {
        //Get Steps
        GetJobSteps();
        //Get Schedules
        GetJobSchedule();
    
    }
    
    /**
     * The database row is only marked deleted. The local fields are then reset to null, -1 and
     * MinValue, and the return value is whatever MarkJobAsDeleted reported; a second call throws
     * CJob_AlreadyDeleted.
     */
    public boolean Delete()
    {
        if (m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_AlreadyDeleted", "CJob - Job is already deleted."))));
        }
        boolean bJobDeleted = m_oJobDA.MarkJobAsDeleted(m_idJob);
        m_sDescription = null;
        m_sName = null;
        m_idFailureRule = -1;
        m_idSuccessRule = -1;
        m_idCreatorUser = -1;
        // From here on the id is -1, so guarded methods throw before they could reach the database
        // with that id. m_dNextRunTime, process id and work item id keep their values.
        m_idJob = -1;
        m_dCreationDate = (DateTime) DateTime.MinValue.MemberwiseClone();
        m_bEnabled = false;
        m_bDeleted = true;
        return bJobDeleted;
    
    }

    /**
     * Schedules go first and steps second, each through its own Delete and Dispose, and the job
     * row is deleted only after both tables are emptied. The result is DeleteJob's return value;
     * m_bDeleted is not checked or set here.
     */
    public boolean DeleteJobStepsAndSchedules()
    {
    	
        IDictionaryEnumerator oEnum = null;
        CJobScheduleAdapter oJobSch = null;
        CJobStepAdapter oJobStep = null;
        //Delete all schedules
        oEnum = this.m_htJobSchedules.GetEnumerator();
        
        while (oEnum.MoveNext_IEnumerator())
        {
            Object entryValue = oEnum.get_Value_IDictionaryEnumerator();
            // Values that are not CJobScheduleAdapter become null, and the Delete call that
            // follows then fails with a NullPointerException; the same holds for steps below.
            oJobSch = entryValue instanceof CJobScheduleAdapter ? (CJobScheduleAdapter) entryValue : null;
            oJobSch.Delete();
            oJobSch.Dispose();
        
        }
        this.m_htJobSchedules.Clear();
        
        //Delete all steps
        oEnum = this.m_htJobSteps.GetEnumerator();
        
        while (oEnum.MoveNext_IEnumerator())
        {
            Object entryValue = oEnum.get_Value_IDictionaryEnumerator();
            oJobStep = entryValue instanceof CJobStepAdapter ? (CJobStepAdapter) entryValue : null;
            oJobStep.Delete();
            oJobStep.Dispose();
        
        }
        this.m_htJobSteps.Clear();
        
        // Uses the current m_idJob, which is -1 if Delete ran earlier on this object.
        return m_oJobDA.DeleteJob(this.m_idJob);
    }
    
    public DataTable getExecutionLog()
    {
        if (m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        return m_oJobDA.getExecutionLog(m_idJob);
    
    }
    
    /**
     * Gets the JOBLOG logger from the log manager singleton and fills in internal flag, job id and
     * exception. Process and work item ids are left as the logger holds them, unlike in the
     * no-argument overload.
     */
    public void addToExecutionLog(exception ex)
    {
    	CLogManager logManager = null;
        CJobLog jobLog = null;
        if (m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        logManager = CLogManager.getInstance();
        jobLog = (CJobLog) logManager.getLogger(LogType.JOBLOG);
        jobLog.set_IsInternalJob(get_IsInternalJob());
        jobLog.set_idJob(m_idJob);
        jobLog.set_logException(ex);
        logManager.write(jobLog);
    
    }
    
    /**
     * Records a run with no exception, tagged with the job's process and work item ids, through
     * the same JOBLOG logger.
     */
    public void addToExecutionLog()
    {
        CLogManager logManager = null;
        CJobLog jobLog = null;
        if (m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        logManager = CLogManager.getInstance();
        jobLog = (CJobLog) logManager.getLogger(LogType.JOBLOG);
        jobLog.set_idJob(m_idJob);
        jobLog.set_IsInternalJob(get_IsInternalJob());
        jobLog.set_idProcess(m_iProcessId);
        jobLog.set_idWorkItem(m_iWorkItemId);
        jobLog.set_logException((exception) null);
        logManager.write(jobLog);
    
    }
    
    /**
     * Returns a fresh query result; it can differ from m_htJobSteps if steps were attached without
     * being inserted.
     */
    public DataTable getJobSteps()
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        return m_oJobDA.getJobSteps(this.m_idJob);
    
    }
    
    public DataTable getJobSchedules()
    {
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        return m_oJobDA.getJobSchedules(this.m_idJob);
    
    }
    
    /**
    * Reassign this job to another jobCode. Every step gets the new
    * code and is updated in the database.
    */
    public void reassignJob(String sJobCode)
    {
        CJobStepAdapter jobStep = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        
        //Cycle though all steps and assign to new code
        
    	enumerator = this.get_Steps().get_Values().GetEnumerator_IEnumerable();
        try
        {
        
        // Each step is written as soon as its code changes, so an exception partway leaves earlier
        // steps already updated in the database and later ones unchanged.
        while (enumerator.MoveNext_IEnumerator())
        {
            // The cast assumes every value in the steps table is a CJobStepAdapter; any other type
            // raises ClassCastException.
            jobStep = (CJobStepAdapter) enumerator.get_Current_IEnumerator();
            jobStep.set_Code(sJobCode);
            jobStep.Update();
        
        }
        }
        finally
        {
        // Runs even if a step update throws, so the enumerator is disposed on every exit path when
        // it implements IDisposable.
        disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
        
        if (disposable != null)
        {
            disposable.Dispose_IDisposable();
        }
        }
    
    }
    
    /**
     * Finds the earliest future run over all schedules, starting from MaxValue and keeping the
     * smaller valid candidate after each schedule. With an empty schedule table the database gets
     * MinValue and the field gets MaxValue.
     */
    public void UpdateNextRunTime()
    {
        Object candidate = null;
        Object nextRunValue = null;
        DateTime dNextRunTime = new DateTime();
        DateTime dNextRunTimeSch = new DateTime();
        IDictionaryEnumerator oEnum = null;
        CJobScheduleAdapter oJobSch = null;
        COrganization org = null;
        SchType scheduleType = new SchType();
        dNextRunTime = (DateTime) DateTime.MaxValue.MemberwiseClone();
        
        oEnum = this.m_htJobSchedules.GetEnumerator();
        
        while (oEnum.MoveNext_IEnumerator())
        {
            Object entryValue = oEnum.get_Value_IDictionaryEnumerator();
            oJobSch = entryValue instanceof CJobScheduleAdapter ? (CJobScheduleAdapter) entryValue : null;
            // Recurring schedules are projected forward from their own start date each time this
            // runs, not from the previous next run time.
            dNextRunTimeSch = (DateTime) oJobSch.get_StartDate().MemberwiseClone();
            
            // A recurring schedule with Occurs above zero is stepped forward; with Occurs of zero
            // or less it throws before anything is written, so neither the database nor
            // m_dNextRunTime changes.
            if (oJobSch.get_Recurring())
            {
                if (oJobSch.get_Occurs() > 0L)
                {
                	org = null;
                	// The organization is chosen once per recurring schedule: the single
                	// organization when multi-organization mode is off, otherwise the one tied to
                	// m_iProcessId. Only the hourly and minute cases use it.
                	if (!COrganizationManager.GetInstance().isMultiOrganization())
                	{
                		org = COrganizationManager.GetInstance().getOrganizationEx();
                	}
                	else
                	{
                		org = COrganizationManager.GetInstance().getOrganizationByProcess(this.m_iProcessId);
                	}
                	
                    // Steps forward until the time is no longer earlier than now. Example: a daily
                    // schedule with Occurs 3 that started ten days ago moves to minus 7, minus 4,
                    // minus 1 and then plus 2 days, and stops there.
                    while (DateTime.op_LessThan_Boolean((DateTime) dNextRunTimeSch.MemberwiseClone(), DateTime.get_Now()))
                    {
                        // Type values 1 to 5 map to daily, weekly, monthly, hourly and minute
                        // steps. Weekly with Occurs 2 adds 14 days, and monthly adds Occurs
                        // calendar months.
                        scheduleType = (SchType) oJobSch.get_ScheduleType().MemberwiseClone();
                        //Add recurring time
                         switch ((int) scheduleType.value__)
                        {
                            case (int) 1L: 
                                //Daily
                                dNextRunTimeSch = (DateTime) dNextRunTimeSch.AddDays((double) oJobSch.get_Occurs()).MemberwiseClone();
                                break;
                            case (int) 2L: 
                                //Weekly
                                dNextRunTimeSch = (DateTime) dNextRunTimeSch.AddDays((double) (oJobSch.get_Occurs() * 7L)).MemberwiseClone();
                                break;
                            case (int) 3L: 
                                //Monthly
                                dNextRunTimeSch = (DateTime) dNextRunTimeSch.AddMonths(oJobSch.get_Occurs()).MemberwiseClone();
                                break;
                            case (int) 4L: 
                                //By hour
                                dNextRunTimeSch = (DateTime) CWorkingTimeManager.getSolutionDate((DateTime) dNextRunTimeSch.MemberwiseClone(), oJobSch.get_Occurs() * 60, org.get_WorkingTimeSchema(), org.get_HolidaySchemaId()).MemberwiseClone();
                                break;
                            case (int) 5L: 
                            	//By minute
                            	dNextRunTimeSch = (DateTime) CWorkingTimeManager.getSolutionDate((DateTime) dNextRunTimeSch.MemberwiseClone(), oJobSch.get_Occurs(), org.get_WorkingTimeSchema(), org.get_HolidaySchemaId()).MemberwiseClone();
                                break;
                        
                        }
                    
                    }
                
                }
                else
                {
                    // The message uses the job id read from the schedule itself, not m_idJob.
                    throw (new CSchedulerException((CResources.GetResourceString("CJob_InvalidRecurringTime", string.Format("Job {0} failed, occurring time is 0 or lower", new Int32(oJobSch.get_idJob()))))));
                }
            
            }
            else if (DateTime.op_LessThanOrEqual_Boolean(oJobSch.get_StartDate(), DateTime.get_Now()))
            {
                // A one-off schedule whose start is now or already past becomes MinValue, which
                // the check below leaves out; a future one-off start is kept as it is.
                dNextRunTimeSch = (DateTime) DateTime.MinValue.MemberwiseClone();
            }
            // A candidate replaces the running minimum only if it is both smaller and above
            // MinValue. For candidates of plus 2 days and MinValue the result stays plus 2 days.
            if ((DateTime.op_LessThan_Boolean((DateTime) dNextRunTimeSch.MemberwiseClone(), (DateTime) dNextRunTime.MemberwiseClone()) && DateTime.op_GreaterThan_Boolean((DateTime) dNextRunTimeSch.MemberwiseClone(), DateTime.MinValue)))
            {
                candidate = dNextRunTimeSch;
            }
            else
            {
                candidate = dNextRunTime;
            }
            
            dNextRunTime = (DateTime) ((DateTime) candidate).MemberwiseClone();
        
        }
        
        // The database gets the minimum only if it is a real time later than now. MaxValue, or a
        // recurring time that landed exactly on now, is written as MinValue instead.
        if ((DateTime.op_Inequality_Boolean((DateTime) dNextRunTime.MemberwiseClone(), DateTime.MaxValue) && DateTime.op_GreaterThan_Boolean((DateTime) dNextRunTime.MemberwiseClone(), DateTime.get_Now())))
        {
            nextRunValue = dNextRunTime;
        }
        else
        {
            nextRunValue = DateTime.MinValue;
        }
        
        m_oJobDA.UpdateNextRunTime(m_idJob, (DateTime) ((Objectpeer) nextRunValue).MemberwiseClone());
        // The field gets the raw minimum even when the database received MinValue, so the two can
        // differ after this call.
        this.m_dNextRunTime = (DateTime) dNextRunTime.MemberwiseClone();
    
    }
    
    /**
     * Builds a schedule object for an existing id without inserting anything, and does not
     * recompute the next run time, unlike InternalAddJobSchedule.
     */
    public CJobSchedule AttachSchedule(int idJobSchedule, String sSchName, boolean bSchRecurring, DateTime dSchStartDate, int iOccurs, int iSchType)
    {
        CJobSchedule oSch = null;
        if (this.m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        oSch = CJobFactory.CreateJobSchedule(this.m_eContentType, idJobSchedule, this.m_idJob, sSchName, bSchRecurring, (DateTime) dSchStartDate.MemberwiseClone(), iOccurs, new SchType(iSchType));
        // The key is the schedule name that the factory-built object reports.
        this.m_htJobSchedules.InternalAdd(oSch.get_Name_CJobSchedule(), oSch);
        return oSch;
    
    }
    
    /**
     * The step counterpart of AttachSchedule: builds an object for an existing step id, with no
     * database insert.
     */
    public CJobStep AttachStep(int idJobStep, String sName, String sDescription, int idRule, String sCode, int idRunAsUser, int iOrder, OnEndStep iOnStepSuccess, OnEndStep iOnStepFailure)
    {
        CJobStep oStep = null;
        if (m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        oStep = CJobFactory.CreateJobStep(m_eContentType, idJobStep, this.m_idJob, sName, sDescription, idRule, sCode, idRunAsUser, iOrder, iOnStepSuccess, iOnStepFailure);
        this.m_htJobSteps.InternalAdd(oStep.get_Name_CJobStep(), oStep);
        return oStep;
    
    }
    
    /**
     * Runs last in InitializeMembers, when both tables already exist; it is the only place the
     * data-access fields can be set before the by-id constructor starts reading.
     */
    public abstract void InitializeMembersInternal();
    
    /**
     * Clears the deleted and disposed flags, installs empty tables and then calls the subclass
     * hook, so any data the hook relies on must already be set, as the content type is.
     */
    public void InitializeMembers()
    {
        boolean isDisposed;
        //Used to dispose the object
        isDisposed = false;
        // 0L != 0L is always false, so both flags start out cleared.
        isDisposed = (0L != 0L);
        //Used to indicate the deleted status of the object
        m_bDeleted = (0L != 0L);
        
        //Used to indicate the disposed status of the object
        m_bDisposed = isDisposed;
        
        //Initialize hashtables
        m_htJobSchedules = new CJobSchedulesHashTable();
        m_htJobSteps = new CJobStepsHashTable();
    
        //Initialize Members for each enviroment
        InitializeMembersInternal();
    
    }
    
    /**
    * This method gets a job info from the database.
    * The job code and all related schedules and steps are not read.
    */
    public void GetJobInfo()
    {
        String descriptionValue = null;
        int successRuleValue = 0;
        int failureRuleValue = 0;
        int creatorUserValue = 0;
        Object nextRunValue = null;
        DataTable dtJob = null;
        DataRow drJob = null;
        
        //Read Job information
        
        //Open recordset
        dtJob = m_oJobDA.GetJob(m_idJob);
        
        // Exactly one row fills the fields. More than one row throws CJob_Duplicated, and no row
        // throws CJob_NotFound; in both error cases the fields are left untouched.
        if (dtJob.get_Rows().get_Count() == 1L)
        {
            drJob = dtJob.get_Rows().get_Item(0);
            //Get values
            m_sName = (String) drJob.get_Item("jobName");
            
            // A database-null description falls back to the job name, so after loading the
            // description is never null.
            if (Objectpeer.op_Equals(drJob.get_Item("jobDescription"), DBNull.Value))
            {
                descriptionValue = (String) drJob.get_Item("jobName");
            }
            else
            {
                descriptionValue = (String) drJob.get_Item("jobDescription");
            }
            
            m_sDescription = descriptionValue;
            // The stored type number is converted with Convert.ToInt32 and wrapped in a JobType.
            m_eType = (JobType) new JobType(Convert.ToInt32(drJob.get_Item("jobType"))).MemberwiseClone();
            m_dCreationDate = (DateTime) ((DateTime)SysInfo.unbox("System.DateTime",drJob.get_Item("jobCreationDate"))).MemberwiseClone();
            m_bEnabled = Convert.ToBoolean(drJob.get_Item("jobEnabled"));
            
            // Database-null rule and creator ids become -1, the same sentinel that Delete writes.
            if (Objectpeer.op_Equals(drJob.get_Item("idSuccessRule"), DBNull.Value))
            {
                successRuleValue = -1;
            }
            else
            {
                successRuleValue = Convert.ToInt32(drJob.get_Item("idSuccessRule"));
            }
            
            m_idSuccessRule = successRuleValue;
            
            if (Objectpeer.op_Equals(drJob.get_Item("idFailureRule"), DBNull.Value))
            {
                failureRuleValue = -1;
            }
            else
            {
                failureRuleValue = Convert.ToInt32(drJob.get_Item("idFailureRule"));
            }
            
            m_idFailureRule = failureRuleValue;
            
            if (Objectpeer.op_Equals(drJob.get_Item("idCreatorUser"), DBNull.Value))
            {
                creatorUserValue = -1;
            }
            else
            {
                creatorUserValue = Convert.ToInt32(drJob.get_Item("idCreatorUser"));
            }
            
            m_idCreatorUser = creatorUserValue;
            
            if (Objectpeer.op_Equals(drJob.get_Item("jobNextRunTime"), DBNull.Value))
            {
                // Database null becomes MinValue, the same value UpdateNextRunTime writes when no
                // run is due.
                nextRunValue = DateTime.MinValue;
            }
            else
            {
                nextRunValue = (DateTime) SysInfo.unbox("System.DateTime",drJob.get_Item("jobNextRunTime"));
            }
            
            m_dNextRunTime = (DateTime) ((DateTime) nextRunValue).MemberwiseClone();
        }
        else if (dtJob.get_Rows().get_Count() > 1L)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Duplicated", "Error in Job definition: Key duplicated."))));
        }
        else if (dtJob.get_Rows().get_Count() == 0L)
        {
            //Error
            throw (new CSchedulerException((CResources.GetResourceString("CJob_NotFound", "Job not found."))));
        }
        dtJob.Dispose();
    
    }
    
    /**
    * This method gets all steps for a job.
    * It reads job steps information.
    */
    public void GetJobSteps()

    {
        DataTable dtJobSteps = null;
        DataRow drJobStep = null;
        CJobStep oStep = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        
        // A new table replaces the old one before the query, so the steps are rebuilt from scratch
        // on every call, even when the query returns no rows.
        m_htJobSteps = new CJobStepsHashTable();
        
        //Open recordset
        dtJobSteps = m_oJobDA.GetJobStepsIDs(m_idJob);
        
        if (dtJobSteps.get_Rows().get_Count() > 0L)
        {
            enumerator = dtJobSteps.get_Rows().GetEnumerator();
            try
            {
            // Only the idJobStep column is read here; CJobFactory builds each step from that id
            // and the content type, and the step is stored under its own name.
            while (enumerator.MoveNext_IEnumerator()) 
            {
                //Read all steps
                drJobStep = (DataRow) enumerator.get_Current_IEnumerator();
                //Create object depending on content type
                oStep = CJobFactory.CreateJobStep(m_eContentType, Convert.ToInt32(drJobStep.get_Item("idJobStep")));
                //Add it to the hash table
                m_htJobSteps.InternalAdd(oStep.get_Name_CJobStep(), oStep);
            }
            }
            finally
            {
            disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
            
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
            }
        }
        // The data table is disposed on every path that reaches this line, including the no-rows
        // case.
        dtJobSteps.Dispose();
    
    }
     /**
    * This method gets all schedules for a job.
    */
    public void GetJobSchedule()

    {
        DataTable dtJobSchs = null;
        DataRow drJobSch = null;
        CJobSchedule oSch = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        
        // Replaced before the query, so after a Reload a job with no schedule rows has an empty
        // table.
        m_htJobSchedules = new CJobSchedulesHashTable();
        
        //Open recordset
        dtJobSchs = m_oJobDA.GetJobScheduleIDs(m_idJob);
        
        if (dtJobSchs.get_Rows().get_Count() > 0L)
        {
            enumerator = dtJobSchs.get_Rows().GetEnumerator();
            try
            {
            while (enumerator.MoveNext_IEnumerator()) 
            {
                //Create objects depending on content type
                drJobSch = (DataRow) enumerator.get_Current_IEnumerator();
                // Only idJobSchedule is read; the factory builds the schedule from that id and the
                // content type, and it is keyed by its own name.
                oSch = CJobFactory.CreateJobSchedule(m_eContentType, Convert.ToInt32(drJobSch.get_Item("idJobSchedule")));
                m_htJobSchedules.InternalAdd(oSch.get_Name_CJobSchedule(), oSch);
            }
            }
            finally
            {
            disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
            
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
            }
        
        }
        dtJobSchs.Dispose();
    
    }
    
    /**
     * Inserts the step first to get its generated id, then builds the object with that id and adds
     * it under its name. The data-access call takes iOrder before idRunAsUser while the factory
     * takes them the other way round, so keep both orders when editing.
     */
    public CJobStep InternalAddJobStep(String sName, String sDescription, int idRule, String sCode, int idRunAsUser, int iOrder, OnEndStep iOnStepSuccess, OnEndStep iOnStepFailure)
    {
        CJobStep oStep = null;
        int idJobStep;
        if (m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        
        //Insert step in Database
        idJobStep = m_oJobStepDA.AddJobStep_U78(this.m_idJob,sName,sDescription,idRule,sCode,iOrder,idRunAsUser,(byte)(int)iOnStepSuccess.value__,(byte)(int)iOnStepFailure.value__);
        
        oStep = CJobFactory.CreateJobStep(this.m_eContentType, idJobStep, this.m_idJob, sName, sDescription, idRule, sCode, idRunAsUser, iOrder, iOnStepSuccess, iOnStepFailure);
        this.m_htJobSteps.InternalAdd(oStep.get_Name_CJobStep(), oStep);
        return oStep;
    
    }
    
    /*****************************************************************************
    '-----------------------------------------------------------------------------
    '                                    METHODS
    '-----------------------------------------------------------------------------
    '*****************************************************************************/
    public CJobSchedule InternalAddJobSchedule(String sSchName, boolean bSchRecurring, DateTime dSchStartDate, int iOccurs, int iSchType)
    {
        // Shared by both AddJobSchedule overloads, which pass -1 for occurrence count and type in
        // the one-off case.
        CJobSchedule oSch = null;
        int idJobSch;
        if (m_bDeleted)
        {
            throw (new CSchedulerException((CResources.GetResourceString("CJob_Deleted", "CJob - Job has been deleted."))));
        }
        
        //Insert schedule in database
        idJobSch = m_oJobScheduleDA.AddJobSchedule(this.m_idJob,sSchName,bSchRecurring,iOccurs,(DateTime) dSchStartDate.MemberwiseClone(),DateTime.MinValue,iSchType,-1,"",-1,-1,-1,-1);
        	
        //Create Job schedule object
        oSch = CJobFactory.CreateJobSchedule(this.m_eContentType, idJobSch, this.m_idJob, sSchName, bSchRecurring, (DateTime) dSchStartDate.MemberwiseClone(), iOccurs, new SchType(iSchType));
        this.m_htJobSchedules.InternalAdd(oSch.get_Name_CJobSchedule(), oSch);
        // Runs after the insert and table add, so the new schedule takes part in the
        // recomputation. If that recomputation throws, the schedule stays stored and present in
        // the table.
        UpdateNextRunTime();
        return oSch;
    
    }
}
