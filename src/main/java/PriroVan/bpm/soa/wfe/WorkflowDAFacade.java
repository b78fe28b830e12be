package PriroVan.bpm.soa.wfe;

import PriroVan.WFES.DA.entities.AbstractWfcase;
import PriroVan.WFES.DA.entities.Assignationlog;
import PriroVan.WFES.DA.entities.Category;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.bpm.soa.defs.AssignationLogFilter;
import PriroVan.bpm.soa.defs.CaseInfoFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the workflow queries of the SOA layer (java:comp/env/ejb/WorkflowDAFacade),
 * implemented by WorkflowDAFacadeBean.
 */
@Local
public interface WorkflowDAFacade {

    List<Workitem> getWorkItems(CaseInfoFilter filter);

    List<Workitem> getEvents(CaseInfoFilter filter);

    List<AbstractWfcase> getProcesses(CaseInfoFilter filter);

    List<Assignationlog> getAssignationLog(AssignationLogFilter filter);

    List<Wfclass> getWorkflowClasses(String categoryName);

    List<Category> getCategories(String appName);

    Wfclass getWfClass(String wfclassName);
}
