/*
 * Builds a MetadataScopeContext whose only value is an entity guid. The guid is copied from a
 * previous metadata context, then replaced by the request's non-null h_guidEntity, or else by the
 * entity named in the rendering control's search form definition.
 */
package PriroVan.bpm.render.jquery.model.request.context.scope;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;

import java.util.UUID;

public class MetadataScopeContextBuilder extends AbstractScopeContextBuilder{

	public MetadataScopeContextBuilder(ScopeContext previousContext,
			ServiceParameter contextValues) {

		super(previousContext, contextValues);
		scopeContext = new MetadataScopeContext();

	}

	@Override
	public void build() {
		
		MetadataScopeContext metadataScopeContext = (MetadataScopeContext) scopeContext;
		
		/*
		 * Set LOAD and DEFAULT Context values (both has case values as previous)
		 */
		if (previousContext != null && previousContext instanceof MetadataScopeContext){
			
			MetadataScopeContext previousMetadataContext = (MetadataScopeContext)previousContext;			
				metadataScopeContext.setGuidEntity(previousMetadataContext.getGuidEntity());
		}
	
		/*
		 * From the request by guidEntity
		 */
		if (contextValues.getParameters().containsKey(RenderParameter.h_guidEntity.name()) && contextValues.getParameters().get(RenderParameter.h_guidEntity.name()) != null){
			
			// The request value is cast to String and parsed, so text that is not a UUID makes
			// UUID.fromString throw IllegalArgumentException.
			String guid = (String)contextValues.getTypeParameter(RenderParameter.h_guidEntity.name());
			metadataScopeContext.setGuidEntity( UUID.fromString(guid) );
		
		/*
		 * From the guidEntity (sub Entity) Control definition
		 */
		} else if (contextValues.getParameters().containsKey(RenderParameter.h_renderControl.name())){
			
			BasicControl basicControl = (BasicControl)contextValues.getTypeParameter(RenderParameter.h_renderControl.name());
			
			// Without a search form or an entity on it, the guid stays as copied from the previous
			// context, or null if there was none.
			if(basicControl.getXmlDefinition().getSearchForms() != null){
			
				if (basicControl.getXmlDefinition().getSearchForms().getEntity() != null){
					
					// The guid found on the control is also stored in the request values, so later
					// readers of the same ServiceParameter find it under h_guidEntity.
					contextValues.addParameter(RenderParameter.h_guidEntity.name(), basicControl.getXmlDefinition().getSearchForms().getEntity());
					
					UUID guidEntity = UUID.fromString(basicControl.getXmlDefinition().getSearchForms().getEntity());
					metadataScopeContext.setGuidEntity( guidEntity );
				}
			}
			
		}
	}

}
