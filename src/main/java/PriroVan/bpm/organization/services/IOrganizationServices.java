package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Organization;
import PriroVan.bpm.metadata.services.ICrudServices;

/**
 * Interface per a gestionar informació d'organitzacions
 *
 */
public interface IOrganizationServices extends ICrudServices<Organization> {
}
