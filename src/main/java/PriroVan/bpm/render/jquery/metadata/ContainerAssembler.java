/*
 * Builds the control tree of a form from its render definitions and attaches runtime behaviour
 * parsed from JSON metadata. assemble walks the definitions recursively, copies validations and
 * actions onto render controls, descends into nested containers and lifts every nested i18n string
 * up to the parent. A container whose metadata names a form is filled by processInnerForm: it
 * loads that form, converts its generated XML into a FormDefinition, adds actions, validations and
 * grid validations from the form's JSON through addAVB, and assembles the result into the same
 * container. The form facade and runtime generator are inherited from AbstractControlAssembler and
 * set through the injected constructor.
 */
package PriroVan.bpm.render.jquery.metadata;

import PriroVan.bpm.catalog.objects.forms.Form;
import PriroVan.bpm.catalog.serialization.xml.XMLUtil;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.metadata.services.forms.IFormMetadataFacade;
import PriroVan.bpm.render.jquery.metadata.def.ContainerDefinition;
import PriroVan.bpm.render.jquery.metadata.def.FormDefinition;
import PriroVan.bpm.render.jquery.metadata.def.LStringDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RenderDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeValidationDefinition;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorManager;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlFactory;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;

import com.google.inject.Inject;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Allows assembling a list of controls in a metadata definition into a container control
 */
public class ContainerAssembler extends AbstractControlAssembler {
    
    /**
     * Guice supplies the collaborators. The superclass takes them in a different order from the
     * one this constructor lists.
     */
    @Inject
    public ContainerAssembler(IFormMetadataFacade formFacade,
		    RuntimeGeneratorManager runtimeMDGenerator,
		    ControlFactory controlFactory,
		    MetadataResourceManager mResourceManager) {

	super(formFacade, controlFactory, runtimeMDGenerator, mResourceManager);
    }

    /**
     * Assembles a container
     * @param container Container control that receives the assembled controls
     * @param containerDef Container definition
     */
    @Override
    public void assemble(ContainerControl container, ContainerDefinition containerDef) {
	// A null definition leaves the container unchanged, which also ends the recursion for a
	// missing child definition.
	if (containerDef == null) {
	    return;
	}

	for (RenderDefinition render : containerDef.getRenders()) {
	    BasicControl control = getControl(render);
	    // Validations and actions are appended rather than replaced, so a control that already
	    // carries some keeps them.
	    if (control instanceof RenderControl) {
		RenderControl innerRenderControl = ((RenderControl)control);
		for (RuntimeValidationDefinition validation : render.getValidations()) {
		    innerRenderControl.getValidations().add(validation);
		}

		for (RuntimeActionDefinition action : render.getActions()) {
		    innerRenderControl.getActions().add(action);
		}
	    }

	    if (control instanceof ContainerControl) {
		ContainerControl innerContainer = ((ContainerControl)control);
		
		//Check if the container control is a iframe form
		if ( control.getXmlDefinition().getMetaValue() != null) {
		    // try to parse form
		    try {
			// Metadata that is not valid JSON is logged, and the inner container is left without
			// children, yet it is still added to the parent below. A form key routes to
			// processInnerForm; any other JSON is assembled as an ordinary nested container.
			JSONObject obj = new JSONObject(control.getXmlDefinition().getMetaValue());
			if (obj.containsKey("form")) {
			    processInnerForm(innerContainer);
			} else {
			    // The cast requires that the render behind a container control be a
			    // ContainerDefinition.
			    assemble(innerContainer, (ContainerDefinition) render);
			}
		    } catch (JSONException ex) {
			Logger.getLogger(ContainerAssembler.class.getName()).log(Level.SEVERE, null, ex);
		    }
		} else {
		    assemble(innerContainer, (ContainerDefinition) render);
		}
		
		//Add i18n information to parent container
		for (LStringDefinition resource : innerContainer.getI18n().getlStrings()) {
		    // Each level moves its strings upward and then clears the child, so after full
		    // recursion every nested string sits on the outermost container. With three nesting
		    // levels, a string from the deepest level is lifted twice.
		    container.getI18n().getlStrings().add(resource);
		}
		innerContainer.getI18n().getlStrings().clear();
	    }
	    
	    //Add translations for search forms blocks
	    if (control.getSearchForms()!= null && control.getSearchForms().size() > 0) {
		// Search form strings are lifted to the parent and cleared in the same way.
		for (SearchFormControl form : control.getSearchForms()) {
		    for (LStringDefinition resource :form.getI18n().getlStrings()) {
			container.getI18n().getlStrings().add(resource);
		    }
		    
		    form.getI18n().getlStrings().clear();
		}
	    }
       
	    // The control is added only after its children and strings are processed, so it is
	    // complete when the parent receives it.
	    container.addControl(control);
	}
    }
    
    /**
     * Parses the form's JSON definition, appends top-level actions and validations to
     * formDefinition, then walks the elements tree for grid validations. A JSON error is logged
     * and stops processing, and items added before the failure remain.
     */
    public void addAVB(FormDefinition formDefinition, String metadataDef) {
	
	try {
	    JSONObject jsonObject;

	    jsonObject = new JSONObject(metadataDef);

	    if (jsonObject.containsKey("actions")) {

		JSONArray jsonActions = (JSONArray) jsonObject.get("actions");

		for (int i = 0; i < jsonActions.size(); i++) {

		    JSONObject action = (JSONObject) jsonActions.get(i);
		    RuntimeActionDefinition runtimeAction = BVAAssembler
				    .getAction(action);
		    formDefinition.getActions().add(runtimeAction);
		}
	    }

	    if (jsonObject.containsKey("validations")) {

		JSONArray jsonValidations = (JSONArray) jsonObject .get("validations");

		for (int i = 0; i < jsonValidations.size(); i++) {

		    JSONObject validation = (JSONObject) jsonValidations.get(i);
		    RuntimeValidationDefinition runtimeValidation = BVAAssembler .getValidation(validation);
		    formDefinition.getValidations().add(runtimeValidation);

		}

	    }

	    if (jsonObject.containsKey("elements")) {
		
		JSONArray elements =
				(JSONArray) jsonObject.get("elements");

		for (int i = 0; i < elements.size(); i++) {

		    JSONObject element =
				    (JSONObject) elements.get(i);

		    // Each top-level element is searched depth-first, including all of its nested
		    // elements.
		    addGridValidations(element,
				    formDefinition);

		}

	    }
	} catch (JSONException ex) {
	    Logger.getLogger(ContainerAssembler.class.getName()).log(Level.SEVERE, null, ex);
	}

    }

    /**
     * Processes an iFrame container
     * @param container Container where the iframe form will be displayed
     * @return Processed container
     * @throws JSONException If a error occurs while parsing the metadata definition (json parsing)
     */
    private ContainerControl processInnerForm(ContainerControl container) throws JSONException {
	// The container's metaValue is parsed again here, and its form entry must be a UUID string.
	JSONObject obj = new JSONObject(container.getXmlDefinition().getMetaValue());
	String guidForm = obj.get("form").toString();

	Form form = null;
	// An invalid UUID, a failed lookup and a form without a definition are all reported as
	// InvalidFormMetadataException, with the original exception kept as the cause.
	try {
	    form = formFacade.getFormById(UUID.fromString(guidForm));
	    if (form.getDefinition() == null) {
		throw new RuntimeException("Invalid form data.");
	    }
	} catch (Exception ex) {
	    throw new InvalidFormMetadataException(String.format("The form guid:%s} has not been migrated. %s", guidForm.toString(), ex.getMessage()), ex);
	}

	// BUILD THE RUNTIME FORM
	
	String xmlDefinition = runtimeMDGenerator.getRuntimeForm(form.getId(), form.getDefinition());
	FormDefinition formDefinition;
	try {
	    // The generated runtime XML is deserialised into a FormDefinition, and XML failures are
	    // rethrown unchecked.
	    formDefinition = XMLUtil.xmlToObject(xmlDefinition, FormDefinition.class);
	} catch (XMLUtilException ex) {
	    throw new InvalidFormMetadataException(ex);
	}
	
	// addAVB runs before the copy loops below, so the actions and validations taken from the JSON
	// are included when they move to the container.
	addAVB(formDefinition, form.getDefinition());
	
	// The FormDefinition is passed as a ContainerDefinition, so the inner form's controls go
	// directly into the iframe container.
	assemble(container, formDefinition);

	//RETRIEVE VALIDATIONS FROM THE METADATA TO PUT THEM IN THE 
	//CONTAINER
	for (RuntimeValidationDefinition val : formDefinition.getValidations() ) {
	    // Validations managed as properties are skipped; every other validation goes to the
	    // container, as does every action below.
	    if (!val.isManagedAsProperty()) {
		container.getValidations().add(val);
	    }
	}
	
	//RETRIEVES ACTIONS FROM THE METADATA TO PUT THEM IN THE CONTAINER
	for (RuntimeActionDefinition act : formDefinition.getActions() ) {
	    container.getActions().add(act);
	}
	
	
	//RETRIEVES I18N INFORMATION FROM THE FORM DEFINITION
	for (LStringDefinition resource : formDefinition.getI18n().getlStrings()) {
	    // These strings stay on the container; the calling assemble then lifts them to its parent
	    // and clears them here.
	    container.getI18n().getlStrings().add(resource);
	}
	
	
	return container;
    }
    
     /**
      * Walks the element tree depth-first in pre-order: an element's own
      * properties.gridvalidations.validations are added to the server validations before its child
      * elements are visited, so the list follows document order. Example: element A with child B
      * yields A's grid validations first, then B's.
      */
     private void addGridValidations(JSONObject element,
			FormDefinition formDefinition) throws JSONException {

	    if (element.containsKey("properties")) {

		JSONObject properties =
				(JSONObject) element.get("properties");

		// A gridvalidations key that is present but null is skipped. When it is non-null, it must
		// hold a validations array.
		if (properties.containsKey("gridvalidations") &&
				properties.get("gridvalidations") != null) {

		   JSONArray gridValidations = (JSONArray)
				     ((JSONObject) properties
				     .get("gridvalidations")).get("validations");

		    for (int i = 0; i < gridValidations.size(); i++) {

			JSONObject gridValidation =
					(JSONObject) gridValidations.get(i);
			RuntimeGridValidationDefinition runtimeAction =
					BVAAssembler
							.getGridValidation(gridValidation);
			formDefinition.getServerValidations().add(runtimeAction);

		    }

		}

	    }

	    if (element.containsKey("elements")) {

		JSONArray elements = (JSONArray) element.get("elements");

		for (int i = 0; i < elements.size(); i++) {

		    JSONObject innerElement =
				    (JSONObject) elements.get(i);

		    addGridValidations(innerElement, formDefinition);

		}

	    }

	}
    
}
