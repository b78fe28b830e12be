/*
 * Contract for checking a credential's permission on an object given by type and UUID, and for
 * turning an object's integer id into its UUID.
 */
package PriroVan.Authorization.managers;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissionStatus;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;

import java.util.UUID;

public interface IWebAppAuthorizationManager {
	
	public abstract EAuthorizationPermissionStatus isPermissionGranted(EAuthorizationObjectType oObjectType, UUID iObjectId, EAuthorizationPermissions rights , ICredential oCredential);

	public abstract UUID getObjectGuid(EAuthorizationObjectType authorizationObjectType, int objectId);
}
