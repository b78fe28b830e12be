package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.UserGroup;
import PriroVan.bpm.metadata.services.ICrudServices;

/**
 * Interface per a manipular informació de UserGroup's
 * @see IUserGroupSource
 *
 */
public interface IUserGroupServices extends ICrudServices<UserGroup> {

}
