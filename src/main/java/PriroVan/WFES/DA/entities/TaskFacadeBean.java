/*
 * Implements TaskFacade as a stateless session bean over the PriroVan.RenderPU persistence
 * context. Each method logs its arguments, runs one EntityManager operation or query, logs any
 * result and returns it. Most finders bind parameters to named Task queries. findSignalByProcess
 * instead builds a JPQL string that starts from the Workitem rows of one case.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Defs.ETaskType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "TaskFacadeBean")
public class TaskFacadeBean implements TaskFacade
{
    /**
     * Injected by the container. Calls run in the persistence context of the current transaction,
     * so persist and merge changes are written when that transaction commits.
     */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private static Logger log = LoggerFactory.getLogger(TaskFacadeBean.class);

    @Override
	public void create(Task task)
    {
        log.logParameters("create", new Object[]{task});
        // persist expects a new entity. If an entity with the same key already exists, the failure
        // may appear here or at flush, depending on the provider.
        em.persist(task);
    }

    @Override
	public void edit(Task task)
    {
        log.logParameters("edit", new Object[]{task});
        // When the task is detached, merge copies its state onto a managed instance and returns
        // that instance, which is discarded here. The caller's object stays detached.
        em.merge(task);
    }

    @Override
	public void remove(Task task)
    {
        log.logParameters("remove", new Object[]{task});
        // remove accepts only managed entities, so merge first attaches a task that may be
        // detached, and the managed copy is the one deleted.
        em.remove(em.merge(task));
    }

    @Override
	public Task find(Object id)
    {
        log.logParameters("find", new Object[]{id});
        // Returns null when no Task has this key. If the id does not match the key type of Task,
        // the EntityManager throws IllegalArgumentException.
        Task task = em.find(Task.class, id);
        log.logReturnValue("find", task);
        return task;
    }

    @Override
	public List<Task> findAll()
    {
        log.logParameters("findAll");
        List<Task> tasks = em.createQuery("select object(o) from Task as o").getResultList();
        log.logReturnValue("findAll", tasks);
        return tasks;
    }

    @Override
	public List<Task> findByIdWorkflowIdTaskType(Workflow idWorkflow, int idTaskType)
    {
        log.logParameters("findByIdWorkflowIdTaskType", idWorkflow, idTaskType);
        Query qry = em.createNamedQuery("Task.findByIdWorkflowIdTaskType");
        // Parameter names must match those declared in the named query. A name the query does not
        // declare makes setParameter throw IllegalArgumentException.
        qry.setParameter("idWorkflow", idWorkflow);
        qry.setParameter("idTaskType", idTaskType);
        List<Task> tasks = qry.getResultList();
        log.logReturnValue("findByIdWorkflowIdTaskType", tasks);
        return tasks;
    }

    @Override
	public List<Task> findStartTasksWithoutINTransitions(Workflow idWorkflow)
    {
        log.logParameters("findStartTasksWithoutINTransitions", new Object[]{idWorkflow});
        Query qry = em.createNamedQuery("Task.startTasksWithoutINTransitions");
        // The same workflow is bound twice, once as the entity and once as its getIdWorkflow()
        // value, under two parameter names. A null idWorkflow throws NullPointerException at
        // getIdWorkflow.
        qry.setParameter("idWorkflow1", idWorkflow);
        qry.setParameter("idWorkflow2", idWorkflow.getIdWorkflow());
        List<Task> tasks = qry.getResultList();
        log.logReturnValue("findStartTasksWithoutINTransitions", tasks);
        return tasks;
    }

    @Override
	public List<Task> findBy(Workflow idWorkflow, String tskName)
    {
        log.logParameters("findBy", idWorkflow, tskName);
        Query qry = em.createNamedQuery("Task.findByIdWorkflowTaskName");
        qry.setParameter("idWorkflow", idWorkflow);
        qry.setParameter("tskName", tskName);
        List<Task> tasks = qry.getResultList();
        log.logReturnValue("findBy", tasks);
        return tasks;
    }

    @Override
	public List<Task> findBy(Workflow idWorkflow, String tskName, int idTaskType)
    {
        log.logParameters("findBy", idWorkflow, tskName, idTaskType);
        Query qry = em.createNamedQuery("Task.findByIdWorkflowTaskNameTaskType");
        qry.setParameter("idWorkflow", idWorkflow);
        qry.setParameter("tskName", tskName);
        qry.setParameter("idTaskType", idTaskType);
        List<Task> tasks = qry.getResultList();
        log.logReturnValue("findBy", tasks);
        return tasks;
    }
    
    @Override
    public List<Task> findBy(int idWorkflow, String tskName, String tskDisplayName)
    {
        log.logParameters("findBy", idWorkflow, tskName, tskDisplayName);
        // Unlike the Workflow overloads, this one takes the workflow key as an int and binds it
        // directly.
        Query qry = em.createNamedQuery("Task.findByIdWorkflowTaskNameTaskDisplayNameIsThrow");
        qry.setParameter("idWorkflow", idWorkflow);
        qry.setParameter("tskName", tskName);
        qry.setParameter("tskDisplayName", tskDisplayName);
        List<Task> tasks = qry.getResultList();
        log.logReturnValue("findBy", tasks);
        return tasks;
    }
    
    @Override
    public List<Task> findBy(int idWorkflow, String tskName, String tskDisplayName, int idTaskType)
    {
        log.logParameters("findBy", idWorkflow, tskName, idTaskType);
        Query qry = em.createNamedQuery("Task.findByIdWorkflowTaskNameTaskDisplayNameTaskType");
        qry.setParameter("idWorkflow", idWorkflow);
        qry.setParameter("tskName", tskName);
        qry.setParameter("tskDisplayName", tskDisplayName);
        qry.setParameter("idTaskType", idTaskType);
        List<Task> tasks = qry.getResultList();
        log.logReturnValue("findBy", tasks);
        return tasks;
    }
    
    /**
     * No workflow parameter is bound, so matches are drawn from tasks in every workflow.
     */
    @Override
    public List<Task> findBy(String tskName, String signalDisplayName, int idTaskType)
    {
        log.logParameters("findBy", tskName, idTaskType);
        Query qry = em.createNamedQuery("Task.findByTaskNameTaskDisplayNameTaskType");
        qry.setParameter("tskName", tskName);
        qry.setParameter("signalDisplayName", signalDisplayName);
        qry.setParameter("idTaskType", idTaskType);
        List<Task> tasks = qry.getResultList();
        log.logReturnValue("findBy", tasks);
        return tasks;
    }

    @Override
    public List<Task> findSignalByProcess(String signalName, String signalDisplayName, int processId) {
	log.logParameters("findSignalByProcess", new Object[]{signalName});
    
	// Builds the JPQL by hand. It takes the open work items of one case, keeps their non-throw
	// tasks of the signal type whose name or display name matches, and uses DISTINCT to collapse
	// repeats. A task with three open work items therefore appears once.
	StringBuilder sb = new StringBuilder();
	sb.append(" SELECT DISTINCT wi.idTask ");
	sb.append(" FROM Workitem wi");
    sb.append(" WHERE wi.idCase.idCase = :processId");
	sb.append(" AND wi.wiClosed = false ");
	sb.append(" AND wi.idTask.isThrow = false ");
	// Either match is enough, so a task with the given name but a different display name is still
	// returned.
	sb.append(" AND (wi.idTask.tskName = :signalName OR wi.idTask.tskDisplayName = :signalDisplayName) ");
	sb.append(" AND wi.idTask.idTaskType = :taskType ");
    
	Query query = this.em.createQuery(sb.toString())
    .setParameter("processId", processId)
	.setParameter("signalName", signalName)
	.setParameter("signalDisplayName", signalDisplayName)
	.setParameter("taskType", Long.valueOf(ETaskType.SignalIntEvent.value__));
	
	List<Task> fields = query.getResultList();
	log.logReturnValue("findSignalByProcess", fields);
	return fields;
    }

	@Override
    public List<Task> findTasksForQueryForm()
    {
        log.logParameters("findTasksForQueryForm");
        Query qry = em.createNamedQuery("Task.findTasksForQueryForm");
        List<Task> tasks = qry.getResultList();
        log.logReturnValue("findTasksForQueryForm", tasks);
        return tasks;
    }

    @Override
    public List<Task> findBy(int idWorkflow)
    {
        log.logParameters("findBy", idWorkflow);
        Query qry = em.createNamedQuery("Task.findByIdWorkflow");
        // Binds the workflow key as an int. Every matching task is returned, or an empty list when
        // none match.
        qry.setParameter("idWorkflow", idWorkflow);
        List<Task> tasks = qry.getResultList();
        log.logReturnValue("findBy", tasks);
        return tasks;
    }
}
