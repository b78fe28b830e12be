/*
 * Abstract base for parameter entities, requiring subclasses to expose a Boolean disabled flag.
 */
package PriroVan.EntityManager.Entities.ejb;

/**
 * Base class for parameter entities.
 *
 */
public abstract class ParameterEntity extends BaseEntity
{
	
	public abstract Boolean getDisabled();
	public abstract void setDisabled(Boolean disabled);
	
	protected ParameterEntity()
	{		
	}
}
