/*
 * Stateless bean implementing AsyncStateFacade through the container-managed EntityManager.
 * Create, edit and remove write AsyncState rows, and the finders run AsyncState's named queries.
 * findCurrentAsyncState is built on findByIdCaseState and picks state-2 rows first, falling back
 * to state-0 rows.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Facade bean for entity class AsyncState
 */

@Stateless
public class AsyncStateFacadeBean implements AsyncStateFacade 
{
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	/**
	 * REQUIRES_NEW runs create in its own transaction, which commits on return whatever the
	 * caller's transaction does later. flush forces the INSERT now, so a constraint failure is
	 * thrown inside this call.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void create(AsyncState asyncState) 
	{
		this.em.persist(asyncState);
		this.em.flush();
	}


	public void edit(AsyncState asyncState) 
	{
		this.em.merge(asyncState);
	}


	public void remove(AsyncState asyncState) 
	{
		// remove accepts only managed instances, so a detached argument is merged first and the
		// managed copy is removed.
		this.em.remove(this.em.merge(asyncState));
	}


	public AsyncState find(Object id) 
	{
		return this.em.find(AsyncState.class, id);
	}

	public List<AsyncState> findAll()
	{
		return this.em.createQuery("select object(o) from AsyncState as o").getResultList();
	}
	


	public AsyncState findByIdWorkitem(int idWorkitem) 
	{
		
		// No matching row becomes null, so callers test for absence; several matching rows still
		// throw.
		try
		{
			Query q = this.em.createNamedQuery("AsyncState.findByIdWorkitem");
			q.setParameter("idWorkitem", idWorkitem);		
			AsyncState asyncState = (AsyncState)q.getSingleResult();
			return asyncState;
		}
		catch(NoResultException e)
		{
			return null;
		}
	}
	

	@SuppressWarnings("unchecked")
	public List<AsyncState> findByIdCase(int idCase)
	{
		return em
		.createNamedQuery("AsyncState.findByIdCase")
		.setParameter("idCase", idCase)
		.getResultList();
	}


	@SuppressWarnings("unchecked")
	public List<AsyncState> findByIdCaseState(int idCase, int state)
	{
		return em
		.createNamedQuery("AsyncState.findByIdCaseState")
		.setParameter("idCase", idCase)
		.setParameter("state", state)
		.getResultList();
	}
	
	
	/**
	 * Consulta el estado actual de las actividades asincronas de un caso
	 * @param idCase
	 * @return
	 */
	public List<AsyncState> findCurrentAsyncState(int idCase)
	{
		// A case with state-2 rows returns only those, even if state-0 rows also exist. With none,
		// it returns its state-0 rows, which may be an empty list. Rows in any other state are
		// never returned.
		List<AsyncState> res = findByIdCaseState( idCase , 2 ); // Se verifican las iniciadas
		if( res.size() != 0 )
			return res;
		else // si no hay ninguna iniciada se buscan las que no se han iniciado
		{
			res = findByIdCaseState( idCase , 0 ); 
			return res;
		}
	}
	
}
