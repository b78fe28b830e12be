package PriroVan.Scheduler.Job;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Scheduler.Job.DA.CInternalJobStepDA;

/**
 * Implementacion de un paso de un trabajo con tipo objeto interno
 */
public class CInternalJobStep extends CJobStepAdapter
{
	/** @dotnettojavaannotation 
	 *  @name ApplicationNamespace_iNET
	 *  @category ApplicationNamespace_iNET
	     */
	public static final String AN_iNET = "prirovan.scheduler";
	/** 
	 Constructor
	
	 @param iJobStepId ID del paso
	 */
	public CInternalJobStep(int iJobStepId)
	{
	    // Loads the step by id.
	    super(iJobStepId);
	
	}
	
	
	/**
	 * Runs no load and no content type check.
	 */
	public CInternalJobStep(){
		
	}
	/** 
	 Constructor
	
	 @param iJobStepId ID del paso
	 @param iJobId ID de la tarea
	 @param sName Nombre del paso
	 @param sDescription Descripcion del paso
	 @param idRuleId ID de la regla asociada
	 @param sCode codigo del paso
	 @param idRunAsUser Ejecutar como
	 @param iStepOrder Orden inicial
	 @param OnStepSuccess Accion si existe exito
	 @param OnStepFailure Accion si existe error
	 */
	public CInternalJobStep(int iJobStepId, int iJobId, String sName, String sDescription, int idRuleId, String sCode, int idRunAsUser, int iStepOrder, OnEndStep OnStepSuccess, OnEndStep OnStepFailure) 
	{
	    // Arguments are passed on unchanged.
	    super(iJobStepId, iJobId, sName, sDescription, idRuleId, sCode, idRunAsUser, iStepOrder, OnStepSuccess, OnStepFailure);
	
	}
	/**
	 * Inicializa los miembros internos
	 */
	@Override
	public void InitializeMembersInternal()
	{
	    // Internal step DA, matching the one the internal job creates.
	    m_oJobStepDA = new CInternalJobStepDA();
	    // Data content type, checked by the factory after creation.
	    m_eContentType = (EJobContentType) EJobContentType.Data.MemberwiseClone();
	}

}
