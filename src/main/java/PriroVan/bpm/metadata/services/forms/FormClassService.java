/*
 * Provides the shared ServiceBase operations for FormClass objects, built on the
 * CatalogServiceManager that Guice injects, and adds no behavior of its own.
 */
package PriroVan.bpm.metadata.services.forms;

import PriroVan.bpm.catalog.objects.forms.FormClass;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

public class FormClassService extends ServiceBase<FormClass> implements IFormClassService {

    @Inject
    public FormClassService(CatalogServiceManager catalogServiceManager) {
        super(catalogServiceManager);
    }
}
