/*
 * Wraps the injected IAuthorizationServices so that getAllAuthorizationConfiguration never returns
 * null, putting an empty list in its place. WebAppAuthorizationManager loads its cached
 * configuration list through this method and iterates it directly.
 */
package PriroVan.Authorization.services;

import PriroVan.bpm.catalog.objects.security.Authorization;
import PriroVan.bpm.security.services.IAuthorizationServices;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationManagerService {
	private IAuthorizationServices authorizationServices;
	
	@Inject
	public AuthorizationManagerService(final IAuthorizationServices authorizationServices){
		this.authorizationServices = authorizationServices;
	}
	
	public List<Authorization> getAllAuthorizationConfiguration(){		
		List<Authorization> authorizations = authorizationServices.getAll();
		if ( authorizations == null) {
			authorizations = new ArrayList<Authorization>();
		}
		return authorizations;
	}
}
