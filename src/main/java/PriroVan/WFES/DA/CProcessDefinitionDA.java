package PriroVan.WFES.DA;

import PriroVan.Defs.EChannel;
import PriroVan.Defs.ETaskType;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.PAL.wfes.WFEDataTableFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.Category;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.Transition;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.WFConfig;
import PriroVan.WFES.DA.entities.WFConfigFacade;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;

import java.util.ArrayList;
import java.util.List;

import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;

/** 
 Class that represents the CProcessDefinitionDA.
*/
public class CProcessDefinitionDA extends Objectpeer implements IDisposable
{
    /**
     * One logger is shared by all instances; every public method logs its parameters on entry and
     * its result before returning.
     */
    private static final Logger log =
    LoggerFactory.getLogger(CProcessDefinitionDA.class);

    //#region Methods

    /** 
     Method to dispose resources from this class
    */
    public void Dispose_IDisposable()
    {
        log.logParameters("Dispose_IDisposable");

        // Both dispose entry points end in Dispose, which only logs; no resources are held by this
        // class.
        Dispose();
    }

    /** 
     Method that gets workflow category information.
     @param iProcDefId workflow Id
     @return DataTable
    */
    public DataTable getCategoryInfo(int iProcDefId)
    {
        log.logParameters("getCategoryInfo",iProcDefId);

        WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
        Workflow workflow = workFlowFacade.find(iProcDefId);

        List<Category> list = new ArrayList<Category>();
        // The result always holds exactly one category, the one of the workflow's WFClass; a
        // workflow that is not found makes getIdWFClass fail instead of yielding an empty table.
        list.add(workflow.getIdWFClass().getIdCategory());

        DataTable datatable = new WFEDataTableConverter().getDataTable(list);
        log.logReturnValue("getCategoryInfo", datatable);
        return datatable;
    }

    /** 
     Method that gets initial task.
     @param iProcDefId workflow identifier
     @return list of initial tasks
    */
    public List<Task> getInitialTask(int iProcDefId)
    {
        log.logParameters("getInitialTask",iProcDefId);

        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
        WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
        Workflow workflow = workFlowFacade.find(iProcDefId);

        // Task type 1 is looked up first; only when the workflow has none of that type does it
        // fall back to start tasks with no incoming transitions.
        List<Task> tasks = taskFacade.findByIdWorkflowIdTaskType(workflow, 1);
        if (tasks.size() == 0)
        {
            tasks = taskFacade.findStartTasksWithoutINTransitions(workflow);
        }

        log.logReturnValue("getInitialTask", tasks);
        return tasks;
    }

    /** 
     Method that gets initial task.
     @param iProcDefId Workflow identifier
     @param channel channel in which the initial task is requested
     @return list of initial tasks
    */
    public List<Task> getInitialTask(int iProcDefId, EChannel channel)
    {
        log.logParameters("getInitialTask",iProcDefId,channel);

        // Any channel other than WebSite or SOA gets this empty list, never null.
        List<Task> datatable = new java.util.ArrayList<Task>();
        if (channel == EChannel.WebSite)
        {
            datatable = getInitialTask(iProcDefId);
        }
        else if (channel == EChannel.SOA)
        {
            TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
            WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
            Workflow workflow = workFlowFacade.find(iProcDefId);

            // SOA requests prefer message start events; when the workflow defines none, the result
            // is the same as for the WebSite channel.
            List<Task> tasks = taskFacade.findByIdWorkflowIdTaskType(workflow, (int) ETaskType.MessageStartEvent.value__);
            if (tasks.size() == 0)
            {
                datatable = getInitialTask(iProcDefId);
            }
            else
            {
                datatable = tasks;
            }
        }

        log.logReturnValue("getInitialTask", datatable);
        return datatable;
    }

    /** 
     Method that gets task identifier from transition
     @param iTransitionId identifier of the transition
     @return int
    */
    public int getTaskIdFromForTransition(int iTransitionId)
    {
        log.logParameters("getTaskIdFromForTransition",iTransitionId);

        TransitionFacade transitionFacade = WorkFlowServiceLocator.getInstance().getTransitionFacade();
        Transition transition = transitionFacade.find(iTransitionId);
        // The id is read through the source task of the transition, so a transition that is not
        // found or has no source task throws here.
        Integer value = transition.getIdTaskFrom().getIdTask();

        log.logReturnValue("getTaskIdFromForTransition", value);

        // Unboxing here throws if the source task has no identifier.
        return value;
    }

    /** 
     Method that gets DataTable of Task.
     @param iTaskId task identifier
     @return DataTable
    */
    public DataTable getTask(int iTaskId)
    {
        log.logParameters("getTask",iTaskId);

        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
        Task task = taskFacade.find(iTaskId);

        // The TASK layout is used for single tasks and for task lists alike, so callers see the
        // same columns from every getTask overload and from getPairLink.
        DataTable datatable = new WFEDataTableConverter().getDataTable(task, WFEDataTableFactory.CustomDataTables.TASK);

        log.logReturnValue("getTask", datatable);

        return datatable;
    }

    /** 
     Method Overloading that gets DataTable of Task.
     @param sTaskName Task name
     @param iProcDefId workflow identifier
     @return DataTable
    */
    public DataTable getTask(String sTaskName, int iProcDefId)
    {
        log.logParameters("getTask",sTaskName,iProcDefId);

        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
        WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
        Workflow workFlow = workFlowFacade.find(iProcDefId);

        // The name lookup can return several tasks; all of them are converted into rows of one
        // table.
        List<Task> tasks = taskFacade.findBy(workFlow, sTaskName);

        DataTable datatable = new WFEDataTableConverter().getDataTable(tasks, WFEDataTableFactory.CustomDataTables.TASK);

        log.logReturnValue("getTask", datatable);

        return datatable;
    }

    /** 
     Method Overloading that gets DataTable of Task.
     @param sTaskName Task name
     @param iProcDefId workflow identifier
     @param taskType Task type
     @return DataTable
    */
    public DataTable getTask(String sTaskName, int iProcDefId, ETaskType taskType)
    {
        log.logParameters("getTask",sTaskName,iProcDefId,taskType);

        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
        WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
        Workflow workflow = workFlowFacade.find(iProcDefId);

        // The task type is passed as its integer value, so taskType must not be null.
        List<Task> tasks = taskFacade.findBy(workflow, sTaskName, (int) taskType.value__);

        DataTable datatable = new WFEDataTableConverter().getDataTable(tasks, WFEDataTableFactory.CustomDataTables.TASK);

        log.logReturnValue("getTask", datatable);

        return datatable;
    }

    /** 
     Method that gets the tasks linked by the given link name and display name.
     @param sLinkName link name
     @param sLinkDisplayName link display name
     @param iProcDefId workflow identifier
     @return DataTable
    */
    public DataTable getPairLink(String sLinkName, String sLinkDisplayName, int iProcDefId)
    {
        log.logParameters("getPairLink",sLinkName,sLinkDisplayName,iProcDefId);

        TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
        // Unlike the other lookups, the workflow identifier is passed straight to the facade
        // without first loading the workflow.
        List<Task> tasks = taskFacade.findBy(iProcDefId, sLinkName, sLinkDisplayName);

        DataTable datatable = new WFEDataTableConverter().getDataTable(tasks, WFEDataTableFactory.CustomDataTables.TASK);

        log.logReturnValue("getPairLink", datatable);

        return datatable;
    }

    /** 
     Method that gets configuration WFConfig of entity
     @param iProcDefClassId entity identifier to which this configuration belongs to
     @return DataTable Configuration
    */
    public DataTable getConfiguration(int iProcDefClassId)
    {
        log.logParameters("getConfiguration",iProcDefClassId);

        WFConfigFacade wFConfigFacade = WorkFlowServiceLocator.getInstance().getWFConfigFacade();
        WfclassFacade wfclassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
        // The configuration rows are selected by the WFClass found for this identifier, not by a
        // workflow identifier.
        Wfclass wfclass = wfclassFacade.find(iProcDefClassId);

        java.util.List<WFConfig> wfconfigs = wFConfigFacade.findBy(wfclass);

        DataTable datatable = new WFEDataTableConverter().getDataTable(wfconfigs);

        log.logReturnValue("getConfiguration", datatable);

        return datatable;
    }

    /** 
     Method that gets if a entity is a process WFClass
     @param iProcDefClassId Process WFClass entity identifier process
     @param entityId Entity identifier to check
     @return bool
    */
    public boolean isProcessEntity(int iProcDefClassId, int entityId)
    {
        log.logParameters("isProcessEntity",iProcDefClassId,entityId);

        boolean isEntityProcessEntity = false;

        WfclassFacade wfclassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
        Wfclass wfclass = wfclassFacade.find(iProcDefClassId);

        // Each level is checked for null so a missing class or a class without a WFClass entity
        // answers false instead of throwing.
        if (wfclass != null)
            if (wfclass.getWfClassEntity() != null)
                if (wfclass.getWfClassEntity().getIdEnt().equals(entityId))
                    isEntityProcessEntity = true;

        log.logReturnValue("isProcessEntity", isEntityProcessEntity);

        return isEntityProcessEntity;
    }

    /** 
     Method that Dispose resources
    */
    public void Dispose()
    {
        log.logParameters("Dispose");
    }
    //#endregion
}
