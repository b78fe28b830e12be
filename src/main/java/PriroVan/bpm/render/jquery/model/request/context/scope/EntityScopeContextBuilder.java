/*
 * Builds an EntityScopeContext in layers: id, surrogate key and scope are copied from a previous
 * entity context, then the entity guid comes from the request or else from the rendering control's
 * search form, then the surrogate key from the request. If no scope was carried over, one is
 * created from the entity and surrogate key and checkpointed.
 */
package PriroVan.bpm.render.jquery.model.request.context.scope;

import PriroVan.ContextManager.ScopeManager;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * {@link EntityScopeContext} Builder
 * 
 */
public class EntityScopeContextBuilder extends AbstractScopeContextBuilder{

	public EntityScopeContextBuilder(ScopeContext previousContext,
			ServiceParameter contextValues) {

		super(previousContext, contextValues);
		scopeContext = new EntityScopeContext();

	}

	@Override
	public void build() {
		
		EntityScopeContext entityScopeContext = (EntityScopeContext) scopeContext;
		
		/*
		 * Set LOAD and DEFAULT Context values (both has case values as previous)
		 */
		if (previousContext != null && previousContext instanceof EntityScopeContext){
			
			entityScopeContext.setIdEntity(((EntityScopeContext)previousContext).getIdEntity());
			entityScopeContext.setSurrogateKey(((EntityScopeContext)previousContext).getSurrogateKey());
			// Carrying the previous scope over makes the final step skip scope creation, so the
			// same scope object is reused even if the guid or surrogate key changes below.
			entityScopeContext.setCurrentScope(((EntityScopeContext) previousContext).getCurrentScope() );
		}
	
		/*
		 * From the request by guidEntity
		 */
		if (contextValues.getParameters().containsKey(RenderParameter.h_guidEntity.name()) && contextValues.getParameter(RenderParameter.h_guidEntity.name()) != null){
			String guid = (String)contextValues.getTypeParameter(RenderParameter.h_guidEntity.name());
			
			// The request guid sets both the guid and, through the metadata entity lookup, the
			// numeric entity id, replacing any id copied from the previous context.
			entityScopeContext.setGuid(UUID.fromString(guid));
			
			Entity entity = MetadataEntitiesServiceLocator.getInstance().getEntityFacade().findByUUIDEnt( String.valueOf(guid) );
			entityScopeContext.setIdEntity( entity.getIdEnt() );
			
		/*
		 * From the guidEntity (sub Entity) Control definition
		 */
		} else if (contextValues.getParameters().containsKey(RenderParameter.h_renderControl.name())){
			
			BasicControl basicControl = (BasicControl)contextValues.getTypeParameter(RenderParameter.h_renderControl.name());
			
			if(basicControl.getXmlDefinition().getSearchForms() != null){
			
				if (basicControl.getXmlDefinition().getSearchForms().getEntity() != null){
					
					// Writes the control's entity guid back into the request values, so later
					// readers of the same ServiceParameter see it as if the request had sent it.
					contextValues.addParameter(RenderParameter.h_guidEntity.name(), basicControl.getXmlDefinition().getSearchForms().getEntity());
					
					UUID guid = UUID.fromString( basicControl.getXmlDefinition().getSearchForms().getEntity() );
					entityScopeContext.setGuid(guid);
					
					Entity entity = MetadataEntitiesServiceLocator.getInstance().getEntityFacade().findByUUIDEnt( String.valueOf(guid) );
					entityScopeContext.setIdEntity( entity.getIdEnt() );
					
				}
			}
			
		}
		
		/*
		 * From the request by surrogate key
		 */
		if (contextValues.getParameters().containsKey(RenderParameter.h_surrogateKey.name()) && contextValues.getParameter(RenderParameter.h_surrogateKey.name()) != null){
			
			// Read regardless of which guid branch ran, and overrides any surrogate key copied
			// from the previous context.
			Integer surrogateKey = (Integer)contextValues.getTypeParameter(RenderParameter.h_surrogateKey.name());
			entityScopeContext.setSurrogateKey(surrogateKey);
			
		}
		
		if(entityScopeContext.getCurrentScope() == null){
			
			// The scope is created from the entity guid, so the numeric entity id is mapped back
			// to a guid first.
			UUID guidEnt = PrirovanIDUtil.getUUIDByID("Entity", "guidEnt", "idEnt", entityScopeContext.getIdEntity());
			
			entityScopeContext.setCurrentScope(ScopeManager.getScopeManager().createAdminScope(guidEnt, entityScopeContext.getSurrogateKey()));
			entityScopeContext.getCurrentScope().checkPoint();
		}
	}

}
