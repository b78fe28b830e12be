/*
 * Wraps AssigneeRule storage in a local stateless bean. Each call logs its input and delegates to
 * the injected entity manager, and the finders log their output before returning it.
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
public class AssigneeRuleFacadeBean implements AssigneeRuleFacade {
	/**
	 * The container supplies this entity manager from the PriroVan.RenderPU unit.
	 */
	@PersistenceContext(unitName="PriroVan.RenderPU")
    private EntityManager em;
	private Logger log = LoggerFactory.getLogger(AssigneeRuleFacadeBean.class);
    
	public void create(AssigneeRule assigneeRule) {
		log.logParameters("create", new Object[] { assigneeRule });
        // The key is not generated, so idAssigneeRule must be filled in before persisting.
        em.persist(assigneeRule);
    }
	
	public void edit(AssigneeRule assigneeRule) {
		log.logParameters("edit", new Object[] { assigneeRule });
        em.merge(assigneeRule);
    }
	
	public void remove(AssigneeRule assigneeRule) {
		log.logParameters("remove", new Object[] { assigneeRule });
        // Deleting a rule leaves its parent AssigneeOperation in place, because the many-to-one
        // side declares no cascade.
        em.remove(em.merge(assigneeRule));
    }
	
	public AssigneeRule find(Object id) {
		log.logParameters("find", new Object[] { id });
        AssigneeRule ret = em.find(AssigneeRule.class, id);
        
        log.logReturnValue("find", ret);
        
        return ret;
    }

	@SuppressWarnings("unchecked")
	public List<AssigneeRule> findAll() {
		log.logParameters("findAll", new Object[] {  });
        // getResultList returns a raw List, which is why the unchecked warning is suppressed
        // above.
        List<AssigneeRule> ret = em.createQuery("select object(o) from AssigneeRule as o").getResultList();
		
        log.logReturnValue("findAll", ret);
        
        return ret;
    }

	@SuppressWarnings("unchecked")
	public List<AssigneeRule> findByIdAssigneeOperation(AssigneeOperation idAssigneeOperation) {
		log.logParameters("findByIdAssigneeOperation", new Object[] { idAssigneeOperation });
		// The parameter is an entity, so rules are matched on the key of the given
		// AssigneeOperation, not on object identity in memory.
		List<AssigneeRule> ret = em.createNamedQuery("AssigneeRule.findByIdAssigneeOperation").setParameter("idAssigneeOperation", idAssigneeOperation).getResultList();
		
		log.logReturnValue("findByIdAssigneeOperation", ret);
        
        return ret;
	}
}
