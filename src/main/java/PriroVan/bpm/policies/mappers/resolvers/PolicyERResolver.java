/*
 * Resolves UUIDs against integer ids for applications, workflow classes, workflows, entities and
 * business definitions by querying facades from two static service locators on every call, with no
 * caching. Lookups by UUID pass its string form and return 0 when nothing matches. Lookups by
 * integer id read the found record's GUID string and parse it, so the id must exist.
 */
package PriroVan.bpm.policies.mappers.resolvers;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.BADefinitionFacade;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.render.entities.Badefinition;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import com.google.inject.Inject;

import java.util.UUID;

public class PolicyERResolver implements IERResolver{
	
	/**
	 * Nothing is injected; each method fetches its facade from a locator singleton.
	 */
	@Inject
	public PolicyERResolver(){
		
	}

	@Override
	public UUID getApplicationId(int id) {
		ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
		Application application = applicationFacade.find(id);
		
		// UUID.fromString throws IllegalArgumentException if the stored GUID string is not a valid
		// UUID.
		return UUID.fromString(application.getGuidApplication());
	}

	@Override
	public int getApplicationId(UUID id) {
		ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
		Application application = applicationFacade.findByUUID(id.toString());
		
		// 0 is the not-found result here and in the other UUID-to-int lookups.
		return application != null ? application.getIdApplication() : 0;
	}

	@Override
	public UUID getWorkflowClassId(int id) {
		WfclassFacade wfClassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
		Wfclass wfclass = wfClassFacade.find(id);
		return UUID.fromString(wfclass.getGuidWFClass());
	}

	@Override
	public int getWorkflowClassId(UUID id) {
		WfclassFacade wfClassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();
		Wfclass wfclass = wfClassFacade.findByGuidWFClass(id.toString());
		return wfclass != null ? wfclass.getIdWfClass() : 0;
	}

	@Override
	public UUID getWorkflowId(int id) {
		WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		Workflow workFlow = workFlowFacade.find(id);
		return UUID.fromString(workFlow.getGuidWorkflow());
	}

	@Override
	public int getWorkflowId(UUID id) {
		WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		Workflow workFlow = workFlowFacade.findByGuidWorkflow(id.toString());
		return workFlow != null ? workFlow.getIdWorkflow() : 0;
	}

	@Override
	public UUID getEntityId(int id) {
		// 0 and -1 mean no entity
		if (id == 0 || id == -1) {
			// Returns UtilMapper's empty UUID without touching the facade.
			return UtilMapper.getEmptyUUID();
		}
		EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		Entity entity = entityFacade.find(id);
		return UUID.fromString(entity.getGuidEnt());
	}

	@Override
	public int getEntityId(UUID id) {
		EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		Entity entity = entityFacade.findByUUIDEnt(id.toString());
		// An unmatched UUID gives 0, which VocabularyDefinitionMapper stores as its no-entity id.
		return entity != null ? entity.getIdEnt() : 0;
	}


	@Override
	public int getApplicationEntity(int idApp) {
		ApplicationFacade applicationFacade = MetadataEntitiesServiceLocator.getInstance().getApplicationFacade();
		// Finds the entity attached to the application and returns its numeric id, or 0 when the
		// facade finds none.
		Entity entity = applicationFacade.findEntityByIdApplication(idApp);
		return entity != null ? entity.getIdEnt() : 0;
	}

	@Override
	public UUID getDefinitionId(int idDefinition) {		
		BADefinitionFacade bADefinitionFacade = MetadataEntitiesServiceLocator.getInstance().getBaDefinitionFacade();
		Badefinition badefinition = bADefinitionFacade.find(idDefinition);		

		// The definition id must exist in the facade, since the found record is read directly.
		return UUID.fromString(badefinition.getGuidBADefinition());
	}

}
