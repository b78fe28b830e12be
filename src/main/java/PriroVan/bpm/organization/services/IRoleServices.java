package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Role;
import PriroVan.bpm.metadata.services.ICrudServices;

/**
 * Interface per a manipular informació de Role's
 *
 */
public interface IRoleServices extends ICrudServices<Role> {
}
