package PriroVan.EntityManager.Entities.ejb;

/**
 * Base class for system entities. 
 */
public abstract class SystemEntity extends BaseEntity
{
	/**
	 * Protected so that only concrete system entity subclasses can be instantiated.
	 */
	protected SystemEntity()
	{		
	}
}
