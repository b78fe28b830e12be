/*
 * Each method hands one step to the container-managed EntityManager and runs in the transaction
 * the container gives the stateless bean. edit and remove both merge first, because remove works
 * only on managed entities. find returns null when no row has the id, and findAll runs the named
 * query declared on the entity.
 */
package PriroVan.bpm.baas;

import PriroVan.bpm.baas.entities.BAAuthConfigurationGroup;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Container-managed CRUD over BAAuthConfigurationGroup entities in the PriroVan.RenderPU persistence
 * unit.
 */
@Stateless(name="BAAuthConfigurationGroupFacadeBean")
public class BAAuthConfigurationGroupFacadeBean implements BAAuthConfigurationGroupFacade {

	@PersistenceContext(unitName="PriroVan.RenderPU")
	private EntityManager em;

    @Override
	public void create(BAAuthConfigurationGroup authConfigurationGroup) {
        em.persist(authConfigurationGroup);
    }
    
    @Override
	public void edit(BAAuthConfigurationGroup authConfigurationGroup) {
        // The managed copy that merge returns is discarded; the argument stays detached, so later
        // changes to it are not saved.
        em.merge(authConfigurationGroup);
    }
    
    @Override
	public void remove(BAAuthConfigurationGroup authConfigurationGroup) {
        em.remove(em.merge(authConfigurationGroup));
    }
    
    @Override
	public BAAuthConfigurationGroup find(Integer idBAAuthConfGroup) {
        return em.find(BAAuthConfigurationGroup.class, idBAAuthConfGroup);
    }

    @Override
	public List<BAAuthConfigurationGroup> findAll() {
        Query query = em.createNamedQuery("BAAuthConfigurationGroup.findAll");
        return query.getResultList();
    }
}
