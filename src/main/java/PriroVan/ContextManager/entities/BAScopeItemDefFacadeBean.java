/*
 * Stateless session bean that handles persistence for BAScopeItemDef entities through one
 * container-injected EntityManager. Basic create, edit, remove and find calls go straight to that
 * manager, and the lookups by name, by scope definition or across all rows run named or inline
 * queries.
 */
package PriroVan.ContextManager.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Facade para la entidad describe contextos
 * 
 */
@Stateless
public class BAScopeItemDefFacadeBean implements BAScopeItemDefFacade
{
	/**
	 * The container injects this manager from the PriroVan.RenderPU unit, so the bean never opens
	 * or closes it itself.
	 */
	@PersistenceContext(unitName="PriroVan.RenderPU")
	private EntityManager em;

	
	public void create(BAScopeItemDef bAScopeItemDef) {
		em.persist(bAScopeItemDef);
	}

	public void edit(BAScopeItemDef bAScopeItemDef){
		em.merge(bAScopeItemDef);
	}

	public void remove(BAScopeItemDef bAScopeItemDef){
		// The entity is merged first because remove only accepts a managed instance, and callers
		// usually pass a detached one.
		em.remove(em.merge(bAScopeItemDef));
	}

	public BAScopeItemDef find(Object id) {
		return em.find(BAScopeItemDef.class, id);
	}

	public BAScopeItemDef findByNameAndUUIDScopeDef(String sidName, String guidScopeDef)
	{
		Query query = em.createNamedQuery("BAScopeItemDef.findByNameAndUUIDScopeDef");
		query.setParameter("sidName", sidName);
		query.setParameter("guidScopeDef", guidScopeDef);
		// When no row or more than one row matches, getSingleResult throws, and this method lets
		// that exception reach the caller.
		return (BAScopeItemDef) query.getSingleResult();
	}
	
	public String getSidNameByUUIDScopeItemDef(String guidScopeItemDef) {
		try
		{
			Query query = em.createNamedQuery("BAScopeItemDef.getSidNameByUUIDScopeItemDef");
			query.setParameter("guidScopeItemDef", guidScopeItemDef);
			return (String) query.getSingleResult();			
		}
		catch (NoResultException nre)
		{
			// Unlike the lookup above, a missing row here becomes a null result instead of an
			// exception.
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<BAScopeItemDef> findAll()
	{
	    return em.createQuery("select object(o) from BAScopeItemDef as o").getResultList();
	}

	@SuppressWarnings("unchecked")
	public List<BAScopeItemDef> findBy(BAScopeDef objBAScopeDef)
	{
		// The scope definition entity itself is bound as the parameter, not its id value.
		return em.createNamedQuery("BAScopeItemDef.findByIdScopeDef")
			.setParameter("idScopeDef", objBAScopeDef)
			.getResultList();
	}
}
