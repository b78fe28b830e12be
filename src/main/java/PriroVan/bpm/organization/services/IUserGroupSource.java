package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.UserGroup;
import PriroVan.bpm.metadata.services.ICrudServices;

/**
 * Interficie per a l'origen de la informació de UserGroup
 * @see IUserGroupServices
 *
 */
public interface IUserGroupSource extends ICrudServices<UserGroup> {

}
