/*
 * Catalog-backed CRUD service for Role whose operations all come from ServiceBase. Guice supplies
 * the catalog manager.
 */
package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Role;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

/**
 * Implementació de IRoleServices
 * @see IRoleServices
 *
 */
public class RoleServices extends ServiceBase<Role> implements IRoleServices {

    @Inject
    public RoleServices(CatalogServiceManager catalogServiceManager){
    	super(catalogServiceManager);
        // Reassigns the inherited field to the same instance that was passed to super.
        this.catalogServiceManager = catalogServiceManager ;
    }
}
