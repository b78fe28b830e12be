/*
 * Stateless session bean that implements QueryFormFacade by delegating each call to an
 * EntityManager injected for the PriroVan.RenderPU unit.
 */
package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "QueryFormFacadeBean")
public class QueryFormFacadeBean implements QueryFormFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    @Override
    public void create(QueryForm query) {
        em.persist(query);
    }

    @Override
    public void edit(QueryForm query) {
        // The managed copy returned by merge is discarded, so the caller's instance stays
        // detached.
        em.merge(query);
    }

    @Override
    public void destroy(QueryForm query) {
        // The managed copy from merge is what remove gets, so a detached argument is removed
        // through its managed copy.
        query = em.merge(query);
        em.remove(query);
    }

    @Override
    public QueryForm find(Integer idQueryForm) {
        // em.find returns null for an unknown id, whereas FormFacadeBean.find throws
        // NoResultException. It also sets no cache refresh hint.
        return em.find(QueryForm.class, idQueryForm);
    }

    @Override
    public List<QueryForm> findAll() {
    	Query query = em.createNamedQuery("QueryForm.findAll");
    	return query.getResultList();
    }
}
