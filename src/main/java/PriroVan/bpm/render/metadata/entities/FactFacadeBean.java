/*
 * Stateless EJB that implements FactFacade on a container-injected EntityManager bound to the
 * PriroVan.RenderPU unit. Each method makes one or two persistence calls inside the
 * container-managed transaction.
 */
package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless (name="FactFacadeBean")
public class FactFacadeBean implements FactFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
    public void create(Fact fact) {
        // persist expects a new Fact with idFact already set, since the entity has no generated
        // id.
        em.persist(fact);
    }

    @Override
    public void edit(Fact fact) {
        // The managed copy that merge returns is discarded, so later changes to the passed object
        // are not tracked.
        em.merge(fact);
    }

    // merge returns a managed copy, and remove is passed that copy, so a detached fact
    // can be removed as well.
    @Override
    public void destroy(Fact fact) {
        Fact managed = em.merge(fact);
        em.remove(managed);
    }

    @Override
    public Fact find(Object pk) {
        return em.find(Fact.class, pk);
    }

    @Override
    public String getFactNameByUUIDFact(String uuid) {
        try {
            Query query = em.createNamedQuery("Fact.getFactNameByUUIDFact");
            query.setParameter("guidFact", uuid);
	
            // When no fact has this guid, getSingleResult throws NoResultException, which is
            // caught below to return null; more than one match throws NonUniqueResultException,
            // which is not caught.
            return (String) query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }        
    }

    @Override
    public List findAll() {
        // The JPQL object(o) form selects whole Fact entities, returned as a raw List with no
        // declared order.
        return em.createQuery("select object(o) from Fact as o").getResultList();
    }
}
