/*
 * Binds AbstractRelationalDataStore to Position, with Guice injecting the IDataConnector passed to
 * the superclass. No members of its own are added.
 */
package PriroVan.bpm.catalog.datastore.relational;

import PriroVan.bpm.catalog.objects.organization.Position;
import PriroVan.bpm.dbaccess.IDataConnector;

import com.google.inject.Inject;

public class PositionDataStore extends AbstractRelationalDataStore<Position> {

    @Inject
    public PositionDataStore(IDataConnector dataConnector) {
        super(dataConnector);
    }
}
