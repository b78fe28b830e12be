/*
 * Stateless session bean that stores, loads and deletes Wistatelog rows through a
 * container-injected EntityManager bound to the "PriroVan.RenderPU" persistence unit. Each method
 * first logs its arguments through the class logger and then makes one EntityManager call; the two
 * finders also log what they return before handing it back. removeBy differs from the rest by
 * running a named bulk delete instead of working on a single entity instance.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "WistatelogFacadeBean")
public class WistatelogFacadeBean implements WistatelogFacade {
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	private Logger log = LoggerFactory.getLogger(
			WistatelogFacadeBean.class);

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WistatelogFacade#create(PriroVan.WFES.DA.entities.Wistatelog)
	 */
	@Override
	public void create(Wistatelog wistatelog) {
		log.logParameters("create", new Object[] { wistatelog });
	    em.persist(wistatelog);
	}

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WistatelogFacade#edit(PriroVan.WFES.DA.entities.Wistatelog)
	 */
	@Override
	public void edit(Wistatelog wistatelog) {
		log.logParameters("edit", new Object[] { wistatelog });
	    em.merge(wistatelog);
	}

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WistatelogFacade#remove(PriroVan.WFES.DA.entities.Wistatelog)
	 */
	@Override
	public void remove(Wistatelog wistatelog) {
		log.logParameters("remove", new Object[] { wistatelog });
	    // remove accepts only a managed instance, so the argument is merged first and the managed
	    // copy that merge returns is the one removed; removing a detached object directly would
	    // throw IllegalArgumentException.
	    em.remove(em.merge(wistatelog));
	}

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WistatelogFacade#find(java.lang.Object)
	 */
	@Override
	public Wistatelog find(Object id) {
		log.logParameters("find", new Object[] { id });
	    Wistatelog wiStateLog = em.find(Wistatelog.class, id);
	    log.logReturnValue("find", wiStateLog);
	    return wiStateLog;
	}

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.WistatelogFacade#findAll()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Wistatelog> findAll() {
		log.logParameters("findAll", new Object[] { });
	    // The JPQL has no WHERE clause or paging, so every Wistatelog row is loaded into memory in
	    // one list.
	    List<Wistatelog> wiStateLogs = em.createQuery("select object(o) from Wistatelog as o").getResultList();
	    log.logReturnValue("findAll", wiStateLogs);
	    return wiStateLogs;
	}

	@Override
	public void removeBy(int idWorkItem) {
		log.logParameters("removeBy", new Object[] { idWorkItem });
		// executeUpdate runs a bulk delete in the database and skips the persistence context, so
		// Wistatelog objects already loaded in this context stay in memory after their rows are
		// gone.
		Query query = em.createNamedQuery("Wistatelog.removeByIdWorkItem");
		query.setParameter("idWorkItem", idWorkItem);
		query.executeUpdate();
	}

}
