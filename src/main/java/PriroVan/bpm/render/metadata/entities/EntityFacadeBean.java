/*
 * Persists, merges, removes and looks up Entity rows through an injected EntityManager, logging
 * each call's arguments and, for most reads, its result. Every finder is marked NOT_SUPPORTED, so
 * it runs with any caller transaction suspended. Single-row finders turn NoResultException into
 * null, except the non-master GUID lookup, which lets it through.
 */
package PriroVan.bpm.render.metadata.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless EJB over the PriroVan.RenderPU persistence unit. Writes use the container's default
 * transaction; the finders run without one.
 */
@Stateless(name = "EntityFacadeBean")
public class EntityFacadeBean implements EntityFacade
{
	private Logger log = LoggerFactory.getLogger(EntityFacadeBean.class); 
	
	/**
	 * Container-injected persistence context shared by all methods; since the finders run outside
	 * a transaction, the entities they return are no longer managed once the call ends.
	 */
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	@Override
	public void create (Entity entity)
	{
		log.logParameters("create", entity);
		em.persist(entity);
	}

	@Override
	public void edit (Entity entity)
	{
		log.logParameters("edit", entity);
		// merge copies the state onto a managed instance and returns it; that copy is discarded
		// here, so the caller's object stays detached.
		em.merge(entity);
	}

	@Override
	public void destroy (Entity entity)
	{
		log.logParameters("destroy", entity);
		// remove accepts only a managed instance, so a detached argument is merged first and the
		// managed copy is what gets removed.
		entity = em.merge(entity);
		em.remove(entity);
	}

	@Override
	public Entity find (Object pk)
	{
		log.logParameters("find", pk);
		Entity ret = em.find(Entity.class, pk);
		log.logReturnValue("find", ret);
		return ret;
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List findAll ()
	{
		log.logParameters("findAll");
		// Untyped JPQL query over all Entity rows; with no rows the list is empty, not null.
		List result = em.createQuery("select object(o) from Entity as o").getResultList();
		log.logReturnValue("findAll", result);
		return result;
	}
	
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Entity findByEntName (String entName)
	{
		try
		{
			log.logParameters("findByEntName", entName);
			// getSingleResult throws NoResultException when no name matches, mapped to null below;
			// more than one match throws NonUniqueResultException, which is not caught.
			Entity result = (Entity) em.createNamedQuery("Entity.findByEntName").setParameter("entName", entName)
					.getSingleResult();
			log.logReturnValue("findByEntName",result);
			return result;
		} catch (NoResultException nre)
		{
			return null;
		}
	}

	/**
	 * @see PriroVan.bpm.render.metadata.entities.EntityFacade#findByEntSrc(java.lang.String)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Entity findByEntSrc(String entSrc) 
	{
		log.logParameters("findByEntSrc", entSrc);
		Entity result = null;
		try
		{
			// A missing row leaves result null, and that null is still logged as the return value.
			result = (Entity) em.createNamedQuery("Entity.findByEntSrc").setParameter("entSrc", entSrc).getSingleResult();
		}
		catch(NoResultException e) 
		{
			result = null;
		}
		log.logReturnValue("findByEntSrc",result);
		return result;
	}

	/**
	 * @see PriroVan.bpm.render.metadata.entities.EntityFacade#findByIdAttrib(java.lang.Integer)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Entity findByIdAttrib (Integer idAttrib)
	{
		try
		{
			log.logParameters("findByIdAttrib", idAttrib);
			// Loads the attribute by id through the Attrib named query and returns the entity that
			// owns it, so an unknown attribute id yields null.
			Attrib result = (Attrib) em.createNamedQuery("Attrib.findByIdAttrib").setParameter("idAttrib", idAttrib).getSingleResult();
			Entity entity = result.getIdEnt();
			log.logReturnValue("findByIdAttrib",entity);
			return entity;
		} catch (NoResultException nre)
		{
			return null;
		}
	}
	
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Entity findByUUIDEnt(String uuid) 
	{
		try
		{
			log.logParameters("findByUUIDEnt", uuid);
			Entity result = (Entity) em.createNamedQuery("Entity.findByUUIDEnt").setParameter("uuidEnt", uuid).getSingleResult();
			log.logReturnValue("findByUUIDEnt",result);
			return result;
		} catch (NoResultException nre)
		{
			return null;
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Entity findByUUIDEntNotMasterType(String uuid) 
	{
			log.logParameters("findByUUIDEntNotMasterType", uuid);
			// The named query skips entities whose entType is 1; with no match, NoResultException
			// is not caught here and reaches the caller.
			Entity entity = (Entity) em.createNamedQuery("Entity.findByUUIDEntNotMasterType").setParameter("uuidEnt", uuid).getSingleResult();
			log.logReturnValue("findByUUIDEntNotMasterType", entity);
			return entity;
	}

	/**
	 * @see PriroVan.bpm.render.metadata.entities.EntityFacade#getEntNameByUUIDEnt(java.lang.String)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public String getEntNameByUUIDEnt(String uuid) 
	{
		try
		{
			// Selects only the entName column, so no Entity is loaded; no match gives null.
			Query query = em.createNamedQuery("Entity.getEntNameByUUIDEnt");
			query.setParameter("uuidEnt", uuid);
			return (String)query.getSingleResult();
		} catch (NoResultException nre)
		{
			return null;
		}
	}

	/**
	 * @see PriroVan.bpm.render.metadata.entities.EntityFacade#getAllAdministrableEntities()
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Entity> getAllAdministrableEntities() 
	{
		try
		{
			// The named query keeps entities with entType 2 that are flagged administrable; no
			// matching row gives an empty list.
			Query query = em.createNamedQuery("Entity.getAllAdministrableEntities");
			return query.getResultList();
		} catch (NoResultException nre)
		{
			return null;
		}
	}
	
}
