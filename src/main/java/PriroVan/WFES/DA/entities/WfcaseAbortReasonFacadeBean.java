/*
 * Implements the abort reason operations as a stateless session bean over a container-injected
 * EntityManager. Each call logs its arguments and, for lookups, the value returned. Lookups return
 * null rather than throwing when nothing matches.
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

@Stateless(name = "WfcaseAbortReasonFacadeBean")
public class WfcaseAbortReasonFacadeBean implements WfcaseAbortReasonFacade
{
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	private Logger log = LoggerFactory.getLogger(WfcaseAbortReasonFacadeBean.class);

	/**
	 *
	 * @param wfcaseabortreason
	 */
	public void create(Wfcaseabortreason wfcaseabortreason)
	{
		log.logParameters("create", wfcaseabortreason);
		em.persist(wfcaseabortreason);
	}

	/**
	 *
	 * @param wfcaseabortreason
	 */
	public void edit(Wfcaseabortreason wfcaseabortreason)
	{
		log.logParameters("edit", wfcaseabortreason);
		em.merge(wfcaseabortreason);
	}

	/**
	 *
	 * @param wfcaseabortreason
	 */
	public void remove(Wfcaseabortreason wfcaseabortreason)
	{
		log.logParameters("remove", wfcaseabortreason);
		// remove accepts only a managed entity, so the argument, which may be detached, is merged
		// first and its managed copy is deleted.
		em.remove(em.merge(wfcaseabortreason));
	}

	public Wfcaseabortreason find(Object id)
	{
		log.logParameters("find", id);
		// em.find returns null when no record has this key.
		Wfcaseabortreason wfcaseabortreason =  em.find(Wfcaseabortreason.class, id);
		log.logReturnValue("find", wfcaseabortreason);
		return wfcaseabortreason;
	}

	@SuppressWarnings("unchecked")
	public List<Wfcaseabortreason> findAll()
	{
		log.logParameters("findAll");
		List<Wfcaseabortreason> result = em.createQuery("select object(o) from Wfcaseabortreason as o").getResultList();
		log.logReturnValue("findAll", result);
		return result;
	}         

	/**
	 * idCase is the entity's primary key, so the named query yields at most one row; the
	 * NoResultException thrown when there is none becomes a null return.
	 */
	public Wfcaseabortreason findByIdCase(int idCase){
		log.logParameters("findByIdCase",idCase);				
		Wfcaseabortreason wfcaseReason = null;
		Query query = em.createNamedQuery("Wfcaseabortreason.findByIdCase");
		query.setParameter("idCase", idCase);			
		try
		{
			wfcaseReason = (Wfcaseabortreason)query.getSingleResult();
		} 
		catch (NoResultException nrex)
		{
			wfcaseReason = null;
		}
		log.logReturnValue("findByIdCase", wfcaseReason);
		return wfcaseReason;
	}
}
