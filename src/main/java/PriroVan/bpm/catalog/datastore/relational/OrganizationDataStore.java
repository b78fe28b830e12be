/*
 * Binds AbstractRelationalDataStore to Organization, passing the Guice-injected IDataConnector to
 * the superclass and adding no members of its own.
 */
package PriroVan.bpm.catalog.datastore.relational;

import PriroVan.bpm.catalog.objects.organization.Organization;
import PriroVan.bpm.dbaccess.IDataConnector;

import com.google.inject.Inject;

public class OrganizationDataStore extends AbstractRelationalDataStore<Organization> {

    @Inject
    public OrganizationDataStore(IDataConnector dataConnector) {
        super(dataConnector);
    }
}
