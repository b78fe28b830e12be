package PriroVan.WFES.DA.entities;

import PriroVan.Defs.ETransitionType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Session bean for the Transition entity
 */
@Stateless(name = "TransitionFacadeBean")
public class TransitionFacadeBean implements TransitionFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private static Logger log = LoggerFactory.getLogger(TransitionFacadeBean.class);

    /**
     * Adds a transition
     * 
     * @param p_transition
     *            The transition
     */
    public void create(Transition p_transition) {
        log.logParameters("create", new Object[]{p_transition});
        em.persist(p_transition);
    }

    /**
     * Edits a transition
     * 
     * @param p_transition
     *            The transition
     */
    public void edit(Transition p_transition) {
        log.logParameters("edit", new Object[]{p_transition});
        em.merge(p_transition);
    }

    /**
     * Deletes a transition
     * 
     * @param p_transition
     *            The transition
     */
    public void remove(Transition p_transition) {
        log.logParameters("remove", new Object[]{p_transition});
        // remove needs a managed entity, so a detached argument is merged first and the managed
        // copy is deleted.
        p_transition = em.merge(p_transition);
        em.remove(p_transition);
    }

    /**
     * Finds a transition by its ID
     * 
     * @param p_idTransition
     *            The transition ID
     */
    public Transition find(Object p_idTransition) {
        log.logParameters("find", new Object[]{p_idTransition});
        Transition transition = em.find(Transition.class, p_idTransition);
        log.logReturnValue("find", transition);
        return transition;
    }

    /**
     * Retrieves all transition entities from the data source
     * 
     * @return The transition entity list
     */
    public List<Transition> findAll() {
        log.logParameters("findAll", new Object[]{});
        List<Transition> transitionList = em.createQuery("select object(o) from Transition as o").getResultList();
        log.logReturnValue("findAll", transitionList);
        return transitionList;
    }
    
    /**
     * Finds the outgoing sequence transitions of a task
     * 
     * @param p_idTaskFrom
     *            The idTaskFrom
     */
    public List<Transition> findByTaskFrom(int p_idTaskFrom) {
        log.logParameters("findByTaskFrom", new Object[]{p_idTaskFrom});
        Query qry = em.createNamedQuery("Transition.findByTaskFrom");
        qry.setParameter("idTaskFrom", p_idTaskFrom);
        List<Transition> transitionList = qry.getResultList();
        log.logReturnValue("findByTaskFrom", transitionList);
        return transitionList;
    }
    
    /**
     * Finds the transitions of a workflow
     * 
     * @param p_IdWorkflow
     *            The workflow ID
     */
    public List<Transition> findByIdWorkflow(int p_IdWorkflow) {
        log.logParameters("findByIdWorkflow", new Object[]{p_IdWorkflow});
        Query qry = em.createNamedQuery("Transition.findByIdWorkflow");
        qry.setParameter("idWorkflow", p_IdWorkflow);
        List<Transition> transitionList = qry.getResultList();
        log.logReturnValue("findByIdWorkflow", transitionList);
        return transitionList;
    }
    
    /**
     * Finds the outgoing event transitions of a task
     * 
     * @param p_idTaskFrom
     *            The idTaskFrom
     */
    public List<Transition> findEventsByTaskFrom(int p_idTaskFrom) {
        log.logParameters("findEventsByTaskFrom", new Object[]{p_idTaskFrom});
        Query qry = em.createNamedQuery("Transition.findEventsByTaskFrom");
        qry.setParameter("idTaskFrom", p_idTaskFrom);
        List<Transition> transitionList = qry.getResultList();
        log.logReturnValue("findEventsByTaskFrom", transitionList);
        return transitionList;
    }
    
    /**
     * Counts the transitions leading into a task
     * 
     * @param p_idTaskTo
     *            The idTaskTo
     */
    public int getTokenCounter(int p_idTaskTo) {
        log.logParameters("getTokenCounter", new Object[]{p_idTaskTo});
        Query qry = em.createNamedQuery("Transition.getTokenCounter");
        qry.setParameter("idTaskTo", p_idTaskTo);
        // JPQL COUNT returns a Long, which is narrowed to int; counts above Integer.MAX_VALUE
        // would wrap.
        Long counter = (Long)qry.getSingleResult();
        log.logReturnValue("getTokenCounter", counter);
        return (int)(long)counter;
    }    
    
    /**
     * Finds the incoming transitions of a task
     * 
     * @param p_idTaskTo
     *            The idTaskTo
     */
    public List<Transition> findByTaskTo(int p_idTaskTo) {
        log.logParameters("findByTaskTo", new Object[]{p_idTaskTo});
        Query qry = em.createNamedQuery("Transition.findByTaskTo");
        // The parameter name is lower-case "idTaskto", which must match the named query exactly.
        qry.setParameter("idTaskto", p_idTaskTo);
        List<Transition> transitionList = qry.getResultList();
        log.logReturnValue("findByTaskTo", transitionList);
        return transitionList;
    }
    
    /**
     * Finds all received signals
     * 
     * @param signalName
     *            The signal name
     * @param signalDisplayName
     *            The signal display name
     * @param processId
     *            The process id
     */
    public List<Transition> findSignalByProcess(String signalName, String signalDisplayName, int processId) {
        // Only the signal name is logged; the display name and process id are left out.
        log.logParameters("findSignalByProcess", new Object[]{signalName});
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT DISTINCT tr ");
        sb.append(" FROM Workitem wi ");
        // DISTINCT is needed because several open work items on the same task would return the
        // same transition more than once.
        sb.append(" INNER JOIN wi.idTask.transitions tr ");
        sb.append(" WHERE wi.idCase.idCase = :processId ");
        sb.append(" AND wi.wiClosed = 0 ");
        // A transition matches if either its name or its display name equals the value given, so a
        // null in one of them makes that side false.
        sb.append(" AND (tr.trName = :signalName OR tr.trDisplayName = :signalDisplayName) ");
        sb.append(" AND tr.idTransitionType = :transitionType ");
        
        Query query = em.createQuery(sb.toString())
                    .setParameter("processId", processId)
                    .setParameter("signalName", signalName)
                    .setParameter("signalDisplayName", signalDisplayName)
                    .setParameter("transitionType", Long.valueOf(ETransitionType.SignalEvent.value__));
        List<Transition> transitionList = query.getResultList();
        log.logReturnValue("findSignalByProcess", transitionList);
        return transitionList;
    }
}
