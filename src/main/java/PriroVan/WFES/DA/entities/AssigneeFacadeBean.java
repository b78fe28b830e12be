/*
 * Persists, updates, deletes and queries Assignee rows as a local stateless bean. Each method logs
 * its arguments and then delegates to the entity manager, and the finders also log their result
 * before returning it.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Facade class to cast the access to the models
 */
@Stateless
public class AssigneeFacadeBean implements AssigneeFacade {
	/**
	 * The container injects this entity manager from the PriroVan.RenderPU unit, so each call runs
	 * in the bean's container-managed transaction.
	 */
	@PersistenceContext(unitName="PriroVan.RenderPU")
    private EntityManager em;
	private Logger log = LoggerFactory.getLogger(AssigneeFacadeBean.class);
    
	public void create(Assignee assignee) {
		log.logParameters("create", new Object[] { assignee });
        // Assignee has no generated key, so idAssignee must be set before this call.
        em.persist(assignee);
    }
	
	public void edit(Assignee assignee) {
		log.logParameters("edit", new Object[] { assignee });
        em.merge(assignee);
    }
	
	public void remove(Assignee assignee) {
		log.logParameters("remove", new Object[] { assignee });
        // remove only accepts a managed instance, so merging first lets a detached Assignee from
        // an earlier call be deleted.
        em.remove(em.merge(assignee));
    }
	
	public Assignee find(Object id) {
		log.logParameters("find", new Object[] { id });
        // Returns null when no row has that key.
        Assignee ret = em.find(Assignee.class, id);
        
        log.logReturnValue("find", ret);
        
        return ret;
    }

	@SuppressWarnings("unchecked")
	public List<Assignee> findAll() {
		log.logParameters("findAll", new Object[] {  });
        List<Assignee> ret = em.createQuery("select object(o) from Assignee as o").getResultList();
		
        log.logReturnValue("findAll", ret);
        
        return ret;
    }
	
	@SuppressWarnings("unchecked")
	public List<Assignee> findByIdAssigRule(int idAssigRule) {
		log.logParameters("findByIdAssigRule", new Object[] { idAssigRule });
		// Runs the query declared on Assignee. The parameter name must match its :idAssigRule, and
		// an empty list comes back when nothing matches.
		List<Assignee> ret = em.createNamedQuery("Assignee.findByIdAssigRule").setParameter("idAssigRule", idAssigRule).getResultList();
		
		log.logReturnValue("findByIdAssigRule", ret);
        
        return ret;
	}

}
