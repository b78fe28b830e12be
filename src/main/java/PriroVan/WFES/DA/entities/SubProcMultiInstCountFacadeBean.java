/*
 * A stateless bean, registered under the explicit name SubProcMultiInstCountFacadeBean, that
 * implements SubProcMultiInstCountFacade on the RenderPU EntityManager. Create, edit and remove
 * follow the usual persist, merge, and merge-then-remove pattern, each logging its argument. The
 * three findBy overloads bind plain int ids into the entity's named queries and return the matches
 * as lists. findNextSequentialSubProcessEntity runs an inline JPQL query and reduces the ordered
 * pending rows for a case and task to the idKey of the first one.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "SubProcMultiInstCountFacadeBean")
public class SubProcMultiInstCountFacadeBean implements SubProcMultiInstCountFacade
{
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;
	
	private Logger log = LoggerFactory.getLogger(SubProcMultiInstCountFacadeBean.class);
	@Override
	public void create(SubProcMultiInstCount subProcMultiInstCount)
	{
		log.logParameters("create", subProcMultiInstCount);
		em.persist(subProcMultiInstCount);
	}

	@Override
	public void edit(SubProcMultiInstCount subProcMultiInstCount)
	{
		log.logParameters("edit", subProcMultiInstCount);
		em.merge(subProcMultiInstCount);
	}

	@Override
	public void remove(SubProcMultiInstCount subProcMultiInstCount)
	{
		log.logParameters("remove", subProcMultiInstCount);
		// Merging first makes the removal work for detached instances as well.
		em.remove(em.merge(subProcMultiInstCount));
	}

	@Override
	public SubProcMultiInstCount find(Object id)
	{
		log.logParameters("find", id);
		SubProcMultiInstCount item = em.find(SubProcMultiInstCount.class, id);
		log.logReturnValue("find", item);
		return item;
	}

	@Override
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	public List<SubProcMultiInstCount> findAll()
	{
		log.logParameters("findAll");
		List<SubProcMultiInstCount> items = em.createQuery("select object(o) from SubProcMultiInstCount as o").getResultList();
		log.logReturnValue("findAll", items);
		return items;
	}

	@Override
	public List<SubProcMultiInstCount> findBy(int iCaseId, int iTaskId, int iKeyId)
	{
		log.logParameters("findBy", iCaseId, iTaskId, iKeyId);
		// All three key parts are bound, so at most one row can match, but the result is still
		// returned as a list.
		Query qry = em.createNamedQuery("SubProcMultiInstCount.findByCaseTaskAndKey");
		qry.setParameter("idCase", iCaseId);
		qry.setParameter("idTask", iTaskId);
		qry.setParameter("idKey", iKeyId);
		List<SubProcMultiInstCount> items = qry.getResultList();
		log.logReturnValue("findBy", items);
		return items;
	}

	@Override
	public List<SubProcMultiInstCount> findBy(int iCaseId, int iTaskId)
	{
		log.logParameters("findBy", iCaseId, iTaskId);
		// Returns every key row under this case and task, in no guaranteed order.
		Query qry = em.createNamedQuery("SubProcMultiInstCount.findByCaseTask");
		qry.setParameter("idCase", iCaseId);
		qry.setParameter("idTask", iTaskId);
		List<SubProcMultiInstCount> items = qry.getResultList();
		log.logReturnValue("findBy", items);
		return items;
	}
	
	@Override
	public List<SubProcMultiInstCount> findBy(int iCaseId) {
		log.logParameters("findBy", iCaseId );
		// Returns every row for the case, across all of its tasks.
		Query qry = em.createNamedQuery("SubProcMultiInstCount.findByIdCase");
		qry.setParameter("idCase", iCaseId);
		List<SubProcMultiInstCount> items = qry.getResultList();
		log.logReturnValue("findBy", items);
		return items;
	}

	@Override
	public int findNextSequentialSubProcessEntity(int idCase, int idTask) {
		log.logParameters("findNextSequentialSubProcessEntity", idCase, idTask);
		// Keeps only rows whose created flag is stored as 0, sorted by spOrder from lowest to
		// highest.
		Query qry = em.createQuery("SELECT s FROM SubProcMultiInstCount s WHERE s.subProcMultiInstCountPK.idCase = :idCase "
				+ "AND s.subProcMultiInstCountPK.idTask = :idTask AND  s.created = 0 order by s.spOrder");
		qry.setParameter("idCase", idCase);
		qry.setParameter("idTask", idTask);
		List<SubProcMultiInstCount> items = qry.getResultList();
		
		// This stays 0 when there is no pending row. For example, for the pending rows (spOrder 3,
		// idKey 9) and (spOrder 1, idKey 4), the sort puts idKey 4 first, so 4 is returned.
		int idReturnKey = 0;
		// Retorna el primer key de la lista
		if (items != null && items.size() > 0) {
			SubProcMultiInstCount temp = items.get(0);
			idReturnKey = temp.getSubProcMultiInstCountPK().getIdKey();
		}
		log.logReturnValue("findNextSequentialSubProcessEntity", idReturnKey);
		return idReturnKey;
	}

}
