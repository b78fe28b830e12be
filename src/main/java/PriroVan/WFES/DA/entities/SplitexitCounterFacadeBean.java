/*
 * A stateless bean that implements SplitexitCounterFacade with the injected RenderPU
 * EntityManager. It logs the arguments of every call, and also the results of reads. create
 * persists, edit merges, and remove merges before removing, so detached counters can be passed in.
 * findBy turns the entity's findByIdWorkItem named query into a single-object lookup that returns
 * null instead of throwing when the work item has no counter.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class SplitexitCounterFacadeBean implements SplitexitCounterFacade
{
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;
	private Logger log = LoggerFactory.getLogger(SplitexitCounterFacadeBean.class);

	@Override
	public void create(SplitexitCounter splitexitCounter)
	{
		log.logParameters( "create",splitexitCounter);
		em.persist(splitexitCounter);
	}

	@Override
	public void edit(SplitexitCounter splitexitCounter)
	{
		log.logParameters( "edit",splitexitCounter);
		em.merge(splitexitCounter);
	}

	@Override
	public void remove(SplitexitCounter splitexitCounter)
	{
		log.logParameters( "remove",splitexitCounter);
		// Merging first yields the managed instance that remove requires.
		em.remove(em.merge(splitexitCounter));
	}

	@Override
	public SplitexitCounter find(Object id)
	{
		log.logParameters( "find",id);
		SplitexitCounter item = em.find(SplitexitCounter.class, id);
		log.logReturnValue("find",item);
		return  item;
	}

	@Override
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	public List<SplitexitCounter> findAll()
	{
		log.logParameters( "findAll");
		List<SplitexitCounter> items = em.createQuery("select object(o) from SplitexitCounter as o").getResultList();
		log.logReturnValue("findAll",items);
		return  items;
	}

	@Override
	public SplitexitCounter findBy(int idWorkItem)
	{
		log.logParameters( "findBy",idWorkItem);
		// Stays null when the query below finds nothing.
		SplitexitCounter result = null;
		try
		{
			Query qry = em.createNamedQuery("SplitexitCounter.findByIdWorkItem");
			qry.setParameter("idWorkItem", idWorkItem);
			// idWorkItem is the primary key, so at most one row can match; getSingleResult throws
			// NoResultException when none does, and the catch turns that into a null result.
			result = (SplitexitCounter) qry.getSingleResult();
		}
		catch (NoResultException ex)
		{
			result = null;
		}
		log.logReturnValue("findBy",result);
		return  result;
	}

}
