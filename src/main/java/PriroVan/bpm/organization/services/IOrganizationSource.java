package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Organization;
import PriroVan.bpm.metadata.services.ICrudServices;

/**
 * Interface de Fonts d'informació externa d'Organitzacions.
 * @see IOrganizationServices
 *
 */
public interface IOrganizationSource  extends ICrudServices<Organization>{

}
