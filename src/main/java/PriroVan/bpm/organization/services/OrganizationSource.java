package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Organization;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

/**
 * Origen de dades que implementa la interficie de IOrganizationSource
 * 
 * @see IOrganizationSource
 * @see OrganizationServices
 *
 */
public class OrganizationSource extends ServiceBase<Organization> implements IOrganizationSource{
    private IPositionServices positionServices;
    

    @Inject
    public OrganizationSource(IPositionServices positionServices) {
        // No CatalogServiceManager is passed to the base class here, unlike OrganizationServices.
        this.positionServices = positionServices ;
    }

}
