/*
 * Answers a file-add request with a property bundle that holds the entity's id and its file name.
 * The context step captures the entity from a relation request into a field, and the value step
 * then reads that field.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.model.controls.ComplexPropertyValue;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.request.RelationRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

public class AddFileResponseBuilder extends AjaxResponseBuilder {

	/**
	 * Only buildContext sets this, and only for a relation request. Otherwise it stays null, so
	 * buildValue needs a relation request.
	 */
	private BaseEntity baseEntity;
	
	@Inject
	public AddFileResponseBuilder(@Assisted RequestInfo requestInfo,			
			RenderMetadataService metadataService) {
		super(requestInfo, metadataService);
	}
	
	@Override
	protected void buildContext() {
		if(getRequestInfo() instanceof RelationRequestInfo){
			baseEntity =  ((RelationRequestInfo)getRequestInfo()).getEntity(); 
		}
	}
	
	@Override
	protected void buildValue(){
		ComplexPropertyValue propertyValue = new ComplexPropertyValue();
		propertyValue.addProperty(ControlDefinitions.ID.getId(), baseEntity.getId());
		// The file name is read from the entity by using the FILENAME id as an XPath.
		propertyValue.addProperty(ControlDefinitions.FILENAME.getId(), baseEntity.getXPath(ControlDefinitions.FILENAME.getId()));
		
		// If the response is not a ResponseValueInfo, this step does nothing and the value stays
		// unset.
		if(getResponseInfo() instanceof ResponseValueInfo){
			((ResponseValueInfo)getResponseInfo()).setValue(propertyValue);			
		}
		
	}
	
}
