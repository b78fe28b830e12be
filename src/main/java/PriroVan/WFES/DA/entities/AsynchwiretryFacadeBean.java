/*
 * Stateless bean implementing AsynchwiretryFacade through the container-managed EntityManager.
 * Each method logs its parameters, and lookups also log their return value before returning.
 * create and edit cut overlong messages on the caller's object before writing.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "AsynchwiretryFacadeBean")
public class AsynchwiretryFacadeBean implements AsynchwiretryFacade
{
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;
	
	private Logger log = LoggerFactory.getLogger(AsynchwiretryFacadeBean.class);

	public void create(Asynchwiretry asynchwiretry) {
		log.logParameters("create", new Object[]{asynchwiretry});
		// A message over 255 characters is cut to its first 254 (substring's end is exclusive).
		// For example, a 300-character message becomes 254 characters, while one of exactly 255 is
		// kept whole. The argument object itself is modified.
		if(asynchwiretry.getAwrMessage() != null && asynchwiretry.getAwrMessage().length() > 255)
			asynchwiretry.setAwrMessage(asynchwiretry.getAwrMessage().substring(0, 254));
		// No flush here, so the INSERT and any constraint error happen at flush or commit time,
		// not inside this call.
		em.persist(asynchwiretry);
	}

	public void edit(Asynchwiretry asynchwiretry) {
		log.logParameters("edit", new Object[]{asynchwiretry});
		if(asynchwiretry.getAwrMessage() != null && asynchwiretry.getAwrMessage().length() > 255)
			asynchwiretry.setAwrMessage(asynchwiretry.getAwrMessage().substring(0, 254));
		
		// merge's managed copy is discarded; the argument stays detached, though its message was
		// already trimmed.
		em.merge(asynchwiretry);
	}

	public void remove(Asynchwiretry asynchwiretry) {
		log.logParameters("remove", new Object[]{asynchwiretry});
		// Merging first lets a detached instance be removed, since remove accepts only managed
		// ones.
		em.remove(em.merge(asynchwiretry));
	}

	public Asynchwiretry find(Object id) {
		log.logParameters("find", new Object[]{id});
		Asynchwiretry ret = em.find(Asynchwiretry.class, id);
		log.logReturnValue("find", ret);
		return ret;
	}

	@SuppressWarnings("unchecked")
	public List<Asynchwiretry> findAll() {
		log.logParameters("findAll", new Object[]{});
		List<Asynchwiretry> ret = em.createQuery(
				"select object(o) from Asynchwiretry as o").getResultList();
		log.logReturnValue("findAll", ret);
		return ret;
	}

	@SuppressWarnings("unchecked")
	public List<Asynchwiretry> findByIdAsynchWorkitem(int idAsynchWorkitem) {
		log.logParameters("findByIdAsynchWorkitem", new Object[]{idAsynchWorkitem});
		// Returns every retry of the workitem, or an empty list if there are none. The query has
		// no ORDER BY, so the order is unspecified.
		List<Asynchwiretry> ret = em.createNamedQuery(
				"Asynchwiretry.findByIdAsynchWorkitem").setParameter(
				"idAsynchWorkitem", idAsynchWorkitem).getResultList();
		log.logReturnValue("findByIdAsynchWorkitem", ret);
		return ret;
	}
}
