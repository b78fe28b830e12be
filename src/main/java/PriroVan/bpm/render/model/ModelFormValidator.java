package PriroVan.bpm.render.model;

import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.data.DataModule;

import javax.ejb.Local;

/**
@description : Class allows to implement a Form validation to the current workitem

*/

@Local
public interface ModelFormValidator {
	
	/**
	* Method that will validate all fields in the form with the DataModule
	* record type specified.
	* @param form Form with controls to validate
	* @param wi CWorkItem performing Form return
	* @param dm DataModule performing the Form return
	* @param xpathContext XPath context to execute the rules
	* @throws ValidationException in the case that there's a validation problem
	* @throws InvalidRenderExpressionException There's a problem during expression evaluation
	*/
	public void validateForm (Form form, CWorkItem wi, DataModule dm, String xpathContext) throws ValidationException, InvalidRenderExpressionException;
}
