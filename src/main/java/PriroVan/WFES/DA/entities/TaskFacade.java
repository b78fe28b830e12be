/*
 * Declares the local EJB contract for storing and querying Task entities. It offers create, edit,
 * remove and find by key, plus list lookups filtered by workflow, task name, display name, task
 * type or an open case.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface TaskFacade
{
    void create(Task task);

    void edit(Task task);

    void remove(Task task);

    Task find(Object id);

    List<Task> findAll();

    List<Task> findByIdWorkflowIdTaskType(Workflow idWorkflow, int idTaskType);

    List<Task> findStartTasksWithoutINTransitions(Workflow idWorkflow);

    List<Task> findBy(Workflow idWorkflow, String tskName);

    List<Task> findBy(Workflow idWorkflow, String tskName, int idTaskType);
    
    List<Task> findBy(int idWorkflow, String tskName, String tskDisplayName);
    
    List<Task> findBy(int idWorkflow, String tskName, String tskDisplayName, int idTaskType);
    
    List<Task> findBy(String tskName, String signalDisplayName, int idTaskType);
    
    List<Task> findSignalByProcess(String signalName, String signalDisplayName, int processId);

    List<Task> findTasksForQueryForm();

    List<Task> findBy(int idWorkflow);
}
