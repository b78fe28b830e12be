/*
 * Catalog-backed service for Context objects; every operation is inherited from ServiceBase, which
 * receives the injected catalog manager.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.services.CatalogServiceManager;

import com.google.inject.Inject;

public class ContextServices extends ServiceBase<Context> implements IContextServices
{
    @Inject
    public ContextServices(CatalogServiceManager catalog)
    {
        super(catalog);
    }
}
