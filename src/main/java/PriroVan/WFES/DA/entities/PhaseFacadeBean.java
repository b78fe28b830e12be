/*
 * Stateless bean for Phase entities on the PriroVan.RenderPU unit, offering CRUD methods plus
 * lookups by task and by workflow that run the named queries declared on Phase. Only findBy and
 * findByIdWorkflow belong to the PhaseFacade local view; the other methods are public on the bean
 * class alone. Every method logs its arguments, and the finders also log their result.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "PhaseFacadeBean")
public class PhaseFacadeBean implements PhaseFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private Logger log;
    
    public PhaseFacadeBean() {
        log = LoggerFactory.getLogger(PhaseFacadeBean.class);
    }
    
    public void create(Phase phase) {
        log.logParameters("create", new Object[]{phase});
        
        em.persist(phase);
    }

    public void edit(Phase phase) {
        log.logParameters("edit", new Object[] {phase});
        em.merge(phase);
    }

    public void remove(Phase phase) {
        log.logParameters("remove", new Object[] {phase});
        // remove needs a managed instance, so a detached phase is merged first and the managed
        // copy is removed.
        em.remove(em.merge(phase));
    }

    public Phase find(Object id) {
        log.logParameters("find", new Object[] {id});
        
        Phase ret = em.find(Phase.class, id);
        
        log.logReturnValue("find", ret);
        return ret;
    }

    public List<Phase> findAll() {
        log.logParameters("findAll", new Object[0]);
        
        // Unfiltered and unordered; loads every row of PHASE.
        List<Phase> ret = em.createQuery("select object(o) from Phase as o").getResultList();

        log.logReturnValue("findAll", ret);
        return ret;
    }
    
    @Override
    public Phase findBy(int idTask) {
        log.logParameters("findBy", new Object[] {idTask});
        
        Query qry = em.createNamedQuery("Phase.findByIdTask");
        qry.setParameter("idTask", idTask);
        
        // getSingleResult throws NoResultException when the task has no phase, and
        // NonUniqueResultException when the join yields more than one row, so callers get an
        // exception rather than null.
        Phase ret = (Phase)qry.getSingleResult(); 
        
        log.logReturnValue("findBy", ret);
        return ret;
    }

    @Override
    public List<Phase> findByIdWorkflow(int idWorkflow) {
        log.logParameters("findByIdWorkflow", new Object[] {idWorkflow});
        
        Query qry = em.createNamedQuery("Phase.findByIdWorkflow");
        qry.setParameter("idWorkflow", idWorkflow);
        
        // Returns an empty list when the workflow has no phases; the order comes from the query's
        // diagramXPos sort.
        List<Phase> phases = qry.getResultList();
        
        log.logReturnValue("findByIdWorkflow", phases);
        return phases;
    }
}
