/*
 * Implements TaskPreConditionFacade as a stateless bean over the PriroVan.RenderPU persistence
 * context. Each call logs its arguments and any result around a single EntityManager operation.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class TaskPreConditionFacadeBean implements TaskPreConditionFacade
{
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    /**
     * Each bean instance builds its own logger, unlike the static logger that TaskFacadeBean
     * shares.
     */
    private Logger log = LoggerFactory.getLogger(TaskPreConditionFacadeBean.class);
    
    
    @Override
    public void create(TaskPreCondition taskPreCondition)
    {
        log.logParameters("create", new Object[]{taskPreCondition});
        em.persist(taskPreCondition);
    }

    @Override
    public void edit(TaskPreCondition taskPreCondition)
    {
        log.logParameters("edit", new Object[]{taskPreCondition});
        em.merge(taskPreCondition);
    }

    @Override
    public void remove(TaskPreCondition taskPreCondition)
    {
        log.logParameters("remove", new Object[]{taskPreCondition});
        // Merges first so that a detached precondition can be removed, because remove works only
        // on managed entities.
        em.remove(em.merge(taskPreCondition));
    }

    @Override
    public TaskPreCondition find(Object id)
    {
        log.logParameters("find", new Object[]{id});
        // Returns null when no row has this key.
        TaskPreCondition precondition = em.find(TaskPreCondition.class, id);
        log.logReturnValue("find", precondition);
        return precondition;
    }

    @Override
    public List<TaskPreCondition> findAll()
    {
        log.logParameters("findAll");
        List<TaskPreCondition> preconditions = em.createQuery("select object(o) from TaskPreCondition as o").getResultList();
        log.logReturnValue("findAll", preconditions);
        return preconditions;
    }
    
    @Override
    public List<TaskPreCondition> findBy(int idTask)
    {
        log.logParameters("findBy", idTask);
        Query qry = em.createNamedQuery("TaskPreCondition.findByIdTask");
        // idTask is autoboxed to Integer to match the Integer idTask column that the named query
        // compares. A task with no preconditions yields an empty list.
        qry.setParameter("idTask", idTask);
        List<TaskPreCondition> preconditions = qry.getResultList();
        log.logReturnValue("findBy", preconditions);
        return preconditions;
    }
    
    
}
