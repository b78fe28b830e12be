package PriroVan.bpm.render.jquery.model.response;

import PriroVan.ContextManager.GenericScope;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeActionDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeValidationDefinition;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ButtonType;
import PriroVan.bpm.render.jquery.model.controls.ComplexPropertyValueAssembler;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.render.jquery.model.controls.PageControl;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.XPathPropertyValue;
import PriroVan.bpm.render.jquery.model.procesor.AbstractProcessor;
import PriroVan.bpm.render.jquery.model.procesor.RenderProcessor;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds a form response in a fixed order: response info, then display container, then default
 * buttons, then context. Subclasses pick the form, buttons and scope.
 */
public abstract class AbstractFormResponseBuilder extends AbstractResponseBuilder  {
	
	private static final Logger log = LoggerFactory.getLogger(AbstractFormResponseBuilder.class);
	
	protected ContainerControl mainContainer;
	protected CWorkItem currentWorkitem;
	private boolean isDisplayFormSet;
	
	public AbstractFormResponseBuilder(RequestInfo requestInfo,	RenderMetadataService metadataService) {
		super(requestInfo, metadataService);
	}
	
	@Override
	public void build() {
		//Build ResponseInfo
		buildResponseInfo();
		//Build form
		buildForm();
		//Obtain button control
		ContainerControl form =  ((ResponseInfo)responseInfo).getContainer();
		// Containers without the property, and forms that are null, fall back to the default
		// buttons, so only an explicit true turns them off.
		boolean useCustomButtons = form !=null && form.getPropertyValue("useCustomButtons") != null ?
				(Boolean)form.getPropertyValue("useCustomButtons") : false;
		//Build Default Buttons
		if(!useCustomButtons){
			// When form is null and getFormButtons returns anything, this call fails because the
			// loop adds to form.getButtons().
			buildDefaultButtons(form);			
		}		
		//Build ResponseContext
		buildResponseContext();		
	}
	
	protected void buildResponseInfo() {
		log.logParameters("buildResponseInfo");
		responseInfo = new ResponseInfo();
	}
	
	protected void buildForm() {
		log.logParameters("buildForm");
		this.mainContainer = getDisplayContainer();
		
		if (mainContainer != null){
			getResponseInfoImpl().setContainer(mainContainer);
		}
	}
	
	protected void buildDefaultButtons(ContainerControl form){
		
		log.logParameters("BuildDefaultButtons");
		
		List<ButtonType> processButtons = getFormButtons();

		// An empty button list returns before a processor is created, so no scope is looked up for
		// it.
		if(processButtons.isEmpty()){
			return;
		}

		GenericScope scope = getCurrentScope();
		RenderProcessor processor = new RenderProcessor(scope, currentWorkitem,this.requestInfo.getCredential());
		for (ButtonType button : processButtons) {
			RenderControl buttonControl = ComplexPropertyValueAssembler.getDefaultButton(button);
			// Buttons are processed with empty XPath context and inner path, so they bind relative
			// to the root of the scope.
			processor.process(buttonControl, "", "");	
			form.getButtons().add(buttonControl);
		}
	}	
	
	/**
	 * Builds the context information required for the
	 * displayed form.
	 * */
	protected abstract void buildResponseContext();
	
	protected abstract List<ButtonType> getFormButtons();
	protected abstract String getGuidFormToDisplay();
	protected abstract GenericScope getCurrentScope();

	protected ResponseInfo getResponseInfoImpl() {
		if (!(responseInfo instanceof ResponseInfo)) {
			throw new IllegalStateException(
					"responseInfo is not an instance of ResponseInfo");
		}
		return (ResponseInfo) responseInfo;
	}
	
	/**
	 * Computes the container once and caches it behind isDisplayFormSet. Later calls return the
	 * same instance even if the form guid would change.
	 */
	private ContainerControl getDisplayContainer() {
		log.logParameters("getDisplayContainer");
    	try{
			if (!isDisplayFormSet){
				if(log.isInfoEnabled()){
					log.info("The DisplayForm will be calculated");
				}
				String formGuid = getGuidFormToDisplay();
				if (formGuid!=null){	
					mainContainer = getContainerById(formGuid,getCurrentScope(),currentWorkitem,requestInfo.getxPathContext());
				}
				// A null guid leaves an empty page control, so build never sees a null container
				// from here.
				if (mainContainer == null){
					mainContainer = new PageControl(null,null);
				}
				isDisplayFormSet = true;
			}
			return mainContainer;
    	}catch(RenderException ex){
    		// Wrapped unchecked because build() declares no checked exceptions.
    		throw new RuntimeException("Cannot get Container", ex);
    	}
	}
	
	/**
	 * Get the container control to show from metadata using the id as parameter.
	 * Process each nested control by setting its value in case, show/hide action if needed
	 * and get the visible ones to initialize the final container control
	 * @param idBAForm
	 * @param scope
	 * @param workItem
	 * @param xPathContext
	 * @return ContainerControl
	 * @throws RenderException
	 */
	private ContainerControl getContainerById(String idBAForm, GenericScope scope, 
			CWorkItem workItem, String xPathContext) throws RenderException{
		
		log.logParameters("getContainerById",idBAForm,scope,workItem,xPathContext);

		ContainerControl containerControl = metadataService.getForm(idBAForm);
		
		// An unknown form id is an error, not an empty form, unlike a null guid which yields an
		// empty page.
		if (containerControl == null){
			throw new RenderException(String.format("Invalid Form id:%s", idBAForm));
		}
		
		// Read-only marking runs before processing, so the processor sees editable as "0" on every
		// nested render control.
		if(requestInfo.isDisplayFormAsRenderOnly()){
			setControlAsReadOnly(containerControl);
		}
		
		RenderProcessor renderProcessor = new RenderProcessor(scope, workItem,this.requestInfo.getCredential());

		processControl(renderProcessor, containerControl, xPathContext,
				"", "");
		
		log.logReturnValue("GetContainerById",containerControl);
		
		return containerControl;
	}	
	
	/**
	 * Set a parameter in control properties to indicate 
	 * that the render must mark the control as render only
	 * */
	private void setControlAsReadOnly(RenderControl control){
		ControlProperty controlProperty = control.getControlProperty(ControlDefinitions.EDITABLE_PROPERTYVALUE.getId());
		if(controlProperty == null){
			controlProperty = new ControlProperty();
			controlProperty.setName(ControlDefinitions.EDITABLE_PROPERTYVALUE.getId());
			controlProperty.setType(MetadataPropertyType.BOOLEAN);
			controlProperty.setDefinition("0");
			control.getProperties().add(controlProperty);
		}else{
			controlProperty.setDefinition("0");
		}		
		
		if(control instanceof ContainerControl){
			ContainerControl containerControl = (ContainerControl)control;
			for (BasicControl basicControl : containerControl.getChildControls()) {
				if(basicControl instanceof RenderControl)
					setControlAsReadOnly((RenderControl)basicControl);
			}
		}		
	}
	
	/**
	 * Setting according the type of control render. In control properties is searching the displayed typed in order to get the value (general, default or evaluation)
	 * @param processor
	 * @param control
	 * @param baseXPathContext
	 * @param innerFormXPath
	 * @param metadataContainerXPath
	 * @return boolean It will be true either all controls has the IsVisible property and it is-> true OR control doesn't have any IsVisible property
	 */
	private boolean processControl(AbstractProcessor processor,
			BasicControl control, String baseXPathContext,
			String innerFormXPath, String metadataContainerXPath) {
		
		log.logParameters("ProcessControl",processor,control,baseXPathContext,innerFormXPath);
		//Process the current control
		boolean continueProcessing =  processor.process(control, baseXPathContext, innerFormXPath);
		//if it is not a container there are no nested controls, so only its own result matters
		if (!(control instanceof ContainerControl)){
			return continueProcessing;
 		}
		
		ContainerControl containerControl =  (ContainerControl)control;
		// A "xpath" key in the container metadata extends both the inner form path and the
		// metadata path for all descendants.
		if (containerControl.getXmlDefinition() != null &&
				containerControl.getXmlDefinition().getMetaValue()!= null){
			try {
				JSONObject jsonControl = new JSONObject(containerControl.getXmlDefinition().getMetaValue());
				if(jsonControl.containsKey("xpath")){
					String xPath =  jsonControl.getString("xpath");
					innerFormXPath = XPathUtil.concatXPath(innerFormXPath, xPath);
					metadataContainerXPath = XPathUtil.concatXPath(metadataContainerXPath, xPath);
				}
			} catch (JSONException ex) {					
				throw new RuntimeException("Error processing jsonControl",ex);
			}
		}
		//If the render type of the container is joinGrid, then the xpathattribute
		//must set to empty. (The inner join table must map when the entity combo is selected)
		if (containerControl.getRenderType().equals(RenderType.JoinGrid)) {
			innerFormXPath = "";
			Object value = control.getPropertyValue(ControlDefinitions.XPATH_PROPERTYNAME.getId());
			String gridXpath = null;
			if(value instanceof String){
				gridXpath = (String)value; 
			}else if(value instanceof XPathPropertyValue ){
				gridXpath = ((XPathPropertyValue)value ).getXPath();
			}
			metadataContainerXPath = gridXpath;
		}
		
		//If there are visible controls, add it, else only return that result
		List<BasicControl> visibleControls = getVisibleControls(
				containerControl, processor, baseXPathContext,
				innerFormXPath, metadataContainerXPath);
		// Replaces the children in place, so hidden controls are removed from the metadata
		// container itself.
		containerControl.getChildControls().clear();
		containerControl.getChildControls().addAll(visibleControls);

		// If the container has nested controls or if at least one control is visible, then continue
		// If the container has no nested controls or if none control is visible, then continueProcessing = false;
		if (containerControl.getChildControls() == null || containerControl.getChildControls().isEmpty()){
			continueProcessing = false;
		}
		
		return continueProcessing;
	}
	
	/**
	 * Process each nested control and add only the visible control to return list
	 * @param parentControl
	 * @param processor
	 * @param baseXPathContext
	 * @param innerFormXPath
	 * @param metadataContainerXPath
	 * @return List<BasicControl>
	 */
	private List<BasicControl> getVisibleControls(
			ContainerControl parentControl, AbstractProcessor processor,
			String baseXPathContext, String innerFormXPath,
			String metadataContainerXPath) {
		List<BasicControl> childControls = parentControl.getChildControls();
		List<BasicControl> visibleControls = new LinkedList<BasicControl>();
				
		for (BasicControl basicControl : childControls) {
			
			boolean visible = processControl(processor, basicControl, baseXPathContext, innerFormXPath, metadataContainerXPath);
			if (visible){
				visibleControls.add(basicControl);
				String xpathContext = null;
				// Only the child's own "xpath" prefixes what it hoists. A plain control passes
				// null, so its items keep their own context.
				if(basicControl instanceof ContainerControl){
					ContainerControl containerControl =  (ContainerControl)basicControl;
					if (containerControl.getXmlDefinition() != null &&
							containerControl.getXmlDefinition().getMetaValue()!= null){
						try {
							JSONObject jSONObject = new JSONObject(containerControl.getXmlDefinition().getMetaValue());
							if(jSONObject.containsKey("xpath")){
								xpathContext = jSONObject.getString("xpath");
							}
						} catch (JSONException ex) {					
							throw new RuntimeException("Error processing jsonCongrol",ex);
						}
					}
					if (containerControl.getI18n() != null &&
					        containerControl.getI18n().getlStrings() !=null){
						// The parent's i18n list must already exist, since only the child's is
						// null-checked.
						parentControl.getI18n().getlStrings().addAll(containerControl.getI18n().getlStrings());
					}
				}
				
				if(basicControl instanceof RenderControl){
					RenderControl renderControl = (RenderControl)basicControl;
					if (renderControl.getValidations() != null && 
							!renderControl.getValidations().isEmpty()){
						for (RuntimeValidationDefinition validation : renderControl
								.getValidations()) {
							// For example a container xpath "a" and a validation context "b" join
							// into one path that is relative to the parent.
							String xPath = XPathUtil.concatXPath(xpathContext, validation.getXpathContext());
							validation.setXpathContext(xPath);
							parentControl.getValidations().add(validation);
						}
						// Cleared after moving so the same item does not sit on both child and
						// parent.
						renderControl.getValidations().clear();
					}
					if (renderControl.getServerValidations() != null && 
							!renderControl.getServerValidations().isEmpty()){
						for (RuntimeGridValidationDefinition serverValidation : renderControl
								.getServerValidations()) {
							String xPath = XPathUtil.concatXPath(xpathContext, serverValidation.getXpathContext());
							serverValidation.setXpathContext(xPath);
							parentControl.getServerValidations().add(serverValidation);
						}
						renderControl.getServerValidations().clear();
					}
					if (renderControl.getActions() != null && 
							!renderControl.getActions().isEmpty()){
						for (RuntimeActionDefinition action : renderControl
								.getActions()) {
							String xPath = XPathUtil.concatXPath(xpathContext, action.getXpathContext());
							action.setXpathContext(xPath);
							parentControl.getActions().add(action);
						}
						renderControl.getActions().clear();
					}
				}
			}
		}
		return visibleControls;
	}
}
