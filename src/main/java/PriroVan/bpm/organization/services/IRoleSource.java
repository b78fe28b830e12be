package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Role;
import PriroVan.bpm.metadata.services.ICrudServices;

/**
 * Interface que implementen els origens d'informació de Role
 * @see IRoleServices 
 *
 */
public interface IRoleSource extends ICrudServices<Role> {
}
