/*
 * A stateless bean that implements SubProcMappingFacade on the RenderPU EntityManager. Each call
 * logs its arguments, and reads also log their results. create persists, edit merges without
 * keeping the managed copy, and remove merges then removes, so detached mappings are accepted.
 * findBy runs the entity's findByTaskDirection named query, which binds both the Task entity and
 * the direction code.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class SubProcMappingFacadeBean implements SubProcMappingFacade
{
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;
	private Logger log = LoggerFactory.getLogger(SubProcMappingFacadeBean.class);

	@Override
	public void create(SubProcMapping subProcMapping)
	{
		log.logParameters("create", subProcMapping);
		em.persist(subProcMapping);
	}

	@Override
	public void edit(SubProcMapping subProcMapping)
	{
		log.logParameters("edit", subProcMapping);
		em.merge(subProcMapping);
	}

	@Override
	public void remove(SubProcMapping subProcMapping)
	{
		log.logParameters("remove", subProcMapping);
		// remove needs a managed entity; merge returns one even when the argument is detached.
		em.remove(em.merge(subProcMapping));
	}

	@Override
	public SubProcMapping find(Object id)
	{
		log.logParameters("find", id);
		SubProcMapping item = em.find(SubProcMapping.class, id);
		log.logReturnValue("find", item);
		return item;
	}

	@Override
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	public List<SubProcMapping> findAll()
	{
		log.logParameters("findAll");
		List<SubProcMapping> items = em.createQuery("select object(o) from SubProcMapping as o").getResultList();
		log.logReturnValue("findAll", items);
		return items;
	}

	@Override
	public List<SubProcMapping> findBy(Task idTask, short direction)
	{
		log.logParameters("findBy", idTask,direction);
		// Both parameters must match; when no mapping fits, the result is an empty list.
		List<SubProcMapping> items = em.createNamedQuery("SubProcMapping.findByTaskDirection")
						.setParameter("idTask", idTask)
						.setParameter("direction", direction)
						.getResultList();
		log.logReturnValue("findBy", items);
		return items;
	}
}
