/*
 * Implements WFEQueryFacade by handing every call to a new WFEQueryDA instance, passing the
 * arguments through unchanged and returning its value object as is. The bean keeps no fields, so
 * calls need no particular order and concurrent calls share nothing held by this class. Exceptions
 * raised by the data-access layer reach the caller unhandled.
 */
package PriroVan.SOA;

import PriroVan.WFES.DA.entities.PhaseFacade;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.WFES.Query.DA.WFEQueryDA;
import PriroVan.WFES.Query.vo.FunctionalAreas;
import PriroVan.WFES.Query.vo.Phases;
import PriroVan.WFES.Query.vo.ProcDefInfo;
import PriroVan.WFES.Query.vo.ProcessInfo;
import PriroVan.WFES.Query.vo.ProcessesInfo;
import PriroVan.WFES.Query.vo.Tasks;
import PriroVan.WFES.Query.vo.TrailEntries;
import PriroVan.WFES.Query.vo.Transitions;
import PriroVan.WFES.Query.vo.WorkItems;
import PriroVan.bpm.render.metadata.entities.FormFacade;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * The DataSource and EJB references are declared in the bean's environment under these names; no
 * field in this class receives them by injection.
 */
@Stateless(name = "WFEQueryFacadeBean")
@Resource(
    name = "PriroVanJava",
    type = DataSource.class,
    authenticationType = Resource.AuthenticationType.CONTAINER,
    shareable = true,
    mappedName = "PriroVanJava")
@EJBs
({
	@EJB(name = "ejb/TransitionFacade", beanInterface = TransitionFacade.class),
	@EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class),
	@EJB(name = "ejb/PhaseFacade", beanInterface = PhaseFacade.class),
        @EJB(name = "ejb/WorkitemFacade", beanInterface = WorkitemFacade.class),
        @EJB(name = "ejb/WorkitemCLFacade", beanInterface = WorkitemCLFacade.class),        
        @EJB(name = "ejb/FormFacade", beanInterface = FormFacade.class),
})
public class WFEQueryFacadeBean implements WFEQueryFacade 
{
	public Phases getPhases(int iWorkflowId)
	{
		// A fresh data-access object is created per call rather than kept in a field, which keeps
		// this stateless bean free of shared instances.
		WFEQueryDA query = new WFEQueryDA();
		return query.getPhases(iWorkflowId);	
	}
	
	public FunctionalAreas getFunctionalAreas(int iWorkflowId)
	{
		WFEQueryDA query = new WFEQueryDA();
		return query.getFunctionalAreas(iWorkflowId);	
	}	
	
	public Tasks getTasks(int iWorkflowId)
	{
		WFEQueryDA query = new WFEQueryDA();
		return query.getTasks(iWorkflowId);	
	}		
	
	public Transitions getTransitions(int iWorkflowId)
	{
		WFEQueryDA query = new WFEQueryDA();
		return query.getTransitions(iWorkflowId);	
	}
	
	public ProcDefInfo getProcDefInfo(int iWorkflowId)
	{
		WFEQueryDA query = new WFEQueryDA();
		return query.getProcDefInfo(iWorkflowId);	
	}
	
	public TrailEntries getTrailInfo(int idCase)
	{
		WFEQueryDA query = new WFEQueryDA();
		return query.getTrailInfo(idCase);
	}
	
	public WorkItems getWorkItems(int idCase)
	{
		WFEQueryDA query = new WFEQueryDA();
		return query.getWorkItems(idCase);		
	}
	
	
	public ProcessesInfo getChildrenProcesses(int iParentProcId, int iParentTaskId)
	{
		WFEQueryDA query = new WFEQueryDA();
		// Both ids are forwarded in the same order they arrive, parent process first, then parent
		// task.
		return query.getChildrenProcesses(iParentProcId, iParentTaskId);		
	}	
	
	public ProcessInfo getProcessInfo(int idCase)
	{
		WFEQueryDA query = new WFEQueryDA();
		return query.getProcessInfo(idCase);		
	}		
	
	public ProcessInfo getCaseInfoInsideModule(int iCaseId, int iTaskId)
        {
            WFEQueryDA query = new WFEQueryDA();
            // Follows the same per-call delegation; the case id and task id reach the data-access
            // object in that order.
            return query.getCaseInfoInsideModule(iCaseId, iTaskId); 
        }
}
