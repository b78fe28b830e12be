package PriroVan.Scheduler.Job;

import PriroVan.Defs.EJobContentType;
import PriroVan.Defs.OnEndStep;
import PriroVan.Scheduler.Job.DA.CCustomJobStepDA;

/** 
 Implementacion de un paso de un trabajo con tipo objeto externo
 */
public class CCustomJobStep extends CJobStepAdapter
{
/** @dotnettojavaannotation 
 *  @name ApplicationNamespace_iNET
 *  @category ApplicationNamespace_iNET
     */
	public static final String AN_iNET = "prirovan.scheduler";
    /** 
     Constructor
     */
    public CCustomJobStep() 
    {
    }
    /** 
     Constructor

     @param iJobStepId ID del paso
     */
    public CCustomJobStep(int iJobStepId) 
    {
        // The base constructor loads the step by id.
        super(iJobStepId);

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
    public CCustomJobStep(int iJobStepId, int iJobId, String sName, String sDescription, int idRuleId, String sCode, int idRunAsUser, int iStepOrder, OnEndStep OnStepSuccess, OnEndStep OnStepFailure) 
    {
        // Every argument is passed on unchanged; the step order and the success and failure
        // actions are kept as given.
        super(iJobStepId, iJobId, sName, sDescription, idRuleId, sCode, idRunAsUser, iStepOrder, OnStepSuccess, OnStepFailure);

    }


    /** 
     Inicializa los miembros internos
     */
    @Override
    public void InitializeMembersInternal()
    {
        // Uses the custom step DA, the same one the custom job creates.
        m_oJobStepDA = new CCustomJobStepDA();
        // Metadata content type; the factory asserts it equals the requested type.
        m_eContentType = (EJobContentType) EJobContentType.Metadata.MemberwiseClone();
    }


}
