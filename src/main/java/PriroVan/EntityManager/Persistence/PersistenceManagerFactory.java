/*
 * Factory with two static entry points. Without arguments it returns a new
 * DefaultPersistenceManager; with a scope it returns a new PersistenceManagerLog whose generic
 * scope has been set.
 */
package PriroVan.EntityManager.Persistence;

import PriroVan.ContextManager.PersistenceManagerLog;
import PriroVan.bpm.entitymanager.persistence.DefaultPersistenceManager;

public class PersistenceManagerFactory
{
    public static PersistenceManager getPersistenceManager()
    {
        PersistenceManager pm = new DefaultPersistenceManager();
        return pm;
    }

    public static PersistenceManager getPersistenceManager(Object genericScope)
    {
        PersistenceManager pm = new PersistenceManagerLog();
        // A null scope is rejected with IllegalArgumentException, but only after the
        // PersistenceManagerLog has already been constructed.
        if(genericScope != null) {
            pm.setGenericScope(genericScope);
        } else {
            throw new IllegalArgumentException("The GenericScope is null");
        }
        return pm;
    }
}
