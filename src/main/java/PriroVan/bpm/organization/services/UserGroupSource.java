package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.UserGroup;
import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.services.ServiceBase;

/**
 * Origen de dades de UserGroup
 * @see IUserGroupSource
 * @see UserGroupServices
 *
 */
public class UserGroupSource extends ServiceBase<UserGroup> implements
		ICrudServices<UserGroup> {

}
