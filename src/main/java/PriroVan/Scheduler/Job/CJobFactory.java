package PriroVan.Scheduler.Job;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.JobType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Defs.SchType;
import PriroVan.Scheduler.CJob;
import PriroVan.Scheduler.CJobSchedule;
import PriroVan.Scheduler.CJobStep;
import PriroVan.Scheduler.Job.DA.CCustomJobDA;
import PriroVan.Scheduler.Job.DA.CCustomJobScheduleDA;
import PriroVan.Scheduler.Job.DA.CCustomJobStepDA;
import PriroVan.Scheduler.Job.DA.CInternalJobDA;
import PriroVan.Scheduler.Job.DA.CInternalJobScheduleDA;
import PriroVan.Scheduler.Job.DA.CInternalJobStepDA;
import PriroVan.Scheduler.Job.DA.CJobAdapterDA;
import PriroVan.Scheduler.Job.DA.CJobScheduleAdapterDA;
import PriroVan.Scheduler.Job.DA.CJobStepAdapterDA;

import system.DateTime;
import system.Diagnostics.Trace;
import system.Objectpeer;

/** 
 * Factoria de objetos para los diferentes tipos de trabajos
 * Esta clase implementa un factory para facilitar el manejo de la clase interna
 * Internal and custom job
 */
public class CJobFactory extends Objectpeer
{
	/** @dotnettojavaannotation 
	 *  @name ApplicationNamespace_iNET
	 *  @category ApplicationNamespace_iNET
	     */
	public static final String AN_iNET = "prirovan.scheduler";
	/** 
	 Creates an job with the provided job content type (Internal or custom).
	 
	 If there is a specific implementation of the job that should be used it must be implemented in this method
	
	 @param eJobContentType type of job content (internal or custom)
	 @param idJob job id
	
	 @return job adapter
	 */
	public static CJob CreateJob(EJobContentType eJobContentType, int idJob)
	{
	    // The result stays null if the content type is neither 1 nor 2.
	    CJob oResp = null;
	
	    oResp = null;
	
	    //Creates the job into the correct internal object of the job
	    if(eJobContentType.value__ == EJobContentType.Data.value__)
	    {
	        // Content type value 1 maps to the internal classes, whose own content type is Data.
	        oResp = (CJob)(new CInternalJob(idJob));
	    }
	    else if(eJobContentType.value__ == EJobContentType.Metadata.value__)
	    {
	        // Value 2 maps to the custom classes, whose content type is Metadata.
	        oResp = (CJob)(new CCustomJob(idJob));
	    }
	    else
	    {
	        // Any other value fails this assertion. If execution continues, oResp is still null,
	        // so the next line throws a NullPointerException.
	        Trace.Assert(false);
	    }
	
	    // Checks that the created object reports the content type that was requested, catching a
	    // mismatch between this mapping and InitializeMembersInternal.
	    Trace.Assert(oResp.get_ContentType_CJob().value__ == eJobContentType.value__);
	
	    return oResp;
	}
	
	

	/** 
	 Creates an job with the provided job content type (Internal or custom).
	 
	 If there is a specific implementation of the job that should be used it must be implemented in this method
	
	 @param eJobContentType type of job content (internal or custom)
	 
	
	 @return job adapter
	 */
	public static CJob CreateJob(EJobContentType eJobContentType, int  idJob, String sName, String sDescription, JobType eJobType, DateTime dCreationDate, boolean bJobEnabled, int idCreatorUser, int idSuccessRule, int idFailureRule, DateTime dNextRunTime, int iProcessId, int iWorkItemId)
	{
	    CJob oResp = null;
	
	    oResp = null;
	
	    //Creates the job into the correct internal object of the job
	    if(eJobContentType.value__ == EJobContentType.Data.value__)
	    {
	        // The dates are cloned here and again in the constructor; each copy is independent of
	        // the caller's.
	        oResp = (CJob)(new CInternalJob(idJob, sName, sDescription, eJobType, (DateTime) dCreationDate.MemberwiseClone(), bJobEnabled, idCreatorUser, idSuccessRule, idFailureRule, (DateTime) dNextRunTime.MemberwiseClone(), iProcessId, iWorkItemId));
	    }
	    else if(eJobContentType.value__ == EJobContentType.Metadata.value__)
	    {
	        // Mirrors the internal branch; only the class, and with it the DA family, differs.
	        oResp = (CJob)(new CCustomJob(idJob, sName, sDescription, eJobType, (DateTime) dCreationDate.MemberwiseClone(), bJobEnabled, idCreatorUser, idSuccessRule, idFailureRule, (DateTime) dNextRunTime.MemberwiseClone(), iProcessId, iWorkItemId));
	    }
	    else
	    {
	        // An unknown type leaves oResp null, so the assertion below would dereference null.
	        Trace.Assert(false);
	    }
	
	    // The created job must report the requested content type.
	    Trace.Assert(oResp.get_ContentType_CJob().value__ == eJobContentType.value__);
	
	    return oResp;
	}
	
	/** 
	 Creates an job schedule with the provided content type (Internal or custom).
	 
	 If there is a specific implementation of the job schedule that should be
	 used it must be implemented in this method
	
	 @param eJobContentType type of job content (internal or custom)
	 @param iId Job schedule id
	
	 @return job schedule adapter
	 */
	public static CJobSchedule CreateJobSchedule(EJobContentType eJobContentType, int iId)
	{
	    CJobSchedule oResp = null;
	
	    oResp = null;
	
	    //Creates the job schedule into the correct internal object of the job schedule
	    if(eJobContentType.value__ == EJobContentType.Data.value__)
	    {
	        // Value 1 creates an internal schedule.
	        oResp = (CJobSchedule)(new CInternalJobSchedule(iId));
	    }
	    else if(eJobContentType.value__ == EJobContentType.Metadata.value__)
	    {
	        // Value 2 creates a custom schedule.
	        oResp = (CJobSchedule)(new CCustomJobSchedule(iId));
	    }
	    else
	    {
	        // Other values leave the result null.
	        Trace.Assert(false);
	    }
	
	    // Guards against a content type returned by the schedule that differs from the request.
	    Trace.Assert(oResp.get_ContentType_CJobSchedule().value__ == eJobContentType.value__);
	
	    return oResp;
	}
	
	/** 
	 Creates an job schedule with the provided content type (Internal or custom).
	 
	 If there is a specific implementation of the job schedule that should be
	 used it must be implemented in this method
	
	 @param eJobContentType type of job content (internal or custom)
	 @param iId Job schedule id
	 @param idJob Job id
	 @param sSchName Job schedule name
	
	 @return job schedule adapter
	 */
	public static CJobSchedule CreateJobSchedule(EJobContentType eJobContentType, int iId, int idJob, String sSchName, boolean bSchRecurring, DateTime dSchStartDate, int iOccurs, SchType iSchType)
	{
	    CJobSchedule oResp = null;
	
	    oResp = null;
	
	    //Creates the job schedule into the correct internal object of the job schedule
	    if(eJobContentType.value__ == EJobContentType.Data.value__)
	    {
	        // The start date is cloned before it is passed on.
	        oResp = (CJobSchedule)(new CInternalJobSchedule(iId, idJob, sSchName, bSchRecurring, (DateTime) dSchStartDate.MemberwiseClone(), iOccurs, iSchType));
	    }
	    else if(eJobContentType.value__ == EJobContentType.Metadata.value__)
	    {
	        oResp = (CJobSchedule)(new CCustomJobSchedule(iId, idJob, sSchName, bSchRecurring, (DateTime) dSchStartDate.MemberwiseClone(), iOccurs, iSchType));
	    }
	    else
	    {
	        // An unknown type leaves oResp null, so the next line would throw.
	        Trace.Assert(false);
	    }
	
	    // The result must report the requested content type.
	    Trace.Assert(oResp.get_ContentType_CJobSchedule().value__ == eJobContentType.value__);
	
	    return oResp;
	}
	
	/** 
	 Creates an job step with the provided content type (Internal or custom).
	 
	 If there is a specific implementation of the job step that should be used
	 it must be implemented in this method
	
	 @param eJobContentType type of job step content (internal or custom)
	 @param iId Job step id
	
	 @return job step adapter
	 */
	public static CJobStep CreateJobStep(EJobContentType eJobContentType, int iId)
	{
	    CJobStep oResp = null;
	
	    oResp = null;
	
	    //Creates the job step into the correct internal object of the job step
	    if(eJobContentType.value__ == EJobContentType.Data.value__)
	    {
	        // Value 1 creates an internal step.
	        oResp = (CJobStep)(new CInternalJobStep(iId));
	    }
	    else if(eJobContentType.value__ == EJobContentType.Metadata.value__)
	    {
	        // Value 2 creates a custom step.
	        oResp = (CJobStep)(new CCustomJobStep(iId));
	    }
	    else
	    {
	        // Other values leave the result null.
	        Trace.Assert(false);
	    }
	
	    // The step's content type must equal the requested one.
	    Trace.Assert(oResp.get_ContentType_CJobStep().value__ == eJobContentType.value__);
	
	    return oResp;
	}
	
	/** 
	 Creates an job step with the provided content type (Internal or custom).
	 
	 If there is a specific implementation of the job step that should be used
	 it must be implemented in this method
	
	 @param eJobContentType type of job content (internal or custom)
	 @param iId Job step id
	 @param idJob Job id
	 @param sName Job step name
	 @param sDescription Job Step Description
	 @param idRule LogicActivity or rule id
	 @param sCode Step code
	 @param idRunAsUser Run as user id
	 @param iOrder Job step order
	 @param OnStepSuccess What to do on step success
	 @param OnStepFailure What to do on step failure
	
	 @return job step adapter
	 */
	public static CJobStep CreateJobStep(EJobContentType eJobContentType, int iId, int idJob, String sName, String sDescription, int idRule, String sCode, int idRunAsUser, int iOrder, OnEndStep OnStepSuccess, OnEndStep OnStepFailure)
	{
	    CJobStep oResp = null;
	
	    oResp = null;
	
	    //Creates the job step into the correct internal object of the job step
	    if(eJobContentType.value__ == EJobContentType.Data.value__)
	    {
	        // All step settings, including order and end actions, are passed through unchanged.
	        oResp = (CJobStep)(new CInternalJobStep(iId, idJob, sName, sDescription, idRule, sCode, idRunAsUser, iOrder, OnStepSuccess, OnStepFailure));
	    }
	    else if(eJobContentType.value__ == EJobContentType.Metadata.value__)
	    {
	        oResp = (CJobStep)(new CCustomJobStep(iId, idJob, sName, sDescription, idRule, sCode, idRunAsUser, iOrder, OnStepSuccess, OnStepFailure));
	    }
	    else
	    {
	        // An unknown type leaves oResp null, so the next line would throw.
	        Trace.Assert(false);
	    }
	
	    // The step's content type must equal the requested one.
	    Trace.Assert(oResp.get_ContentType_CJobStep().value__ == eJobContentType.value__);
	
	    return oResp;
	}
	
	/** 
	 Creates an job da with the provided content type of the base object
	
	 If there is a specific implementation of the job that should be used it must be implemented in this method
	
	 @param eJobContentType type of the base content
	
	 @return job adapter
	 */
	public static CJobAdapterDA CreateJobDA(EJobContentType eJobContentType)
	{
	    CJobAdapterDA oResp = null;
	
	    oResp = null;
	
	    //Creates the job into the correct internal object of the job
	    if(eJobContentType.value__ == EJobContentType.Data.value__)
	    {
	        // Value 1 creates the internal job DA, the same class CInternalJob creates for itself.
	        oResp = (CJobAdapterDA)(new CInternalJobDA());
	    }
	    else if(eJobContentType.value__ == EJobContentType.Metadata.value__)
	    {
	        // Value 2 creates the custom job DA, the same class CCustomJob uses.
	        oResp = (CJobAdapterDA)(new CCustomJobDA());
	    }
	    else
	    {
	        // Other values leave the result null.
	        Trace.Assert(false);
	    }
	
	    // The DA must report the same content type that was requested.
	    Trace.Assert(oResp.get_ContentType().value__ == eJobContentType.value__);
	
	    return oResp;
	}
	
	/** 
	 Creates an job schedule da with the provided content type of the job da or base object
	
	 If there is a specific implementation of the job schedule that should be used it must be implemented in this method
	
	 @param eJobContentType type of the base content
	
	 @return job schedule adapter
	 */
	public static CJobScheduleAdapterDA CreateJobScheduleDA(EJobContentType eJobContentType)
	{
	    CJobScheduleAdapterDA oResp = null;
	
	    oResp = null;
	
	    //Creates the job schedule into the correct internal object of the job schedule
	    if(eJobContentType.value__ == EJobContentType.Data.value__)
	    {
	        // Value 1 creates the internal schedule DA, matching CInternalJobSchedule.
	        oResp = (CJobScheduleAdapterDA)(new CInternalJobScheduleDA());
	    }
	    else if(eJobContentType.value__ == EJobContentType.Metadata.value__)
	    {
	        // Value 2 creates the custom schedule DA.
	        oResp = (CJobScheduleAdapterDA)(new CCustomJobScheduleDA());
	    }
	    else
	    {
	        // Other values leave the result null.
	        Trace.Assert(false);
	    }
	
	    // The content type is checked as in the other factory methods.
	    Trace.Assert(oResp.get_ContentType().value__ == eJobContentType.value__);
	
	    return oResp;
	}
	
	/** 
	 Creates an job step da with the provided content type of the job da or base object
	
	 If there is a specific implementation of the job step that should be used it must be implemented in this method
	
	 @param eJobContentType type of the base content
	
	 @return job step adapter
	 */
	public static CJobStepAdapterDA CreateJobStepDA(EJobContentType eJobContentType)
	{
	    CJobStepAdapterDA oResp = null;
	
	    oResp = null;
	
	    //Creates the job step into the correct internal object of the job step
	    if(eJobContentType.value__ == EJobContentType.Data.value__)
	    {
	        // Value 1 creates the internal step DA, matching CInternalJobStep.
	        oResp = (CJobStepAdapterDA)(new CInternalJobStepDA());
	    }
	    else if(eJobContentType.value__ == EJobContentType.Metadata.value__)
	    {
	        // Value 2 creates the custom step DA.
	        oResp = (CJobStepAdapterDA)(new CCustomJobStepDA());
	    }
	    else
	    {
	        // Other values leave the result null, so the following assertion would dereference
	        // null.
	        Trace.Assert(false);
	    }
	
	    // The step DA must report the requested content type.
	    Trace.Assert(oResp.get_ContentType().value__ == eJobContentType.value__);
	
	    return oResp;
	}
}
