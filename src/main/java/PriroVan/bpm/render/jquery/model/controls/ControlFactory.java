package PriroVan.bpm.render.jquery.model.controls;

import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.render.jquery.metadata.ControlDefinition;

//Factory interface to create the different render controls according with his container parents.
public interface ControlFactory {
	// Factory method
	PageControl createPage(String idControl, ControlDefinition controlDefinition);
	
	/**
	 * The render type is given by the caller; pages always use RenderType.Form.
	 */
	ContainerControl createContainer(
			String idControl,
	        RenderType renderType,
	        ControlDefinition controlDefinition);
	
    RenderControl createRender(
            String idRender,
            RenderType renderType,
            ControlDefinition controlDefinition);
   
    /**
     * Creates a search form control from its id and definition.
     */
    SearchFormControl createSearhForm(String idForm, ControlDefinition controlDefinition);
	
}
