package PriroVan.Scheduler;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.JobType;
import PriroVan.Scheduler.Job.CJobFactory;
import PriroVan.Scheduler.Job.DA.CCustomJobDA;
import PriroVan.Scheduler.Job.DA.CInternalJobDA;
import PriroVan.Scheduler.Job.DA.CJobAdapterDA;

import Vision.Util.String.CResources;

import system.DateTime;
import system.Diagnostics.Trace;
import system.IDisposable;
import system.Objectpeer;
import system.string;

/**
 * Creates, finds and disables jobs of one content type, through the data access object chosen in
 * the constructor.
 */
public class CJobManager extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.scheduler";
	
	public CJobAdapterDA m_oJobDA;
	public boolean m_bDisposed;
	public  EJobContentType m_eContentType=new EJobContentType();
	
	  /**
     * Dispose.
     *
     */
	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	
	  /**
     * Instantiates a new c job manager.
     *
     */
	public CJobManager()
	{
		// With no argument, the manager works on Data content.
		this(EJobContentType.Data);
	}
	
	  /**
     * Instantiates a new c job manager.
     *
     * @param eContentType the e content type
     */
	public CJobManager(EJobContentType eContentType)
	{
		// The content type is copied, so later changes to the caller's value do not affect this
		// manager.
		m_eContentType=(EJobContentType)EJobContentType.UNDEFINED.MemberwiseClone();
		m_eContentType=(EJobContentType)eContentType.MemberwiseClone();
		
		// Content value 1 uses the internal job store, value 2 uses the custom job store; any
		// other value fails the assertion.
		if(m_eContentType.value__==EJobContentType.Data.value__)
		{
			m_oJobDA=new CInternalJobDA();
		}
		else if (m_eContentType.value__==EJobContentType.Metadata.value__)
		{
			m_oJobDA=new CCustomJobDA();
		}
		else
		{
			Trace.Assert(false);
		}
	}
	
	  /**
     * Dispose.
     *
     */
	public void Dispose()
	{
		// Calling Dispose again returns at once, so the data access object is disposed only once.
		if(m_bDisposed)
			return;
		
		m_oJobDA.Dispose();
		m_bDisposed=true;
	}
	
	  /**
     * Creates the job.
     *
     * @param sName the s name
     * @param sDescription the s description
     * @param dtCreationDate the dt creation date
     * @param bJobEnabled the b job enabled
     * @return the c job
     */
	public CJob CreateJob(String sName,String sDescription,DateTime dtCreationDate,boolean bJobEnabled)
	{
		// A system job with no creator, no rules, no process and no work item, all given as -1.
		return InternalCreateJob(sName, sDescription, JobType.System, (DateTime)dtCreationDate.MemberwiseClone(), bJobEnabled, -1, -1, -1, -1, -1);
	}
	
	  /**
     * Creates the job.
     *
     * @param sName the s name
     * @param sDescription the s description
     * @param eJobType the e job type
     * @param dtCreationDate the dt creation date
     * @param bJobEnabled the b job enabled
     * @return the c job
     */
	public CJob CreateJob(String sName,String sDescription,JobType eJobType,DateTime dtCreationDate,boolean bJobEnabled)
	{
		// The creation date is copied before it is passed on, so the caller's DateTime object is
		// never shared with the job.
		return InternalCreateJob(sName, sDescription, eJobType, (DateTime)dtCreationDate.MemberwiseClone(), bJobEnabled, -1, -1, -1, -1, -1);
	}
	
	  /**
	   * *
     * Creates a new job
	   *		  *
     * @param sName Name of the job
     * @param sDescription Description of the job
     * @param eJobType job type
     * @param dtCreationDate Creation date
     * @param bJobEnabled Is the job enabled?
     * @param idCreatorUser Idenfitier of the user that created the job
     * @param idSuccessRule Job completed succesfully rule identifier
     * @param idFailureRule Job completed with failure rule identifier
     * @param iProcId Process identifier to wich the job will be attached to, indicate -1 is not is not attached to any process
     * @param iWorkItemId Workitem idetifier, indicate -1 is not attached to any workitem
     * return the new job.
     */
	public CJob CreateJob(String sName,String sDescription,JobType eJobType,DateTime dtCreationDate,boolean bJobEnabled,int idCreatorUser,int idSuccessRule,int idFailureRule,int iProcId,int iWorkItemId)
	{
		return InternalCreateJob(sName, sDescription, eJobType, (DateTime)dtCreationDate.MemberwiseClone(), bJobEnabled, idCreatorUser, idSuccessRule, idFailureRule, iProcId, iWorkItemId);
	}
	
	  /**
     * Gets the job.
     *
     * @param idJob the id job
     * @return the job
     */
	public CJob GetJob(int idJob)
	{
		return CJobFactory.CreateJob(m_eContentType, idJob);
	}
	
	  /**
     * Gets the job by name.
     *
     * @param sJobName the s job name
     * @return the job by name
     */
	public CJob GetJobByName(String sJobName)
	{
		// An identifier of 0 from the data access object means no job has that name.
		int iJobId = 0;
        
        iJobId = 0;
        iJobId = m_oJobDA.GetJobIdByName(sJobName);
        // Returns null instead of throwing when the name is not found.
        if (iJobId == 0)
        {
            return null;
        }
        return GetJob(iJobId);
	}
	
	  /**
     * Removes the jobs.
     *
     * @param idCase the id case
     */
	public void removeJobs(int idCase)
	{
		// Jobs of the case are marked as deleted in the store rather than loaded and deleted one
		// by one.
		m_oJobDA.MarkJobsAsDeleted(idCase);
	}
	
	  /**
     * Internal create job.
     *
     * @param sName the s name
     * @param sDescription the s description
     * @param eJobType the e job type
     * @param dCreationDate the d creation date
     * @param bJobEnabled the b job enabled
     * @param idCreatorUser the id creator user
     * @param idSuccessRule the id success rule
     * @param idFailureRule the id failure rule
     * @param iProcId the i proc id
     * @param iWorkItemId the i work item id
     * @return the c job
     */
	public CJob InternalCreateJob(String sName,String sDescription,JobType eJobType,DateTime dCreationDate,boolean bJobEnabled,int idCreatorUser,int idSuccessRule,int idFailureRule, int iProcId,int iWorkItemId)
	{
		int idJob = 0;
        CJob result = null;
        
        // An empty name is rejected, because names are the key used by ExistsJob and
        // GetJobIdByName.
        if(string.get_Length(sName)==0)
        {
        	throw new CSchedulerException(CResources.GetResourceString("CJobMgr_InvalidParam", "CJobManager - Invalid parameters."));
        }
        // Job names must be unique: a second job with the same name throws instead of being added.
        if (!m_oJobDA.ExistsJob(sName))
        {
            // The job type is stored as a byte, so its value must fit in 0 to 255.
            idJob = m_oJobDA.AddJob_U2(sName, sDescription, (byte)(int)eJobType.value__, (DateTime)dCreationDate.MemberwiseClone(), bJobEnabled, idCreatorUser, idSuccessRule, idFailureRule, iProcId, iWorkItemId);
            // The in-memory job is built from the new identifier and the same values that were
            // stored, with no next run time yet.
            result=CJobFactory.CreateJob(m_eContentType, idJob, sName, sDescription, eJobType, (DateTime)dCreationDate.MemberwiseClone(), bJobEnabled, idCreatorUser, idSuccessRule, idFailureRule, DateTime.MinValue, iProcId, iWorkItemId);
        }
        else
        {
        	throw new CSchedulerException(CResources.GetResourceString("CJobMgr_Exists", "CJobManager - Job alredy exists."));
        }
        
		return result;
	}
	
	  /**
     * Checks if is job type enabled.
     *
     * @param jobType the job type
     * @return true, if is job type enabled
     */
	public boolean isJobTypeEnabled(JobType jobType)
	{
		return m_oJobDA.isJobTypeEnabled(jobType );
	}
	
	  /**
     * Disable jobs by process.
     *
     * @param idCase the id case
     */
	public void DisableJobsByProcess(int idCase)
	{
		// Disables every job whose process identifier matches idCase.
		m_oJobDA.DisableJobsByProcess(idCase);
	}
	
	  /**
     * Disable jobs by workitem.
     *
     * @param idWorkitem the id workitem
     */
	public void DisableJobsByWorkitem(int idWorkitem)
	{
		m_oJobDA.DisableJobsByWorkitem(idWorkitem);
	}
}
