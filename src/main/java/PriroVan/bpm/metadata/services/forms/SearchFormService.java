/*
 * Provides the shared ServiceBase operations for SearchForm objects over the injected
 * CatalogServiceManager, adding nothing of its own.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.SearchForm;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

public class SearchFormService extends ServiceBase<SearchForm> implements ISearchFormService {
    
    @Inject
    public SearchFormService(CatalogServiceManager catalogServiceManager) {
        super(catalogServiceManager);
    }
    
}
