/*
 * Binds AbstractRelationalDataStore to RenderCache. Guice supplies the IDataConnector through the
 * annotated constructor, and all behaviour is inherited.
 */
package PriroVan.bpm.catalog.datastore.relational;

import PriroVan.bpm.catalog.objects.system.RenderCache;
import PriroVan.bpm.dbaccess.IDataConnector;

import com.google.inject.Inject;

/**
 * This class manage render cache tables.
 */
public class RenderCacheDataStore extends AbstractRelationalDataStore<RenderCache> {

    @Inject
    public RenderCacheDataStore(IDataConnector dataConnector) {
        super(dataConnector);
    }
}
