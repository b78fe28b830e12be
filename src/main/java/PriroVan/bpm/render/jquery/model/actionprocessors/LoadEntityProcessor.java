/*
 * Puts a BaseEntity into the request's entity scope context. When the surrogate key is positive,
 * it is a persisted entity found by entity id and that key; otherwise it is a fresh instance built
 * from the entity's metadata name. A null context leaves the request untouched.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.EntityScopeContext;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

/**
 * Loads an entity
 * 
 */
public class LoadEntityProcessor extends AbstractActionProcessor {

	public LoadEntityProcessor() {
	}

	@Override
	protected RequestInfo processAction(RequestInfo requestInfo)
			throws CValidationException {
		EntityScopeContext context = (EntityScopeContext) requestInfo.getCurrentScopeContext();
		BaseEntity entity = null;
		PersistenceManager persistence = PersistenceManagerFactory.getPersistenceManager();
		if(context != null)
		{
			// A null, zero or negative surrogate key, for example 0, takes the new-instance branch
			// instead of a persistence lookup.
			if(context.getSurrogateKey() != null && context.getSurrogateKey().intValue() > 0)
			{
				entity = persistence.find(context.getIdEntity(), context.getSurrogateKey());
			}
			else
			{
				// The entity's metadata, looked up by the same id, supplies the name that
				// BAPropertyUtils uses to build the new instance.
				EntityFacade entFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
				Entity activeEntity = entFacade.find(context.getIdEntity());
				entity = (BaseEntity)BAPropertyUtils.createEntityInstance(activeEntity.getEntName(), 0);
			}
			context.setBaseEntity(entity);
		}
		return requestInfo;
	}

}
