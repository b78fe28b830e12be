/*
 * Reads web page authorization definitions through AuthorizationPagesServices. getAll returns
 * every page and replaces a null result with an empty list. getGuidFromIntId turns an integer page
 * id into that page's UUID.
 */
package PriroVan.Authorization.services;

import PriroVan.Defs.EAuthorizationPages;
import PriroVan.bpm.catalog.objects.security.WebPage;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.security.services.AuthorizationPagesServices;
import PriroVan.bpm.security.services.IAuthorizationPagesServices;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AuthorizationPagesService {

	private IAuthorizationPagesServices webPageServices;

	@Inject
	public AuthorizationPagesService ( final CatalogServiceManager catalogServiceManager) {		
		this.webPageServices = new AuthorizationPagesServices(catalogServiceManager);
	}

	/**
	 * Lets the class be built without injection; the underlying services then receive a null
	 * CatalogServiceManager.
	 */
	public AuthorizationPagesService() {
		webPageServices = new AuthorizationPagesServices(null);
	}

	public List<WebPage> getAll(){		
		List<WebPage> pages = webPageServices.getAll();
		if ( pages == null) {
			pages = new ArrayList<WebPage>();
		}
		return pages;
	}

	/**
	 * The integer is mapped to an EAuthorizationPages value, which keys the map returned by
	 * getPages; the page found there supplies the UUID.
	 */
	public UUID getGuidFromIntId(int id){
		EAuthorizationPages definition = EAuthorizationPages.getValue(id);
		return webPageServices.getPages().get(definition).getId();
	}
}
