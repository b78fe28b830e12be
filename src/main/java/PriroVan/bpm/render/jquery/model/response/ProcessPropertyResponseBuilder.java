/*
 * Builds the AJAX response for a single control property's value. buildContext takes the
 * ControlProperty from the request and attaches it to the response info. buildValue then reads
 * that property's value and turns it into something the client can show. buildValue uses the
 * property that buildContext stored, so buildContext has to run first.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.WFES.CProcess;
import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.model.controls.ComplexPropertyValue;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.render.jquery.model.request.PropertyRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import system.DBNull;

public class ProcessPropertyResponseBuilder extends AjaxResponseBuilder {


	private ControlProperty controlProperty;

	@Inject
	public ProcessPropertyResponseBuilder(@Assisted RequestInfo requestInfo,
			RenderMetadataService metadataService) {
		super(requestInfo, metadataService);
	}

	@Override
	protected void buildContext() {
		// For any other request type controlProperty is left unset, and buildValue would then fail
		// reading it.
		if (requestInfo instanceof PropertyRequestInfo) {
			controlProperty = ((PropertyRequestInfo) getRequestInfo())
					.getControlProperty();
			((ResponseValueInfo) getResponseInfo())
					.setControlProperty(controlProperty);
		}
	}

	@Override
	protected void buildValue() {
		Object value = controlProperty.getValue();

		// Entities and processes are sent as their string form rather than as objects.
		if (value instanceof BaseEntity || value instanceof CProcess) {
			value = value.toString();
		}

		// Both Java null and a database null reach the client as an empty string.
		if (value == null || value instanceof DBNull) {
			value = "";
		}
		
		//There are special responses for rule properties
		if (controlProperty.getType() == MetadataPropertyType.RULE || controlProperty.getType() == MetadataPropertyType.RULE90 
				|| controlProperty.getType() == MetadataPropertyType.INTERFACE || controlProperty.getType() == MetadataPropertyType.POLICY)
		{
			// For rule, rule90, interface and policy properties the value is wrapped with three
			// entries, so a RULE property valued "x" becomes type "success", property "RULE" and
			// value "x".
			ComplexPropertyValue complexProperty = new ComplexPropertyValue();
			complexProperty.addProperty("type","success");
			complexProperty.addProperty("property",controlProperty.getType().name());
			complexProperty.addProperty("value",value);
			value = complexProperty;
		}
		
		((ResponseValueInfo) getResponseInfo()).setValue(value);
	}
	
}
