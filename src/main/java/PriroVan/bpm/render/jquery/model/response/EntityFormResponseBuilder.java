/*
 * Builds the response for a request to show one entity's form. configureBuilder takes the entity
 * and its GenericScope from an EntityScopeContext. build then makes a new ResponseInfo and loads
 * the requested form from the metadata service. It runs the form's control tree through a
 * RenderProcessor, dropping hidden controls and moving validations, actions and i18n strings up
 * toward the root. Unless the form sets useCustomButtons, it adds default buttons, and it ends by
 * filling an EntityResponseContext. The fields entity, scope, mainContainer and isDisplayFormSet
 * carry state between these steps, so configureBuilder has to run before build.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.ContextManager.AdminScope;
import PriroVan.ContextManager.GenericScope;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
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
import PriroVan.bpm.render.jquery.model.request.context.scope.EntityScopeContext;
import PriroVan.bpm.render.jquery.model.response.context.EntityResponseContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.view.FormDescription;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.xpath.parser.XPathUtil;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.LinkedList;
import java.util.List;

public class EntityFormResponseBuilder extends AbstractResponseBuilder{
    
    private static final Logger log = LoggerFactory.getLogger(EntityFormResponseBuilder.class);
    
    /**
     * Set by configureBuilder; buildResponseContext reads its id and surrogate key value into the
     * response context.
     */
    private BaseEntity entity;
    /**
     * Once true, getDisplayContainer returns the cached mainContainer instead of resolving the
     * form again for this builder.
     */
    private boolean isDisplayFormSet;
    private boolean isCurrentEntitySet;
    /**
     * Root container of the form; buildForm sets it and buildResponseContext appends the xpath
     * context property to it.
     */
    private ContainerControl mainContainer;
    /**
     * Stays null when the scope context's current scope is not a GenericScope.
     */
    private GenericScope scope;  
    
    @Inject
    public EntityFormResponseBuilder(@Assisted RequestInfo requestInfo, 
            RenderMetadataService metadataService) {
        super(requestInfo, metadataService);        
    }

    @Override
    protected void configureBuilder(RequestInfo requestInfo) {
        
        this.setRequestInfo(requestInfo);
        
        // Only an EntityScopeContext is accepted; any other context type ends the configuration
        // with IllegalArgumentException.
        if(requestInfo.getCurrentScopeContext() instanceof EntityScopeContext ){
            EntityScopeContext scopeContext= (EntityScopeContext)requestInfo.getCurrentScopeContext();
        
            this.entity = scopeContext.getBaseEntity();
            if(scopeContext.getCurrentScope() instanceof GenericScope){
                this.scope =(GenericScope)scopeContext.getCurrentScope();
            }            
            // Writes this.scope back into the context, because getContainerById later reads the
            // scope from the context and casts it to GenericScope.
            requestInfo.getCurrentScopeContext().setCurrentScope(this.scope);
        }
        else
        {
            throw new IllegalArgumentException("Invalid scope context");
        }
    }

    @Override
    public void build() {
        // Order matters: buildForm stores the container on the ResponseInfo created here, and
        // buildResponseContext uses the mainContainer that buildForm sets.
        this.buildResponseInfo();
        this.buildForm();
        ContainerControl form = this.getResponseInfoImpl().getContainer();
        // A null form or a missing useCustomButtons property both count as false, so default
        // buttons are added in those cases.
        boolean useCustomButtons = (form != null && form.getPropertyValue("useCustomButtons")!= null)? (Boolean) form.getPropertyValue("useCustomButtons"):false;
        if(!useCustomButtons){
            buildDefaultButtons(form);
        }
        this.buildResponseContext();
    }
    
    private void buildResponseInfo(){
        log.logParameters("buildResponseInfo");
        // Replaces any ResponseInfo from an earlier build with a new one.
        this.responseInfo = new ResponseInfo();
    }

    /* Creation of the form */
    private void buildForm() {
        log.logParameters("buildForm");
        this.mainContainer = this.getDisplayContainer();
        // When no container is resolved, the ResponseInfo keeps no container.
        if (this.mainContainer != null) {
            this.getResponseInfoImpl().setContainer(this.mainContainer);
        }
    }
    
    /** Adds the default Save and Cancel buttons when the request has no xpath context **/
    protected void buildDefaultButtons(ContainerControl form) {
        
        log.logParameters("buildDefaultButtons");
       
        List<ButtonType> processButtons = new LinkedList<>();
        // Save and Cancel are added only when the xpath context is null or empty; with a non-empty
        // context the list stays empty and the form gets no default buttons.
        if (requestInfo.getxPathContext() == null || requestInfo.getxPathContext().isEmpty()) {
            processButtons.add(ButtonType.SAVE);
            processButtons.add(ButtonType.CANCEL);
        }

        if (!processButtons.isEmpty()) {
            RenderProcessor processor = new RenderProcessor(this.scope, null, this.requestInfo.getCredential());
            for (ButtonType button : processButtons) {
                // Each default button gets its action property processed with empty base and inner
                // xpaths before it is added to the form.
                RenderControl buttonControl = ComplexPropertyValueAssembler.getDefaultButton(button);
                //Process the action property
                processor.process(buttonControl, "", "");
                form.getButtons().add(buttonControl);                                
            }
        }
    }
    
    private void buildResponseContext() {
        
        log.logParameters("buildResponseContext");
        
        EntityResponseContext context = new EntityResponseContext();
        
        context.setIdEntity(entity.getId());
        
        // The scope is copied into the response context only when it is an AdminScope; other
        // GenericScopes leave it unset.
        if(scope instanceof AdminScope){
            context.setScope((AdminScope)scope);
        }
        
        // Looks up the value at the entity's surrogate key path and casts it to Integer; a null
        // result leaves the context's surrogate key unset.
        Integer surrogateKeyValue = (Integer) entity.getXPath(entity.getSurrogateKey()); 
        if(surrogateKeyValue != null){            
            context.setSurrogateKeyValue(surrogateKeyValue);
        }
        
        context.setCurrentScopeContext(requestInfo.getCurrentScopeContext());
        
        this.responseInfo.setResponseContext(context);
        
        //Add xpathcontext
        ControlProperty property = new ControlProperty();
        // Stores the request's xpath context as a STRING property on the root container so it goes
        // out with the form.
        property.setName(ControlDefinitions.XPATHCONTEXT_PROPERTYNAME.getId());
        property.setType(MetadataPropertyType.STRING);
        property.setValue(this.requestInfo.getxPathContext());
        mainContainer.getProperties().add(property);
        
    }

    private ResponseInfo getResponseInfoImpl() {
        // responseInfo comes from the superclass; this guard rejects any other implementation
        // before it is cast.
        if (!(this.responseInfo instanceof ResponseInfo)) {
            throw new IllegalStateException("responseInfo is not an instance of ResponseInfo");
        }
        return (ResponseInfo) this.responseInfo;
    }   

    private ContainerControl getDisplayContainer() {
        
        log.logParameters("getDisplayContainer");
       
        if (this.isDisplayFormSet) {
            return this.mainContainer;
        }

        if (log.isInfoEnabled()) {
            log.info("The DisplayForm will be calculated");
        }

        String idBAForm = null;

        try {

            String idFormRequested;
            // The form id is the guid of the FormDescription kept in the service parameters under
            // the h_requestedDescription name.
            idFormRequested = ( (FormDescription) requestInfo.getServiceParameters().getTypeParameter(RenderParameter.h_requestedDescription.name())).getFormGuid();

            // A missing guid fails here; the catch below wraps it as "Can not get container".
            if (idFormRequested == null) {
                throw new RuntimeException("no id form found");
            }
            idBAForm = idFormRequested;

            // Null has already been rejected, so only an empty guid reaches this branch and yields
            // an empty PageControl when no container exists yet.
            if (idBAForm == null || idBAForm.isEmpty()) {

                if (log.isInfoEnabled()) {
                    log.info("The PageBuilder will use a GlobalForm with a workitem");
                }

                //Must set the display container as the new default global form
                if (this.mainContainer == null) {
                    this.mainContainer = new PageControl(null, null);
                }

            } else {

                if (log.isInfoEnabled()) {
                    log.info(String.format("The ResponseBuilder will use the form: %s", idBAForm));
                }

                // A non-empty guid loads and processes that form from metadata, replacing any
                // earlier container.
                this.mainContainer = getContainerById(idBAForm, this.requestInfo.getxPathContext());
            }

            this.isDisplayFormSet = true;

        } catch (Exception ex) {
            throw new RuntimeException("Can not get container", ex);
        }

        return this.mainContainer;
    }

    private ContainerControl getContainerById(String idBAForm, String baseXPathContext) throws RenderException {
          
        log.logParameters("getContainerById",idBAForm,baseXPathContext);
        
        ContainerControl containerControl = this.metadataService.getForm(idBAForm);
        
        // An id unknown to the metadata service is reported with the id in the message.
        if (containerControl == null) {
            throw new RenderException(String.format("Invalid Form id %s", idBAForm));
        }
        
        // Read-only marking happens before processing, so the processors already see every control
        // with editable set to "0".
        if(this.requestInfo.isDisplayFormAsRenderOnly()){
            setControlAsReadOnly(containerControl);
        }

        GenericScope genericScope = (GenericScope) getRequestInfo().getCurrentScopeContext().getCurrentScope();
                
        RenderProcessor processor= new RenderProcessor(genericScope, null, this.requestInfo.getCredential());
        
        // Processing starts with empty inner and metadata xpaths. The root's return value is
        // ignored, so the root stays in the response even when none of its children are visible.
        processControl(processor, containerControl, baseXPathContext, "", "");
        
        return containerControl;
    }

    
    /**
     * Walks the tree depth-first, so every RenderControl under the given control ends up with an
     * editable property whose definition is "0".
     */
    private void setControlAsReadOnly(RenderControl control) {
        
        //Control property
        ControlProperty controlProperty = control.getControlProperty(ControlDefinitions.EDITABLE_PROPERTYVALUE.getId());
        
        if(controlProperty == null){

            ControlProperty property = createReadOnlyProperty();
            control.getProperties().add(property);
            
        }else{
            // An existing editable property keeps its other settings; only its definition is
            // overwritten.
            controlProperty.setDefinition("0");
        }
        
        if(control instanceof ContainerControl){
            
            ContainerControl containerControl = (ContainerControl)control;
        
            for(BasicControl basicControl: containerControl.getChildControls()){
                // Children that are not RenderControls are neither marked nor descended into.
                if(basicControl instanceof RenderControl){
                    setControlAsReadOnly((RenderControl)basicControl);
                }
            }
        }        
    }

    private ControlProperty createReadOnlyProperty() {
        ControlProperty property = new ControlProperty();
        property.setName(ControlDefinitions.EDITABLE_PROPERTYVALUE.getId());
        property.setType(MetadataPropertyType.BOOLEAN);
        property.setDefinition("0");

        return property;
    }    
    
    /**
     * Processes the control and, for containers, its children, removing the children that are not visible.
     * @param processor
     * @param control
     * @param baseXPathContext
     * @param innerFormXPath
     * @param metadataContainerXPath
     * @return whether the control stays visible
     */
    private boolean processControl(AbstractProcessor processor, BasicControl control, String baseXPathContext, String innerFormXPath, String metadataContainerXPath) {     
        
        log.logParameters("processControl", processor,control, baseXPathContext,innerFormXPath);

        // A child directly under a JoinGrid with no inner xpath of its own takes the grid's
        // metadata xpath as its inner xpath. For example, metadataContainerXPath "items" with
        // innerFormXPath "" makes innerFormXPath "items".
        if (control.getParentControl() instanceof ContainerControl) {
            ContainerControl parentContainer = (ContainerControl) control.getParentControl();     
             if(parentContainer.getRenderType() == RenderType.JoinGrid
                && metadataContainerXPath.length() > 0 
                && innerFormXPath.length() == 0){
                innerFormXPath = metadataContainerXPath;
            }
        }       

        // The processor's result decides visibility; false skips the children and tells
        // getVisibleControls to drop this control.
        boolean continueProcessing = processor.process(control, baseXPathContext, innerFormXPath);

        if (control instanceof ContainerControl && continueProcessing) {
            
            ContainerControl containerControl = (ContainerControl) control;  
            
             //Use the control to calculate the internal form xpath.
            if(containerControl.getXmlDefinition() != null && containerControl.getXmlDefinition().getMetaValue() != null){
               
                try {
                    // The container's metaValue is JSON; its "xpath" entry is appended with
                    // concatXPath to both the inner and the metadata xpath passed to the children.
                    JSONObject obj = new JSONObject(containerControl.getXmlDefinition().getMetaValue());
                    if (obj.containsKey("xpath")) {
                        String innerXpath = obj.getString("xpath");
                        innerFormXPath = XPathUtil.concatXPath(innerFormXPath,innerXpath);
                        metadataContainerXPath = XPathUtil.concatXPath(metadataContainerXPath, innerXpath);
                    }                    
                } catch (JSONException ex) {
                    throw new RuntimeException("error processing jsonControl", ex);
                }
            }
            
            //Validate xpathcontext for joingrids
            if(containerControl.getRenderType().equals(RenderType.JoinGrid)){                
                
                // A JoinGrid resets the inner xpath for its children and takes the metadata xpath
                // from its XPATH property, given as a String or an XPathPropertyValue; any other
                // value keeps the xpath computed above.
                innerFormXPath = "";                
                
                Object value = control.getPropertyValue(ControlDefinitions.XPATH_PROPERTYNAME.getId());
                if(value instanceof  String){
                    metadataContainerXPath =  (String) value;
                }
                else if (value instanceof  XPathPropertyValue){
                    metadataContainerXPath =  ((XPathPropertyValue) value).getXPath();
                }   
            }
            
            //Exclude invisible controls.
            List<BasicControl> visibleControls = getVisibleControls(containerControl, processor, baseXPathContext,innerFormXPath,metadataContainerXPath);
            // Replaces the children in place with the visible ones, in their original order.
            containerControl.getChildControls().clear();
            containerControl.getChildControls().addAll(visibleControls);
            
            //A container without children must be removed.
            if(containerControl.getChildControls() == null || containerControl.getChildControls().isEmpty()){
                // A container left without visible children reports false, so its own parent drops
                // it too; this can empty whole branches.
                continueProcessing = false;
            }
        }
        
        return continueProcessing;
    }

    /**
     * Works with processControl in mutual recursion: each child is processed, and for each visible
     * one its validations, server validations and actions move up into parentControl.
     */
    private List<BasicControl> getVisibleControls( ContainerControl parentControl,AbstractProcessor processor, String baseXPathContext, String innerFormXPath, String  metadataContainerXPath) {
      
        List<BasicControl> childControls = parentControl.getChildControls();
        List<BasicControl> visibleControls = new LinkedList<>();
        
        for(BasicControl basicControl : childControls ){
            
            // When processControl returns, this child's own descendants have already moved their
            // validations and actions into the child, so the loop below moves them one level
            // higher.
            boolean visible = processControl(processor,basicControl, baseXPathContext, innerFormXPath, metadataContainerXPath);
            
            if(visible){
                
                visibleControls.add(basicControl);
                
                // Stays null for non-container controls, so their validation and action xpaths get
                // no prefix before they move up.
                String xpathContext = null;
                
                if(basicControl instanceof ContainerControl){                    
              
                    ContainerControl containerControl = (ContainerControl)basicControl;                                                            
                                       
                    if(containerControl.getXmlDefinition() != null && containerControl.getXmlDefinition().getMetaValue() != null){
                        try {
                            //Validate if the internal render use a different internal xpath context.
                            JSONObject jSONObject = new JSONObject(containerControl.getXmlDefinition().getMetaValue());
                            
                            if (jSONObject.containsKey("xpath")) {
                                // Only the child container's own metaValue "xpath" becomes the
                                // prefix; the ancestors' parts are added as the items move up
                                // through each level.
                                xpathContext = jSONObject.getString("xpath");
                            }
                        }catch(JSONException ex){
                            throw new RuntimeException("Error processing jsonControl", ex);
                        }
                    }                   
                    
                    //Process i18n strings, add to parent 
                    if(containerControl.getI18n() != null && containerControl.getI18n().getlStrings() != null){
                        // Moves the child's i18n strings up into the parent, so they collect at
                        // the root container.
                        parentControl.getI18n().getlStrings().addAll(containerControl.getI18n().getlStrings());
                    }
                }
                
                //Add all validations to parent container                   
                if(basicControl instanceof RenderControl){
                    
                    RenderControl  renderControl = (RenderControl)basicControl;
                    
                    if(renderControl.getValidations()!=null && !renderControl.getValidations().isEmpty()){
                        
                        for(RuntimeValidationDefinition validation: renderControl.getValidations()){                                                          
                            // The prefix nests as items climb. For example, a validation "name"
                            // under a container whose xpath is "address" becomes
                            // concatXPath("address", "name") once it reaches that container's
                            // parent.
                            String xPath = XPathUtil.concatXPath(xpathContext, validation.getXpathContext()); 
                            validation.setXpathContext(xPath);
                            parentControl.getValidations().add(validation);                            
                        }
                        // The child's list is cleared once its items move to the parent, so each
                        // validation stays on one control only.
                        renderControl.getValidations().clear();
                    }
                    
                    if(renderControl.getServerValidations()!= null && !renderControl.getServerValidations().isEmpty()){                        
                        
                        for(RuntimeGridValidationDefinition serverValidation : renderControl.getServerValidations()){                       
                            // Server validations get the same prefixing and move as client
                            // validations.
                            String xPath = XPathUtil.concatXPath(xpathContext, serverValidation.getXpathContext());
                            serverValidation.setXpathContext(xPath);
                            parentControl.getServerValidations().add(serverValidation);
                        }
                        
                        renderControl.getServerValidations().clear();
                    }
                    
                    if(renderControl.getActions()!= null && !renderControl.getActions().isEmpty()){                                                
                        
                        // Actions are also moved up with the child container's xpath as prefix,
                        // then cleared from the child.
                        for(RuntimeActionDefinition action : renderControl.getActions()){
                            String xPath = XPathUtil.concatXPath(xpathContext,action.getXpathContext());
                            action.setXpathContext(xPath);
                            parentControl.getActions().add(action);
                        }
                        
                        renderControl.getActions().clear();
                    }
                }                
            }
        }
        
            // Only visible children are returned; processControl makes them the container's new
            // child list.
            return visibleControls;        
    }
    
}
