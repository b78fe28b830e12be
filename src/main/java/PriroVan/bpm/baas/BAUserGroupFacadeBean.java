/*
 * Persists, updates, deletes and looks up BAUserGroup entities through the injected EntityManager,
 * each within the transaction the container supplies to the stateless bean.
 */
package PriroVan.bpm.baas;

import PriroVan.bpm.baas.entities.BAUserGroup;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Container-managed CRUD over BAUserGroup entities in the PriroVan.RenderPU persistence unit.
 */
@Stateless(name="BAUserGroupFacadeBean")
public class BAUserGroupFacadeBean implements BAUserGroupFacade {

	@PersistenceContext(unitName="PriroVan.RenderPU")
	private EntityManager em;

    @Override
	public void create(BAUserGroup userGroup) {
        em.persist(userGroup);
    }
    
    @Override
	public void edit(BAUserGroup userGroup) {
        em.merge(userGroup);
    }
    
    @Override
	public void remove(BAUserGroup userGroup) {
        // remove needs a managed entity, so a detached group is merged first and the managed copy
        // that merge returns is deleted.
        em.remove(em.merge(userGroup));
    }
    
    @Override
	public BAUserGroup find(Integer idBAUserGroup) {
        return em.find(BAUserGroup.class, idBAUserGroup);
    }

    @Override
	public List<BAUserGroup> findAll() {
        // Runs the named query BAUserGroup.findAll, which must be declared on the entity class for
        // createNamedQuery to succeed.
        Query query = em.createNamedQuery("BAUserGroup.findAll");
        return query.getResultList();
    }
}
