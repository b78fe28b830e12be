package PriroVan.EntityManager.Entities.ejb;

import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Transient;

/**
 * The base entity is an entity instance, the business object (e.g. Cars, Customers, etc).
 */
public abstract class BaseEntity implements Serializable
{
	private boolean modified;
	private Boolean newEntity;

	/* Default constructor */
	protected BaseEntity()
	{
		// Every instance starts out as new; it must be cleared through setNewEntity once the
		// entity is stored.
		this.newEntity = true;
	}
	
	/**
	 * The map holds entities already converted during this call, so shared or cyclic references
	 * are converted only once.
	 */
	public abstract PriroVan.EntityManager.Entities.BaseEntity getBaseEntity(Map<String,PriroVan.EntityManager.Entities.BaseEntity> replicatedObjects);
	
	@Transient
	public PriroVan.EntityManager.Entities.BaseEntity getBaseEntity()
	{
		// Starts a conversion with an empty map, so nothing is reused from any earlier conversion.
		return getBaseEntity(new HashMap<String,PriroVan.EntityManager.Entities.BaseEntity>());
	}
	
	/**
	 * Looks the entity up by name and id through the persistence manager; a BABeanUtilsException
	 * is rethrown unchecked as PriroVanRuntimeException.
	 */
	public static BaseEntity getDefaultEntity(String entName, int id)
	{
		try
		{		
			BaseEntityManager persistenceManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
			BaseEntity ent = persistenceManager.find(entName, id);
			return ent;
		}
		catch (BABeanUtilsException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * Return the entity identifier
	 * @return
	 */
	public abstract int getId();
	
	/**
	 * No business key attributes by default; returns an empty array, never null.
	 */
	public String[] getBusinessKeyAttributeNames()
	{
		return new String[]{};
	}
	
	/**
	 * Set the entity identifier
	 * @param id
	 */
	public abstract void setId(int id);
	
	/**
	 * Get the entity type identifier
	 * @return
	 */
	public abstract Integer getIdEnt();
	
	public abstract void initialize();
	
	/**
	 * Transient, so the flag is never mapped as a persisted column.
	 */
	@Transient
	public Boolean isNewEntity()
	{
		return newEntity;
	}

	public void setNewEntity(Boolean newEntity)
	{
		this.newEntity = newEntity;
	}

	/**
	 * Transient like newEntity; the modified flag is runtime state only and defaults to false.
	 */
	@Transient
	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}
	
	/**
	 * Returns null rather than an empty collection, so callers must check for null.
	 */
	public Collection<FileUploadRecord> getUploads(int idAttrib)
	{
		return null;
	}
	
	private boolean virtual;

	/**
	 * @return the virtual
	 */
	public boolean getVirtual()
	{
		return virtual;
	}

	/**
	 * @param virtual the virtual to set
	 */
	public void setVirtual(boolean virtual)
	{
		this.virtual = virtual;
	}
}
