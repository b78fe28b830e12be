package PriroVan.EntityManager.Entities.ejb;

/**
 * Base class for master actor entities.
 */
public abstract class MasterEntity extends BaseEntity
{
	/**
	 * Protected so that only concrete master entity subclasses can be instantiated.
	 */
	protected MasterEntity()
	{		
	}
}
