package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Session bean for the TransitionCondition entity
 */
@Stateless(name = "TransitionConditionFacadeBean")
public class TransitionConditionFacadeBean implements TransitionConditionFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    /**
     * This logger is created per bean instance, while TransitionFacadeBean uses one static logger.
     */
    private Logger log = LoggerFactory.getLogger(TransitionConditionFacadeBean.class);
    /**
     * Adds a transitionCondition
     * 
     * @param p_transitionCondition
     *            The transitionCondition
     */
    public void create(TransitionCondition p_transitionCondition) {
        log.logParameters("create", new Object[]{p_transitionCondition});
        em.persist(p_transitionCondition);
    }

    /**
     * Edits a transitionCondition
     * 
     * @param p_transitionCondition
     *            The transitionCondition
     */
    public void edit(TransitionCondition p_transitionCondition) {
        log.logParameters("edit", new Object[]{p_transitionCondition});
        // merge copies the state onto a managed instance and ignores the result, so later changes
        // to the argument are not tracked.
        em.merge(p_transitionCondition);
    }

    /**
     * Deletes a transitionCondition
     * 
     * @param p_transitionCondition
     *            The transitionCondition
     */
    public void remove(TransitionCondition p_transitionCondition) {
        log.logParameters("remove", new Object[]{p_transitionCondition});
        // remove needs a managed entity, so a detached argument is merged first and the managed
        // copy is deleted.
        p_transitionCondition = em.merge(p_transitionCondition);
        em.remove(p_transitionCondition);
    }

    /**
     * Finds a transitionCondition by its ID
     * 
     * @param p_idTransitionCondition
     *            The transitionCondition ID
     */
    public TransitionCondition find(Object p_idTransitionCondition) {
        log.logParameters("find", new Object[]{p_idTransitionCondition});
        // Returns null when no row has the given id.
        TransitionCondition transitionCondition = em.find(TransitionCondition.class,
                p_idTransitionCondition);
        log.logReturnValue("find", transitionCondition);
        return transitionCondition;
    }

    /**
     * Retrieves all transitionCondition entities from the data source
     * 
     * @return The transitionCondition entity list
     */
    public List<TransitionCondition> findAll() {
        log.logParameters("findAll", new Object[]{});
        List<TransitionCondition> transitionConditionList = em.createQuery(
                "select object(o) from TransitionCondition as o").getResultList();
        log.logReturnValue("findAll",transitionConditionList);
        return transitionConditionList;
    }

    /**
     * Retrieves all transitonCondition entities from the data source related with a task
     * 
     * @return The transitionCondition entity list
     */
    public List<TransitionCondition> findByIdTask(int idTask) {
        log.logParameters("findByIdTask", new Object[]{idTask});
        // The query orders the result by condition id, so the list order is stable between calls.
        Query qry = em.createNamedQuery("TransitionCondition.findByTask");
        qry.setParameter("idTask", idTask);
        List<TransitionCondition> transitionConditionList = qry.getResultList();
        log.logReturnValue("findByIdTask",transitionConditionList);
        return transitionConditionList;
    }
    
    /**
     * Retrieves all transitonCondition entities from the data source related with a transition
     * 
     * @return The transitionCondition entity list
     */
    public List<TransitionCondition> findByIdTransition(int idTransition) {
        log.logParameters("findByIdTransition", new Object[]{idTransition});
        Query qry = em.createNamedQuery("TransitionCondition.findByTransition");
        qry.setParameter("idTransition", idTransition);
        List<TransitionCondition> transitionConditionList = qry.getResultList();
        log.logReturnValue("findByIdTransition",transitionConditionList);
        return transitionConditionList;
    }
}
