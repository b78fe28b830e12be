/*
 * Extends the standard controller only in postProcessValues. That method looks up the target
 * control by hIdRender in the page cache and resolves the named property. It then puts the
 * property, the control, a container XPath and any page-state parameters the request lacks into
 * serviceParameters.
 */
package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.bpm.render.jquery.exceptions.ControlNotFoundException;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;

public class ProcessPropertyController extends Controller {


	/**
	 * Complete information in postParameters from values in
	 * serviceParameters
	 * @throws ControlNotFoundException 
	 */
	@Override
	protected void postProcessValues() throws ControlNotFoundException {

		final RenderControl control = pageCache.getControlById(hIdRender);
		final String propertyName = (String)serviceParameters.getTypeParameter(RenderParameter.h_propertyName.name());
		final ControlProperty property = control.getControlProperty(propertyName);
		// The property-name string is overwritten under the same key by the ControlProperty
		// object, so later readers of h_propertyName get the object, not the name.
		serviceParameters.addParameter(RenderParameter.h_propertyName.name(), property);
		serviceParameters.addParameter("ControlCall", control);

		// Uses the control's async container XPath only for PROCESSPROPERTYVALUE when that XPath
		// is non-null; in every other case it stores an empty string.
		final String containerXpath = action == Action.PROCESSPROPERTYVALUE && control.getAsyncXPathContainer()!= null ?
				control.getAsyncXPathContainer(): "";
				serviceParameters.addParameter(ControlDefinitions.HIDDEN_CONTAINERXPATH.name(), containerXpath);
				// A page-state value is added only where the request has no parameter of that
				// name, so values sent with the request take precedence.
				for(String parameterName : pageCache.getParametersState().keySet()){
					String parameterkey = parameterName;
					if(serviceParameters.getParameter(parameterkey) == null)
						serviceParameters.addParameter(parameterkey, pageCache.getParametersState().get(parameterName));
				}
	}
}
