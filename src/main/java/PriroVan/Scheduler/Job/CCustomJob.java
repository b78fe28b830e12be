package PriroVan.Scheduler.Job;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.JobType;
import PriroVan.Scheduler.Job.DA.CCustomJobDA;
import PriroVan.Scheduler.Job.DA.CCustomJobScheduleDA;
import PriroVan.Scheduler.Job.DA.CCustomJobStepDA;

import system.DateTime;
import system.Diagnostics.Trace;

/**
 * Job whose content type is Metadata; the constructors that take an id assert the job type value
 * is 1, so only that job type may be loaded through this class.
 */
public class CCustomJob extends CJobAdapter
{
/** @dotnettojavaannotation 
 *  @name ApplicationNamespace_iNET
 *  @category ApplicationNamespace_iNET
     */
    public static final String AN_iNET = "prirovan.scheduler";

    /** 
     Constructor de clase

     @param iId ID del trabajo a cargar
     */
    public CCustomJob(int iId)
    {
        // The base constructor loads the job by id, so m_eType is filled before the assertion
        // below reads it.
        super(iId);

        // Fails when the loaded job type value is not 1, which catches a job id of another type
        // being opened as a custom job.
        Trace.Assert(m_eType.value__ == JobType.User.value__);
    }
    /**
     * Leaves every field to the base defaults and runs no type assertion.
     */
    public CCustomJob()
    {

    }
    /** 
     Constructor de clase

     @param iId ID del trabajo a cargar
     @param sName Nombre de la tarea
     @param sDescription Descripcion de la tarea
     @param eJobType Tipo de la tarea
     @param dCreationDate Fecha de creacion de la tarea
     @param bJobEnabled Identifica si el trabajo esta habilitado
     @param idCreatorUser User id
     @param idSuccessRule Rule id if success
     @param idFailureRule Rule id if fail
     @param dNextRunTime Fecha de la siguiente ejecucion de la tarea
     @param iProcessId ID proceso asociado
     @param iWorkItemId ID workitem asociado
     */
    public CCustomJob(int iId, String sName, String sDescription, JobType eJobType, DateTime dCreationDate, boolean bJobEnabled, int idCreatorUser, int idSuccessRule, int idFailureRule, DateTime dNextRunTime, int iProcessId, int iWorkItemId)
    {
        // Both dates are passed as member-wise clones, so later changes to the caller's DateTime
        // objects do not reach this job.
        super(iId, sName, sDescription, eJobType, (DateTime) dCreationDate.MemberwiseClone(), bJobEnabled, idCreatorUser, idSuccessRule, idFailureRule, (DateTime) dNextRunTime.MemberwiseClone(), iProcessId, iWorkItemId);

        Trace.Assert(m_eType.value__ == JobType.User.value__);
    }

    /** 
     Inicializa los miembros internos
     */
    @Override
    public void InitializeMembersInternal()
    {
        // Data access objects are the custom variants; job, step and schedule must use the same
        // family so all reads and writes go to the same storage.
        m_oJobDA = new CCustomJobDA();
        m_oJobStepDA = new CCustomJobStepDA();
        m_oJobScheduleDA = new CCustomJobScheduleDA();

        // Content type Metadata is what the factory compares against value 2 after creating a
        // custom job.
        m_eContentType = (EJobContentType) EJobContentType.Metadata.MemberwiseClone();

    }


}
