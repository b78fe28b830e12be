/*
 * Fixes the generic CRUD service contract to the Entity type.
 */
package PriroVan.bpm.entities.services;

import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.vo.entities.Entity;

public interface IEntityServices extends ICrudServices<Entity>
{    
}
