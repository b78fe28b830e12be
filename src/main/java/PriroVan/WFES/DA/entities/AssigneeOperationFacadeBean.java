/*
 * Gives local, stateless create, update, delete and lookup access to AssigneeOperation rows
 * through an injected JPA entity manager. Each call's arguments are logged around the delegated
 * call, and so is each finder's result.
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
public class AssigneeOperationFacadeBean implements AssigneeOperationFacade {
	/**
	 * The container injects this entity manager from the PriroVan.RenderPU persistence unit.
	 */
	@PersistenceContext(unitName="PriroVan.RenderPU")
    private EntityManager em;
	private Logger log = LoggerFactory.getLogger(AssigneeOperationFacadeBean.class);
    
	public void create(AssigneeOperation assigneeOperation) {
		log.logParameters("create", new Object[] { assigneeOperation });
        // The key is not generated, so idAssigneeOperation must be set first. The cascade also
        // persists any rules already in assigneeRuleCollection.
        em.persist(assigneeOperation);
    }
	
	public void edit(AssigneeOperation assigneeOperation) {
		log.logParameters("edit", new Object[] { assigneeOperation });
        // merge copies the state onto a managed instance and the caller's object stays detached,
        // so later changes to it need another edit.
        em.merge(assigneeOperation);
    }
	
	public void remove(AssigneeOperation assigneeOperation) {
		log.logParameters("remove", new Object[] { assigneeOperation });
        // Merging attaches a detached object first, and the cascade then deletes its AssigneeRule
        // children too.
        em.remove(em.merge(assigneeOperation));
    }
	
	public AssigneeOperation find(Object id) {
		log.logParameters("find", new Object[] { id });
        AssigneeOperation ret = em.find(AssigneeOperation.class, id);
        
        log.logReturnValue("find", ret);
        
        return ret;
    }

	@SuppressWarnings("unchecked")
	public List<AssigneeOperation> findAll() {
		log.logParameters("findAll", new Object[] {  });
        List<AssigneeOperation> ret = em.createQuery("select object(o) from AssigneeOperation as o").getResultList();
		
        log.logReturnValue("findAll", ret);
        
        return ret;
    }

	@SuppressWarnings("unchecked")
	public List<AssigneeOperation> findByIdAssigRule(int idAssigRule) {
		log.logParameters("findByIdAssigRule", new Object[] { idAssigRule });
		// Filters on the plain column, so 7 returns every operation stored with idAssigRule 7.
		List<AssigneeOperation> ret = em.createNamedQuery("AssigneeOperation.findByIdAssigRule").setParameter("idAssigRule", idAssigRule).getResultList();
		
		log.logReturnValue("findByIdAssigRule", ret);
        
        return ret;
	}
}
