package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Role;
import PriroVan.bpm.policies.services.ServiceBase;

/**
 * Origen de dades d'informació de RoleSource
 * @see IRoleSource 
 * @see RoleServices
 *
 */
public class RoleSource extends ServiceBase<Role> implements IRoleSource {

}
