/*
 * Resolves the UUID of an authorization page by turning the numeric id into an EAuthorizationPages
 * value and reading that page's entry from the injected pages service.
 */
package PriroVan.bpm.security.services;

import PriroVan.Defs.EAuthorizationPages;

import com.google.inject.Inject;

import java.util.UUID;

/**
 * This class is responsible for providing UUID of Web Pages metadata
 * 
 */
public class PagesGuidService
        implements IObjectGuidService {

    private IAuthorizationPagesServices webPageServices;

    /**
     * Guice supplies the pages service that holds the page entries.
     */
    @Inject
    public PagesGuidService(IAuthorizationPagesServices webPageServices) {
        this.webPageServices = webPageServices;
    }

    @Override
    public UUID getObjectUuid(int objectId) {
        return webPageServices.getPages().get(EAuthorizationPages.getValue(objectId)).getId();
    }

}
