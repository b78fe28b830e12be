/*
 * Binds AbstractRelationalDataStore to Role. Guice supplies the IDataConnector through the
 * annotated constructor, and all behaviour is inherited.
 */
package PriroVan.bpm.catalog.datastore.relational;

import PriroVan.bpm.catalog.objects.organization.Role;
import PriroVan.bpm.dbaccess.IDataConnector;

import com.google.inject.Inject;

/**
 * This class manage role tables.
 */
public class RoleDataStore extends AbstractRelationalDataStore<Role> {

    @Inject
    public RoleDataStore(IDataConnector dataConnector) {
        super(dataConnector);
    }
}
