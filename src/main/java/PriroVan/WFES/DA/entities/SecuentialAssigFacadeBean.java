/*
 * A stateless session bean that saves, updates, deletes and looks up SecuentialAssig rows through
 * an EntityManager the container injects for the PriroVan.RenderPU unit. Each method first logs
 * its arguments. The read methods also log what they return before returning it. Lookup by task
 * runs the named query SecuentialAssig.findByIdTask, binding the Task entity itself.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class SecuentialAssigFacadeBean implements SecuentialAssigFacade
{
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;
	private Logger log = LoggerFactory.getLogger(SecuentialAssigFacadeBean.class);

	@Override
	public void create(SecuentialAssig secuentialAssig)
	{
		log.logParameters("create", secuentialAssig);
		em.persist(secuentialAssig);
	}

	@Override
	public void edit(SecuentialAssig secuentialAssig)
	{
		log.logParameters("edit", secuentialAssig);
		// The managed copy that merge returns is thrown away, so later changes to the caller's
		// object are not tracked until edit is called again.
		em.merge(secuentialAssig);
	}

	@Override
	public void remove(SecuentialAssig secuentialAssig)
	{
		log.logParameters("remove", secuentialAssig);
		// remove accepts only managed instances, so the object is merged first; a detached
		// argument passed straight to remove would be rejected.
		em.remove(em.merge(secuentialAssig));
	}

	@Override
	public SecuentialAssig find(Object id)
	{
		log.logParameters("find", id);
		// em.find returns null when no row has this key.
		SecuentialAssig item = em.find(SecuentialAssig.class, id);
		log.logReturnValue("find", item);
		return item;
	}

	@Override
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	public List<SecuentialAssig> findAll()
	{
		log.logParameters("findAll");
		List<SecuentialAssig> items = em.createQuery("select object(o) from SecuentialAssig as o").getResultList();
		log.logReturnValue("findAll", items);
		return items;
	}
	
	@Override
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	public List<SecuentialAssig> findBy(Task idTask)
	{
		log.logParameters("findBy", idTask);
		// Yields an empty list, not null, when no row references the task.
		List<SecuentialAssig> items = em.createNamedQuery("SecuentialAssig.findByIdTask")
						.setParameter("idTask", idTask)
		.getResultList();
		log.logReturnValue("findBy", items);
		return items;
	}

}
