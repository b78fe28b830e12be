/*
 * Stateless bean implementing StoredQueryUserFacade by delegating to the PriroVan.RenderPU
 * EntityManager.
 */
package PriroVan.bpm.render.model.entities;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "StoredQueryUserFacadeBean")
public class StoredQueryUserFacadeBean implements StoredQueryUserFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    public void create(StoredQueryUser squ) {
        em.persist(squ);
        // The flush makes the insert run at once, so the identity key is assigned on return.
        em.flush();
    }

    public void edit(StoredQueryUser squ) {
        em.merge(squ);
    }

    public void destroy(StoredQueryUser squ) {
        // A detached link is merged into the context before remove, which requires a managed
        // entity.
        squ = em.merge(squ);
        em.remove(squ);
    }

    public StoredQueryUser find(Integer idSqu) {
        return em.find(StoredQueryUser.class, idSqu);
    }
    
}
