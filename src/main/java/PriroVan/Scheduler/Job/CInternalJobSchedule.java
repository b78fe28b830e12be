package PriroVan.Scheduler.Job;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.SchType;
import PriroVan.Scheduler.Job.DA.CInternalJobScheduleDA;

import system.DateTime;

/**
 * Implementacion de un Schedule del trabajo para la programacion con tipo objeto interno
 */
public class CInternalJobSchedule extends CJobScheduleAdapter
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
	public CInternalJobSchedule(int iId) 
	{
	    // Loads the schedule by id and checks no type.
	    super(iId);
	
	}
	
	/**
	 * Runs no load and no type check.
	 */
	public CInternalJobSchedule(){
		
	}
	
	/** 
	 Constructor de clase
	
	 @param iIdJobSchedule ID del schedule a cargar
	 @param idJob ID Job 
	 @param sSchName Nombre del Job schedule
	 */
	public CInternalJobSchedule(int iIdJobSchedule, int idJob, String sSchName, boolean bSchRecurring, DateTime dSchStartDate, int iOccurs, SchType iSchType) 
	{
	    // The start date is cloned before it is stored.
	    super(iIdJobSchedule, idJob, sSchName, bSchRecurring, (DateTime) dSchStartDate.MemberwiseClone(), iOccurs, iSchType);
	
	}
	/**
	 * Inicializa los miembros internos
	 */
	@Override
	public void InitializeMembersInternal()
	{
	    // Must be the same DA family as the internal job.
	    m_oJobScheduleDA = new CInternalJobScheduleDA();
	
	    // Data content type; the factory assertion depends on it.
	    m_eContentType = (EJobContentType) EJobContentType.Data.MemberwiseClone();
	}

}
