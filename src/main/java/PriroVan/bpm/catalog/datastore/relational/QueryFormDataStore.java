/*
 * Binds AbstractRelationalDataStore to QueryForm, with Guice injecting the IDataConnector passed
 * to the superclass. No members of its own are added.
 */
package PriroVan.bpm.catalog.datastore.relational;

import PriroVan.bpm.catalog.objects.forms.QueryForm;
import PriroVan.bpm.dbaccess.IDataConnector;

import com.google.inject.Inject;

public class QueryFormDataStore extends AbstractRelationalDataStore<QueryForm> {

    @Inject
    public QueryFormDataStore(IDataConnector dataConnector) {
        super(dataConnector);
    }
}
