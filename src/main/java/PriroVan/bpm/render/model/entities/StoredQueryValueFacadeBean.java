/*
 * Stateless bean running StoredQueryValueFacade calls against the PriroVan.RenderPU EntityManager.
 */
package PriroVan.bpm.render.model.entities;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "StoredQueryValueFacadeBean")
public class StoredQueryValueFacadeBean implements StoredQueryValueFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    public void create(StoredQueryValue sqv) {
        em.persist(sqv);
        // Flushing at once assigns the identity key before create returns.
        em.flush();
    }

    public void edit(StoredQueryValue sqv) {
        em.merge(sqv);
    }

    public void destroy(StoredQueryValue sqv) {
        // merge returns a managed copy, and remove needs that copy rather than the argument.
        sqv = em.merge(sqv);
        em.remove(sqv);
    }

    public StoredQueryValue find(Integer idSqv) {
        return em.find(StoredQueryValue.class, idSqv);
    }
    
}
