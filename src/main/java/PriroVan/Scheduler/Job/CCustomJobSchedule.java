package PriroVan.Scheduler.Job;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.SchType;
import PriroVan.Scheduler.Job.DA.CCustomJobScheduleDA;

import system.DateTime;

/**
 * Schedule counterpart of the custom job, with content type Metadata.
 */
public class CCustomJobSchedule extends CJobScheduleAdapter
{
/** @dotnettojavaannotation 
 *  @name ApplicationNamespace_iNET
 *  @category ApplicationNamespace_iNET
     */
    public static final String AN_iNET = "prirovan.scheduler";

    /** 
     Constructor de clase

     @param iId ID de la programacion o schedule
     */
    public CCustomJobSchedule(int iId) 
    {
        // No type assertion is made here, unlike the job constructors.
        super(iId);

    }
    
    public CCustomJobSchedule(){
    	
    }

    /** 
     Constructor de clase

     @param iId ID del schedule a cargar
     @param idJob ID Job 
     @param sSchName Nombre del Job schedule
     */
    public CCustomJobSchedule(int iId, int idJob, String sSchName, boolean bSchRecurring, DateTime dSchStartDate, int iOccurs, SchType iSchType) 
    {
        // The start date is cloned so the caller's DateTime object stays independent of this
        // schedule.
        super(iId, idJob, sSchName, bSchRecurring, (DateTime) dSchStartDate.MemberwiseClone(), iOccurs, iSchType);

    }

    /** 
     Inicializa los miembros internos
     */
    @Override
    public void InitializeMembersInternal()
    {
        // Must match the schedule DA used by the custom job so both work on the same records.
        m_oJobScheduleDA = new CCustomJobScheduleDA();

        // The factory's check after creation depends on this being Metadata.
        m_eContentType = (EJobContentType) EJobContentType.Metadata.MemberwiseClone();
    }
}
