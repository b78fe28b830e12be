/*
 * Wraps another entity, and all of its methods apart from the accessors for the wrapped entity
 * forward to that entity. The target is held in one mutable field that each forwarding method
 * reads afresh, so setLocalizableEntity redirects all later calls. InstanceLocalizationUtil
 * recognises this wrapper and unwraps it before navigating property paths.
 */
package PriroVan.EntityManager.I18N;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;

import java.util.List;

/**
 * Wrap localizable base entities for extend bussines utilities
 *
 */
public class LocalizableBaseEntity extends BaseEntity
{
	/**
	 * Target of all delegation; if it is null, every forwarding method throws
	 * NullPointerException.
	 */
	private BaseEntity localizableEntity;
	
	public LocalizableBaseEntity(BaseEntity localizableEntity)
	{
		// The given reference is kept as is, so changes made through the wrapper, such as setId,
		// land on that same entity.
		this.localizableEntity = localizableEntity;
	}
	
	public BaseEntity getLocalizableEntity()
	{
		return localizableEntity;
	}

	public void setLocalizableEntity(BaseEntity localizableEntity)
	{
		this.localizableEntity = localizableEntity;
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getId()
	 */
	public int getId()
	{
		return localizableEntity.getId();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#setId(int)
	 */
	public void setId(int id)
	{
		// The id is set on the wrapped entity, and getId reads it back from that same entity.
		localizableEntity.setId(id);
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getLocalizedValue(java.lang.String)
	 */
	public Object getLocalizedValue(String attributeName)
	{
		// When InstanceLocalizationUtil is given a wrapper with a single-segment path, the lookup
		// arrives here and is handled by the wrapped entity.
		return this.localizableEntity.getLocalizedValue(attributeName);
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getXPath(java.lang.String)
	 */
	public Object getXPath(String xPath)
	{
		// Paths are resolved relative to the wrapped entity, not the wrapper.
		return this.localizableEntity.getXPath(xPath);
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getClassName()
	 */
	public String getClassName()
	{
		return this.localizableEntity.getClassName();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getEntityType()
	 */
	public Integer getEntityType()
	{
		return this.localizableEntity.getEntityType();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getIdEnt()
	 */
	public int getIdEnt()
	{
		return this.localizableEntity.getIdEnt();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getEntityName()
	 */
	public String getEntityName()
	{
		return this.localizableEntity.getEntityName();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getSurrogateKey()
	 */
	public String getSurrogateKey()
	{
		return this.localizableEntity.getSurrogateKey();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getDisplayAttrib()
	 */
	public String getDisplayAttrib()
	{
		return this.localizableEntity.getDisplayAttrib();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getEntityContentType()
	 */
	public Integer getEntityContentType()
	{
		return this.localizableEntity.getEntityContentType();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getIdAttribByName(java.lang.String)
	 */
	public Integer getIdAttribByName(String attribName)
	{
		return this.localizableEntity.getIdAttribByName(attribName);
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getDefaultByName(java.lang.String)
	 */
	public Object getDefaultByName(String attribName)
			throws BABeanUtilsException
	{
		// A BABeanUtilsException from the wrapped entity propagates unchanged; the relation and
		// fact methods below behave the same way.
		return this.localizableEntity.getDefaultByName(attribName);
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#getPropertyNames()
	 */
	public String[] getPropertyNames()
	{
		return this.localizableEntity.getPropertyNames();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#addRelation(java.lang.String, int)
	 */
	public Object addRelation(String addRelation, int idKey)
			throws BABeanUtilsException
	{
		return this.localizableEntity.addRelation(addRelation, idKey);
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#loadFact(java.lang.String)
	 */
	public List<? extends BaseEntity> loadFact(String fact) throws BABeanUtilsException
	{
		return this.localizableEntity.loadFact(fact);
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#toXML()
	 */
	public String toXML()
	{
		// The XML is produced by the wrapped entity, so it describes that entity.
		return this.localizableEntity.toXML();
	}

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.Entities.BaseEntity#addRelationWithId(java.lang.String, int, boolean)
	 */
	public Object addRelationWithId(String attributeName, int idKey,
			boolean createBackRelationScopeAction) throws BABeanUtilsException
	{
		// The back-relation flag is passed through untouched, and any relation is created on the
		// wrapped entity.
		return this.localizableEntity.addRelationWithId(attributeName, idKey, createBackRelationScopeAction);
	}	
}
