/*
 * Fetches every administrable metadata entity through the entity facade from
 * MetadataEntitiesServiceLocator, returning an empty list instead of null.
 */
package PriroVan.Authorization.services;

import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class EntityManagerService {
	
	public List<Entity> getAdministrableEntities(){
		
		EntityFacade entityFacade    = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		
		List<Entity> oldEntities 	 = entityFacade.getAllAdministrableEntities();
		if ( oldEntities == null ) {
			oldEntities = new ArrayList<Entity>();
		}
		return oldEntities;
	}

}
