/*
 * Stateless bean implementing BAScopeDefFacade over the PriroVan.RenderPU persistence context.
 */
package PriroVan.ContextManager.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "BAScopeDefFacadeBean")
public class BAScopeDefFacadeBean implements BAScopeDefFacade {

    @PersistenceContext( unitName = "PriroVan.RenderPU" )
    private EntityManager em;

    public void create(BAScopeDef bAScopeDef) {
        em.persist(bAScopeDef);
    }

    public void edit(BAScopeDef bAScopeDef) {
        em.merge(bAScopeDef);
    }

    public void remove(BAScopeDef bAScopeDef) {
        // Merges first because remove accepts only a managed instance; a detached argument would
        // otherwise fail.
        em.remove(em.merge(bAScopeDef));
    }

    public BAScopeDef find(Object id) {
        return em.find(BAScopeDef.class, id);
    }

    public List<BAScopeDef> findAll() {
        // Returns every row as an unsorted list.
        return em.createQuery("select object(o) from BAScopeDef as o").getResultList();
    }
}
