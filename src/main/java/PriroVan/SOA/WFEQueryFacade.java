/*
 * Local EJB interface for workflow lookups: definition data (phases, functional areas, tasks,
 * transitions, process definition) is keyed by workflow id, and case data by case id.
 */
package PriroVan.SOA;

import PriroVan.WFES.Query.vo.FunctionalAreas;
import PriroVan.WFES.Query.vo.Phases;
import PriroVan.WFES.Query.vo.ProcDefInfo;
import PriroVan.WFES.Query.vo.ProcessInfo;
import PriroVan.WFES.Query.vo.ProcessesInfo;
import PriroVan.WFES.Query.vo.Tasks;
import PriroVan.WFES.Query.vo.TrailEntries;
import PriroVan.WFES.Query.vo.Transitions;
import PriroVan.WFES.Query.vo.WorkItems;

import javax.ejb.Local;

@Local
public interface WFEQueryFacade 
{
	public Phases getPhases(int iWorkflowId);
	
	public FunctionalAreas getFunctionalAreas(int iWorkflowId);
	
	public Tasks getTasks(int iWorkflowId);
	
	public Transitions getTransitions(int iWorkflowId);	
	
	public ProcDefInfo getProcDefInfo(int iWorkflowId);	
	
	public TrailEntries getTrailInfo(int idCase);
	
	public WorkItems getWorkItems(int idCase);
	
	/**
	 * Children are selected by the parent process id and parent task id together.
	 */
	public ProcessesInfo getChildrenProcesses(int iParentProcId, int iParentTaskId);
	
	public ProcessInfo getProcessInfo(int idCase);
	
	/**
	 * Takes a case id and a task id, in that order.
	 */
	public ProcessInfo getCaseInfoInsideModule(int iCaseId, int iTaskId);
}
