/*
 * Stateless bean that carries out StoredQueryGroupFacade on the PriroVan.RenderPU EntityManager.
 */
package PriroVan.bpm.render.model.entities;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "StoredQueryGroupFacadeBean")
public class StoredQueryGroupFacadeBean implements StoredQueryGroupFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    public void create(StoredQueryGroup sqg) {
        em.persist(sqg);
        // Flushes so the generated key is available to the caller once create returns.
        em.flush();
    }

    public void edit(StoredQueryGroup sqg) {
        em.merge(sqg);
    }

    public void destroy(StoredQueryGroup sqg) {
        // Merges first because remove works only on a managed instance.
        sqg = em.merge(sqg);
        em.remove(sqg);
    }

    public StoredQueryGroup find(Integer idSqg) {
        return em.find(StoredQueryGroup.class, idSqg);
    }
    
}
