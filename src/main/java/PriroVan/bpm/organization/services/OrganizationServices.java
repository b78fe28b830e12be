/*
 * Catalog-backed CRUD service for Organization, which Guice builds from the catalog manager and a
 * position service.
 */
package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Organization;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

/**
 * Servei que implementa IOrganizationServices
 * @see IOrganizationServices
 *
 */
public class OrganizationServices extends ServiceBase<Organization> implements IOrganizationServices {
    private IPositionServices positionServices;
    @Inject
    public OrganizationServices(CatalogServiceManager catalogServiceManager, 
    		IPositionServices positionServices) {
    	super(catalogServiceManager);
        // Sets the inherited catalog manager field again after the base constructor has already
        // received the same instance.
        this.catalogServiceManager = catalogServiceManager ;
        // Stores the injected position service in this class's own field.
        this.positionServices = positionServices;
    }
}
