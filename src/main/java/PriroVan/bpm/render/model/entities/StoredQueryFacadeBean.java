/*
 * Implements StoredQueryFacade as a stateless bean over the PriroVan.RenderPU persistence context,
 * handing each call straight to the EntityManager.
 */
package PriroVan.bpm.render.model.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "StoredQueryFacadeBean")
public class StoredQueryFacadeBean implements StoredQueryFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    public void create(StoredQuery storedQuery) {
        em.persist(storedQuery);
        // Flushing forces the insert now, so the identity key is set on the entity when create
        // returns.
        em.flush();
    }

    public void edit(StoredQuery storedQuery) {
        em.merge(storedQuery);
    }

    public void destroy(StoredQuery storedQuery) {
        // remove accepts only a managed instance, so a detached one is merged first and the
        // managed copy is removed.
        storedQuery = em.merge(storedQuery);
        em.remove(storedQuery);
    }

    public StoredQuery find(Integer idStoredQuery) {
        return em.find(StoredQuery.class, idStoredQuery);
    }

    public List<StoredQuery> findAll() {
        Query query = em.createNamedQuery("StoredQuery.findAll");
        return query.getResultList();
    }
    
    public boolean existStoredQueryName(String queryName) {
        Query query = em.createNamedQuery("StoredQuery.existStoredQueryName");
        query.setParameter("sqName", queryName);
        Long result = (Long) query.getSingleResult();
        // Any count above zero means the name exists; for example, two rows with that name give 2
        // and return true.
        if (result > 0) {
            return true;
        }
        return false;
    }
    
}
