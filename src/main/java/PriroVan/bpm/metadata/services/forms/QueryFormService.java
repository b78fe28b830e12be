/*
 * Provides the shared ServiceBase operations for QueryForm objects over the injected
 * CatalogServiceManager, adding nothing of its own.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.QueryForm;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

public class QueryFormService extends ServiceBase<QueryForm> implements IQueryFormService {
    
    @Inject
    public QueryFormService(CatalogServiceManager catalogServiceManager) {
        super(catalogServiceManager);
    }
    
}
