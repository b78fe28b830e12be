/*
 * Binds AbstractRelationalDataStore to Entity, with Guice injecting the IDataConnector passed to
 * the superclass. No members of its own are added.
 */
package PriroVan.bpm.catalog.datastore.relational;

import PriroVan.bpm.dbaccess.IDataConnector;
import PriroVan.bpm.policies.vo.entities.Entity;

import com.google.inject.Inject;

public class EntityDataStore extends AbstractRelationalDataStore<Entity> {

    @Inject
    public EntityDataStore(IDataConnector dataConnector) {
        super(dataConnector);
    }
}
