/*
 * Answers permission checks by finding the authorization configured for an object and passing it
 * to AuthorizationConfigurationManager. Every configuration is read from the global cache as one
 * list; on a miss the list is loaded from AuthorizationManagerService and cached. The first entry
 * whose object type code and parent id match the object is used. Object UUIDs come from a per-type
 * service supplied by the injected factory.
 */
package PriroVan.Authorization.managers;

import PriroVan.Authorization.services.AuthorizationManagerService;
import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissionStatus;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.bpm.catalog.objects.security.Authorization;
import PriroVan.bpm.injector.IGenericFactory;
import PriroVan.bpm.security.services.IObjectGuidService;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

import system.TimeSpan;

public class WebAppAuthorizationManager implements IWebAppAuthorizationManager
{
	
	private AuthorizationManagerService authorizationManagerService;

	/**
	 * Supplies the IObjectGuidService that matches an object type, used by getObjectGuid.
	 */
	private IGenericFactory<EAuthorizationObjectType, IObjectGuidService> objectGuidServiceFactory;

	private static final String m_sAllAuthConfigCacheKey = "ALL_AC";

	/**
	 * Static, so loads of the cache are serialised across all instances.
	 */
	private static Object m_cacheLoadLock = new Object();

	@Inject
	public WebAppAuthorizationManager(final AuthorizationManagerService authorizationManagerService, final IGenericFactory<EAuthorizationObjectType, IObjectGuidService> objectGuidServiceFactory) {
		this.authorizationManagerService = authorizationManagerService;
		this.objectGuidServiceFactory = objectGuidServiceFactory;
	}


	@Override
	public UUID getObjectGuid(EAuthorizationObjectType authorizationObjectType, int objectId){
		return objectGuidServiceFactory.getInstance(authorizationObjectType).getObjectUuid(objectId);
	}

	@Override
	public EAuthorizationPermissionStatus isPermissionGranted(EAuthorizationObjectType oObjectType, UUID iObjectId, EAuthorizationPermissions oPermission, ICredential oCredential) {
		EAuthorizationPermissionStatus oPermissionGranted = EAuthorizationPermissionStatus.None;		
		// Get the authorization configured for the object
		Authorization objectAuthorization = getAuthorizationConfigurationId(oObjectType, iObjectId);  
		// An empty item list gives Allow on both paths, since authorizationGranted also returns
		// Allow for no items.
		if ( !objectAuthorization.getItems().isEmpty() ) {			
			oPermissionGranted = AuthorizationConfigurationManager.getInstance().authorizationGranted(objectAuthorization, oCredential, oPermission);
		} else {
			oPermissionGranted = EAuthorizationPermissionStatus.Allow; //it not have permission assigned, return Allow by default
		}
		return oPermissionGranted;
	}

	private Authorization getAuthorizationConfigurationId(EAuthorizationObjectType oObjectType, UUID iObjectId){	
		
		// A null result means the "ALL_AC" entry in the "ACI" region is absent, so it is loaded
		// below.
		List<Authorization> allAuthorizations = (List<Authorization>)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("ACI", m_sAllAuthConfigCacheKey);
		
		if(allAuthorizations == null){
			synchronized(m_cacheLoadLock){
				allAuthorizations = this.authorizationManagerService.getAllAuthorizationConfiguration();

				// Stored for the TimeSpan(0,10,0) period at normal priority, and later calls reuse
				// the list until it leaves the cache.
				CCacheManager.get_GlobalCache().Add("ACI", m_sAllAuthConfigCacheKey, allAuthorizations, new TimeSpan(0,10,0), CacheItemPriority.Normal);
			}
		}
		// Returned unchanged when no configuration matches the type and id.
		Authorization authorizationFound = new Authorization();

		for ( Authorization authorization : allAuthorizations ){
			try {
				// Entries with a null parent id never match. The first match ends the search, so
				// later duplicates for the same object are ignored.
				if ( (authorization.getAuthorizationObjectType().getCode() == oObjectType.getCode()) &&
						(authorization.getParentId() != null && authorization.getParentId().equals(iObjectId)) )
				{
					authorizationFound = authorization;
					break;
				}	
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
		}		
		return authorizationFound;
	}

}
