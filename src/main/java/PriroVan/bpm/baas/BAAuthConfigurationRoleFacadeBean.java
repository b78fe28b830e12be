/*
 * CRUD on BAAuthConfigurationRole rows is passed to the injected EntityManager: create persists a
 * new instance, edit copies a detached instance's state onto the managed one, and remove merges
 * first so the entity is managed before it is deleted.
 */
package PriroVan.bpm.baas;

import PriroVan.bpm.baas.entities.BAAuthConfigurationRole;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Container-managed CRUD over BAAuthConfigurationRole entities in the PriroVan.RenderPU persistence
 * unit.
 */
@Stateless(name="BAAuthConfigurationRoleFacadeBean")
public class BAAuthConfigurationRoleFacadeBean implements BAAuthConfigurationRoleFacade {

	@PersistenceContext(unitName="PriroVan.RenderPU")
	private EntityManager em;

    @Override
	public void create(BAAuthConfigurationRole authConfigurationRole) {
        em.persist(authConfigurationRole);
    }
    
    @Override
	public void edit(BAAuthConfigurationRole authConfigurationRole) {
        em.merge(authConfigurationRole);
    }
    
    @Override
	public void remove(BAAuthConfigurationRole authConfigurationRole) {
        em.remove(em.merge(authConfigurationRole));
    }
    
    @Override
	public BAAuthConfigurationRole find(Integer idBAAuthConfRole) {
        // Looks up by primary key and returns null when no role has that id; a null id makes the
        // EntityManager throw IllegalArgumentException.
        return em.find(BAAuthConfigurationRole.class, idBAAuthConfRole);
    }

    @Override
	public List<BAAuthConfigurationRole> findAll() {
        Query query = em.createNamedQuery("BAAuthConfigurationRole.findAll");
        return query.getResultList();
    }
}
