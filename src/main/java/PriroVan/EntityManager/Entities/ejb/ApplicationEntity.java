package PriroVan.EntityManager.Entities.ejb;

/**
 * Base entity for all the application entities. 
 */
public abstract class ApplicationEntity extends BaseEntity
{
	/**
	 * Protected so that only concrete application entity subclasses can be instantiated.
	 */
	protected ApplicationEntity()
	{		
	}
}
