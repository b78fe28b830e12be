/*
 * Provides CRUD services for Entity objects by passing the injected CatalogServiceManager to
 * ServiceBase, and adds no behaviour of its own.
 */
package PriroVan.bpm.entities.services;

import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;
import PriroVan.bpm.policies.vo.entities.Entity;

import com.google.inject.Inject;

public class EntityServices extends ServiceBase<Entity> implements IEntityServices
{   
    @Inject 
    public EntityServices(CatalogServiceManager catalogServiceManager)
    {
        super(catalogServiceManager);        
    }
    
    
}
