/*
 * Binds AbstractRelationalDataStore to UserGroup. Guice supplies the IDataConnector through the
 * annotated constructor, and all behaviour is inherited.
 */
package PriroVan.bpm.catalog.datastore.relational;

import PriroVan.bpm.catalog.objects.organization.UserGroup;
import PriroVan.bpm.dbaccess.IDataConnector;

import com.google.inject.Inject;

/**
 * This class manage user groups tables.
 */
public class UserGroupDataStore extends AbstractRelationalDataStore<UserGroup> {

    @Inject
    public UserGroupDataStore(IDataConnector dataConnector) {
        super(dataConnector);
    }
}
