package PriroVan.Scheduler.Job;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.JobType;
import PriroVan.Scheduler.Job.DA.CInternalJobDA;
import PriroVan.Scheduler.Job.DA.CInternalJobScheduleDA;
import PriroVan.Scheduler.Job.DA.CInternalJobStepDA;

import system.DateTime;
import system.Diagnostics.Trace;

/**
 * 
 * Implementacion de un trabajo para la programacion con tipo objeto interno
 */
public class CInternalJob extends CJobAdapter
{
	/** @dotnettojavaannotation 
	 *  @name ApplicationNamespace_iNET
	 *  @category ApplicationNamespace_iNET
	     */
	public static final String AN_iNET = "prirovan.scheduler";
	/**
	 * Constructor by id
	 * 
	 * @param iId
	 *            Tarea id
	 */
	public CInternalJob(int iId)
	{
		// Loads the job by id, so m_eType is set before the assertion.
		super(iId);
	
		// Accepts only the job type values 2, 3 and 4; value 1 belongs to the custom job class.
		Trace.Assert(m_eType.value__ == JobType.Alarm.value__ || m_eType.value__ == JobType.System.value__ || m_eType.value__ == JobType.Wait.value__);
	}
	
	/**
	 * Runs no load and no type assertion.
	 */
	public CInternalJob(){
		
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
	public CInternalJob(int iId, String sName, String sDescription, JobType eJobType, DateTime dCreationDate, boolean bJobEnabled, int idCreatorUser, int idSuccessRule, int idFailureRule, DateTime dNextRunTime, int iProcessId, int iWorkItemId)
	{
		// The creation and next run dates are cloned so the caller's objects are not shared.
		super(iId, sName, sDescription, eJobType, (DateTime) dCreationDate.MemberwiseClone(), bJobEnabled, idCreatorUser, idSuccessRule, idFailureRule, (DateTime) dNextRunTime.MemberwiseClone(), iProcessId, iWorkItemId);
	
		// The same type rule as the id constructor: values 2, 3 or 4 only.
		Trace.Assert(m_eType.value__ == JobType.Alarm.value__ || m_eType.value__ == JobType.System.value__ || m_eType.value__ == JobType.Wait.value__);
	}
	/**
	 * Inicializa los miembros internos
	 */
	@Override
	public void InitializeMembersInternal()
	{
		// Internal DA variants for job, step and schedule, kept together so they share one storage
		// family.
		m_oJobDA = new CInternalJobDA();
		m_oJobStepDA = new CInternalJobStepDA();
		m_oJobScheduleDA = new CInternalJobScheduleDA();
	
		// Content type Data is what the factory compares against value 1 after creating an
		// internal job.
		m_eContentType = (EJobContentType) EJobContentType.Data.MemberwiseClone();
	
	}

}
