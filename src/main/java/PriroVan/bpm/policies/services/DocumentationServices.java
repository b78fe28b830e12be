/*
 * Catalog-backed service for policy documentation; every operation is inherited from ServiceBase,
 * which is built around the injected catalog manager.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.PolicyDocumentation;
import PriroVan.bpm.catalog.services.CatalogServiceManager;

import com.google.inject.Inject;

public class DocumentationServices extends ServiceBase<PolicyDocumentation> implements IDocumentationServices {
    @Inject
    public DocumentationServices(CatalogServiceManager catalog) {
        super(catalog);
    }
}
