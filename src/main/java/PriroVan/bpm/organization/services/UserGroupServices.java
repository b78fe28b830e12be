/*
 * Catalog-backed CRUD service for UserGroup whose operations all come from ServiceBase. Guice
 * injects the catalog manager through the constructor.
 */
package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.UserGroup;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

/**
 * Implementació per al servei de UserGroup
 * @see UserGroupSource
 * @see IUserGroupServices
 *
 */
public class UserGroupServices extends ServiceBase<UserGroup> implements IUserGroupServices {
    @Inject
    public UserGroupServices(CatalogServiceManager catalogServiceManager){
    	super(catalogServiceManager);
        // Repeats the assignment of the inherited field, using the manager already handed to
        // super.
        this.catalogServiceManager = catalogServiceManager ;
    }
}
