/*
 * Declares a local EJB interface for querying workflow data, where each method takes a filter
 * object and returns a collection or value-object wrapper instead of an entity list.
 */
package PriroVan.bpm.soa.wfe;

import PriroVan.bpm.soa.defs.AssignationLogFilter;
import PriroVan.bpm.soa.defs.AssignationLogVO;
import PriroVan.bpm.soa.defs.CaseInfoFilter;
import PriroVan.bpm.soa.defs.CategoryCollection;
import PriroVan.bpm.soa.defs.CategoryFilter;
import PriroVan.bpm.soa.defs.ProcessStateCollection;
import PriroVan.bpm.soa.defs.WfClassCollection;
import PriroVan.bpm.soa.defs.WfClassFilter;
import PriroVan.bpm.soa.defs.WorkItemCollection;

import javax.ejb.Local;

@Local
public interface WorkflowManagerFacade {

    /**
     * WorkflowDAFacadeBean has no method by this name, while the remaining methods share names
     * with its queries.
     */
    WorkItemCollection getClosedWorkItems(CaseInfoFilter filter);

    WorkItemCollection getWorkItems(CaseInfoFilter filter);

    WorkItemCollection getEvents(CaseInfoFilter filter);

    ProcessStateCollection getProcesses(CaseInfoFilter filter);

    AssignationLogVO getAssignationLog(AssignationLogFilter filter);

    WfClassCollection getWorkflowClasses(WfClassFilter filter);

    CategoryCollection getCategories(CategoryFilter filter);

}
