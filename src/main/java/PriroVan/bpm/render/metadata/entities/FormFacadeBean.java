/*
 * Stateless session bean that implements FormFacade by delegating each call to a
 * container-injected EntityManager bound to the PriroVan.RenderPU unit. Reads go through the named
 * queries declared on Form.
 */
package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "FormFacadeBean")
public class FormFacadeBean implements FormFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
    public void create(Form form) {
        em.persist(form);
    }

    @Override
    public void edit(Form form) {
        // merge copies the argument's state onto a managed instance, and that instance is dropped,
        // so the caller's object stays detached.
        em.merge(form);
    }

    @Override
    public void destroy(Form form) {
        // The merge returns a managed copy, and that copy is removed, since remove works only on an
        // instance that is managed in the current persistence
        // context.
        em.remove(em.merge(form));
    }

    @Override
    public Form find(Integer id) {
    	Query query = em.createNamedQuery("Form.findByIdForm");
    	// The REFRESH store mode makes the provider overwrite any cached copy of the row with what
    	// the database returns.
    	query.setHint("javax.persistence.cache.storeMode", "REFRESH");
    	query.setParameter("idForm", id);
        // getSingleResult throws NoResultException when no row has this id. Unlike findByGuid,
        // this method does not turn that exception into null.
        return (Form) query.getSingleResult();
    }
    
    @Override
    public List<Form> findAll() {
    	Query query = em.createNamedQuery("Form.findAll");
    	return query.getResultList();
    }
    
    @Override
    public Form findByGuid(String guid) {
    	Query query = em.createNamedQuery("Form.findByGuidForm");
    	query.setHint("javax.persistence.cache.storeMode", "REFRESH");
    	query.setParameter("guidForm", guid);
    	try {
    		return (Form)query.getSingleResult();
    	}
    	catch (NoResultException nRE) {
    		return null;
    	}
    }
}
