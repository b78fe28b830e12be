/*
 * Lazily supplies a persistence manager: when the superclass holds none, one is fetched from the
 * factory and stored there, so later calls reuse it.
 */
package PriroVan.EntityManager.Entities;

import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;

public abstract class SystemEntity extends BaseEntity
{

	public PersistenceManager getPersistenceManager()
	{
		if (super.getPersistenceManager() == null)
		{
			super.setPersistenceManager(PersistenceManagerFactory.getPersistenceManager());
		}

		return super.getPersistenceManager();
	}
}
