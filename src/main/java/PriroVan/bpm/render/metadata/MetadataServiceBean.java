package PriroVan.bpm.render.metadata;

import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EntityType;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanager.ECMMetadataFacade;
import PriroVan.bpm.defs.ContainerType;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.render.entities.ModelFormCreatorDA;
import PriroVan.bpm.render.i18n.RenderLocalizatorUtil;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.DBColumnMetadataFacade;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.FormFacade;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.metadata.entities.QueryFormFacade;
import PriroVan.bpm.render.metadata.entities.Render;
import PriroVan.bpm.render.metadata.queryform.QueryFormMDBuilderFactory;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.WizardForm;
import PriroVan.bpm.render.model.controls.queryform.QueryForm;
import PriroVan.bpm.render.model.queries.QueryAdminFacade;

import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * Service for form building.
 */
@Stateless(name = "MetadataServiceBean")
//// register the resources
@EJBs({
    // The same name and interface appear again as the last entry; both entries bind one name, so
    // removing one alone leaves the binding in place.
    @EJB(name = "ejb/ModelFormCreatorDA", beanInterface = ModelFormCreatorDA.class),
    @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
    @EJB(name = "ejb/FormFacade", beanInterface = FormFacade.class),
    @EJB(name = "ejb/DBColumnMetadataFacade", beanInterface = DBColumnMetadataFacade.class),
    @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
    @EJB(name = "ejb/LocalizationManagerDA", beanInterface = LocalizationManagerDA.class),
    @EJB(name = "ejb/QueryAdminFacade", beanInterface = QueryAdminFacade.class),
    @EJB(name = "ejb/QueryFormFacade", beanInterface = QueryFormFacade.class),
    @EJB(name = "ejb/ECMMetadataFacade", beanInterface = ECMMetadataFacade.class),
    @EJB(name = "ejb/ModelFormCreatorDA", beanInterface = ModelFormCreatorDA.class)
})
public class MetadataServiceBean implements MetadataService {

	private Logger log = LoggerFactory.getLogger(MetadataServiceBean.class);

    /**
     * Next empty tab.
     *
     * @param render the render
     * @return the current tab
     */
    private ContainerControl getCurrentTab(Render render) {
        Container container = new Container();
        container.setId(render.getRenderTab().getIdRenderTab());
        container.setDisplayName(render.getRenderTab().getRdrTabDisplayName());
        container.setContainerType(ContainerType.TAB);
        return container;
    }

    /**
     * Next empty group.
     *
     * @param render the render
     * @return the current group
     */
    private ContainerControl getCurrentGroup(Render render) {
        Container container = new Container();
        container.setId(render.getRenderGroup().getIdRenderGroup());
        container.setDisplayName(render.getRenderGroup().getRdrGrpDisplayName());
        container.setContainerType(ContainerType.GROUP);
        return container;
    }

    /**
     * Get the attribute fieldtype.
     *
     * @param attribute the attribute
     * @return the builder for the attribute
     */
    private AbstractMDBuilder getAttributeBuilder(Attrib attribute) {
        AbstractMDBuilder builder = null;
        Attrib baseAttribute = attribute;
        // Checks if it's a list or primitive to get his type field
        RenderType renderType = getDisplayType(attribute.getAttribAttributeType());
        // Verifies if is association
        if (attribute.getIdEntRelated() != null) {
            Entity entRelated = attribute.getIdEntRelated();
            // Verifies if is not a parameter nor a system entity, if so is a
            // casacading control
            if (!entRelated.getEntityType().equals(EntType.APPLICATION.convert((byte) EntityType.Parameter.value__))
                    && !entRelated.getEntityType().equals(EntType.APPLICATION.convert((byte) EntityType.System.value__))) {
                // An empty or null display attribute name keeps the association attribute itself
                // as the source of the data type.
                if (entRelated.getEntDisplayAttrib() != null && entRelated.getEntDisplayAttrib().length() > 0) {
                    try {
                        baseAttribute = entRelated.getAttribute(entRelated.getEntDisplayAttrib());
                    } catch (InvalidAttributeException e) {
                        throw new IllegalArgumentException(String.format("The attribute %s does not exist in the entity %s",
                                entRelated.getEntDisplayAttrib(),
                                entRelated.getEntDisplayName()));
                    }
                    // The render type is read again from the original attribute, not from the
                    // display attribute just loaded; only the builder's data type later uses
                    // baseAttribute.
                    renderType = getDisplayType(attribute.getAttribAttributeType());
                }
            } else {
                // If is a parameter or a system entity, sets the render
                // type a combo
                renderType = RenderType.Combo;
            }
        }
        // If the Attribute has no render it'll be generated automatically
        // based on database field type
        if (renderType.getId() <= 0) {
            // A render id of zero or less means the attribute declares no render, so the builder
            // is picked from the database data type of baseAttribute, which for an association is
            // the related entity's display attribute.
            builder = MDBuilderFactory.getBuilder(DataType.BIGINT.convert((byte) baseAttribute.getAttribType().intValue()));
        } else {
            builder = MDBuilderFactory.getBuilder(FieldType.ASSOCIATION.convert(renderType.getId()));
        }
        return builder;
    }

    // Maps an attribute type code to a render type: 1001 gives Letter, 1002 and 1003 give Upload,
    // and any other code gives None, which leads getAttributeBuilder to fall back to the data
    // type.
    public RenderType getDisplayType(int atributo) {
        switch (atributo) {
            case 1001: // letter
                return RenderType.Letter;
            case 1002:  //   document
            case 1003: // image
                return RenderType.Upload;
            default:
                return RenderType.None;
        }
    }

    /**
     * Creates a new form instance.
     *
     * @param idEntity the entity identifier
     * @return the form model.
     */
    public Form getFormByIdEntity(int idEntity) {
    	log.logParameters("getFormByIdEntity", idEntity);

        // Load form from database
        FormMDDA da = new FormMDDA();
        Form form = da.getFormByIdEntity(idEntity,RenderLocalizatorUtil.getCurrentIdLanguage());
        
        // A form already stored for this entity and language is returned as is; the build below
        // runs only on the first request and then stores its result.
        if (form != null)
        {
        	return form;        	
        }
        
        // Loads the related objects
        EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        Entity baseEntity = entityFacade.find(idEntity);
        //Creates the form
        form = new Form();
        form.setIdEntity(idEntity);
        form.setDisplayName("");
        form.setConfirmationRequired(false);
        // Creates the controls
        TreeSet<Integer> attributesId = new TreeSet<Integer>();
        // Attribute ids go through a TreeSet so controls are added in ascending id order with
        // duplicates dropped, whatever order the collection has.
        for (Attrib attribute : baseEntity.getAttribCollection()) {
            attributesId.add(attribute.getIdAttrib());
        }
        // Every control is marked required only when the entity is a parameter entity; for all
        // others the required rule is set to 0.
        boolean required = baseEntity.getEntityType() == EntType.PARAMETER;
        for (Integer attributeId : attributesId) {
            try {
               
                Attrib attribute = baseEntity.getAttribute(attributeId.intValue());
                AbstractMDBuilder builder = getAttributeBuilder(attribute);
                    // Sets up the field
                    builder.build(baseEntity, attribute);
                    GenericControl control = builder.getControl();
                    // Only Control instances carry a required rule; other generic controls are
                    // added without one.
                    if (control instanceof Control) {
                        Control ctrl = (Control) control;
                        ctrl.setRequiredRule(required ? 1 : 0);
                    }
                    form.addControl(control);
                
            } catch (InvalidAttributeException e) {
                // Attribute can not be read; it is skipped and the
                // form build process goes on.
            }           
        }
     
        // Saves the entity form on the database.
        da.insertForm(form,RenderLocalizatorUtil.getCurrentIdLanguage());
        log.logReturnValue("getForm", form);
        
        return form;
    }
    
	/**
	 * Creates a new form instance.
	 * @param idForm the form identifier
	 * @return the form model.
	 */
    public Form getForm(int idForm) {
		log.logParameters("getForm", idForm);
    	
		// Load form from database
		Form form = getFormMD(idForm);
		// A stored model for this form and language short-circuits the build, so changes to render
		// metadata show only after the stored model is removed.
		if (form != null) return form;
		
		// Loads the related objects
		FormFacade formFacade = MetadataEntitiesServiceLocator.getInstance().getFormFacade();
        PriroVan.bpm.render.metadata.entities.Form formMetadata = formFacade.find(idForm);
        if (formMetadata == null)
        {
	        throw new IllegalArgumentException(String.format("Form %d not found", idForm));
        }
        
        form = getForm(formMetadata, false);
		log.logReturnValue("getForm", form);
        
        return form;
    }
    
    /**
     * Gets the query form.
     *
     * @param idQueryForm the id of the query form
     * @return the query form
     */
    public QueryForm getQueryForm(int idQueryForm)
    {
    	log.logParameters("getQueryForm", idQueryForm);
    	QueryForm queryForm = null;
    	PriroVan.bpm.render.metadata.entities.Form formMetadata = null;

    	// Loads the related objects
		QueryAdminFacade queryAdminFacade = MetadataServiceLocator.getInstance().getQueryAdminFacade();
        
        PriroVan.bpm.render.metadata.entities.QueryForm queryFormMD = queryAdminFacade.getQueryForm(idQueryForm);
        
        // When no query form row matches, the id is taken as a plain form id; the cast to
        // QueryForm fails if a stored model for that id was built as an ordinary form.
        if (queryFormMD == null)
        {
    		FormFacade formFacade = MetadataEntitiesServiceLocator.getInstance().getFormFacade();
    		formMetadata = formFacade.find(idQueryForm);
            if (formMetadata == null)
            {
    	        throw new IllegalArgumentException(String.format("Form %d not found", idQueryForm));
            }
    		queryForm = (QueryForm) getFormMD(idQueryForm);
    		if (queryForm == null)    		
	    		queryForm = (QueryForm)getForm(formMetadata, true);  
        }
        else
        {
        	formMetadata = queryFormMD.getIdForm();
        	queryForm = (QueryForm) getFormMD(queryFormMD.getIdForm().getIdForm());
        	// A stored model is reused, but entity id, entity type and search flags are still
        	// refreshed from the query form row on every call.
        	if (queryForm != null){
        		queryForm.setIdEntity(queryFormMD.getIdForm().getIdFormClass().getIdEnt().getIdEnt());
        		queryForm.setEntType(queryFormMD.getIdForm().getIdFormClass().getIdEnt().getEntityType());
        		queryForm.setQfSearchAllUsers(queryFormMD.getIdForm().getQfSearchAllUsers()); 	
        		queryForm.setQfAllAppsSearch(queryFormMD.getQfAllAppsSearch());
        		return queryForm;
        	}
        	//Se aplica el DisplayName de la localizacion
        	ResourceManager resourceManager = new ResourceManager();
        	// The localized display name falls back to the query form's own display name and
        	// replaces the form's name before the build, so it is what gets stored.
        	String displayQueryForm = resourceManager.getMetadataResourceValue(EMetadataType.RENDER, "qfDisplayName", queryFormMD.getIdQueryForm().intValue(), queryFormMD.getQfDisplayName());
        	formMetadata.setFrmDisplayName(displayQueryForm);
        	
        	queryForm = (QueryForm)getForm(formMetadata, true);
        	queryForm.setIdEntity(queryFormMD.getIdForm().getIdFormClass().getIdEnt().getIdEnt());        
        	queryForm.setEntType(queryFormMD.getIdForm().getIdFormClass().getIdEnt().getEntityType());        
        	queryForm.setQfSearchAllUsers(queryFormMD.getIdForm().getQfSearchAllUsers());	
        	queryForm.setQfAllAppsSearch(queryFormMD.getQfAllAppsSearch());
        	log.logReturnValue("getQueryForm", queryForm);
        	
        }      
        return queryForm;
    }
    
	/**
	 * Gets the Form Model Definition stored in the database.
	 * @param idForm the form identifier to search.
	 * @return the model definition of the requested form; if the requested
	 * 			form is not found on the database, the this method return null.
	 */
     private Form getFormMD(int idForm)
 	{
 		Form form = null;
 		FormMDDA da = new FormMDDA();
 		form = da.getForm(idForm,RenderLocalizatorUtil.getCurrentIdLanguage());
 		return form;
 	}
 	
	/**	 
	 * @param formMetadata the form entity.
	 * @param queryForm whether a query form must be built.
	 * @return the current form.
	 */
    private Form getForm(PriroVan.bpm.render.metadata.entities.Form formMetadata, boolean queryForm) {
		log.logParameters("getForm", formMetadata, queryForm);

    	Form form = null;
    	if (queryForm)
    		form = new QueryForm();
    	else
    		if (!formMetadata.getIsWizard())
    			form = new Form();
    		else
    			form = new WizardForm();
        form.setId(formMetadata.getIdForm());
        form.setDisplayName(formMetadata.getFrmDisplayName());
        if (formMetadata.getFrmPromptUsrConf() != null)
        	form.setConfirmationRequired(formMetadata.getFrmPromptUsrConf());
        else
        	form.setConfirmationRequired(false);            
        // Controls are built against the entity of the form's class, and the expression parser
        // below validates against the same entity.
        Entity baseEntity = formMetadata.getIdFormClass().getIdEnt();
        int currentGroup = 0;
        int iCurrentTab = 0;

        // Renders must be sorted by display order before the loop, because tabs and groups open
        // when the id changes between consecutive renders; a changed order reshapes the container
        // tree.
        Collections.sort((List<Render>)formMetadata.getRenderCollection(), new RenderComparator());
        
        ContainerControl currentContainer = form;
        ContainerControl currentTab = null;
        for (Render render : formMetadata.getRenderCollection()) {
            // Checks if is there is a new tab. appends to the last group if
            // exists            
        	if (render.getRenderTab() != null && render.getRenderTab().getIdRenderTab() != iCurrentTab)
            {
            	ContainerControl newContainer = getCurrentTab(render);
            	form.addControl(newContainer); 
            	currentContainer = newContainer;
            	iCurrentTab = render.getRenderTab().getIdRenderTab();
            	currentTab = newContainer;
            }
                        
            // Checks if is there is any new group. appends to the "gridLayout" if
            // no exists
            if (render.getRenderGroup() != null && render.getRenderGroup().getIdRenderGroup() != currentGroup) {
            	ContainerControl newContainer = getCurrentGroup(render);
            	// A new group nests directly in a form or tab; if the current container is another
            	// group, it goes into the open tab, or the form when no tab exists, so groups
            	// never nest in groups.
            	if ((currentContainer instanceof Form) || ((currentContainer instanceof Container) && 
            				(((Container)currentContainer).getContainerType().equals(ContainerType.TAB) ))){
                    currentContainer.addControl(newContainer);
            	}
                else{	   
                	if (currentTab != null)
                		currentTab.addControl(newContainer); 
                	else
                		form.addControl(newContainer);
                }
                currentContainer = newContainer;
                currentGroup = render.getRenderGroup().getIdRenderGroup();
            }
            else
            	if (render.getRenderGroup() == null) {
            		if (currentTab != null )
            			currentContainer = currentTab;
            		else
            			currentContainer = form;
            	}

            FieldType fieldType;
            // Render types of 10000 and above are all user fields; lower values map through
            // FieldType.
            if (render.getRdrType() >= 10000){
            	fieldType = FieldType.USERFIELD;
            }
            else{
            	fieldType = FieldType.ASSOCIATION.convert(render.getRdrType());
            }
            AbstractMDBuilder builder = null;
            if (!queryForm)
            	builder = MDBuilderFactory.getBuilder(fieldType);
            else
            	builder = QueryFormMDBuilderFactory.getBuilder(fieldType);
            // Sets up the field
            builder.build(baseEntity, render);
            GenericControl control = builder.getControl();
            // A wizard form accepts only inner forms as children; any other control makes the
            // build fail with a runtime exception.
            if (!(currentContainer instanceof WizardForm))
            	currentContainer.addControl(control);
            else
            	if (control instanceof Form)
            		((WizardForm)currentContainer).addInnerForm((Form)control);
            	else
            		throw new PriroVanRuntimeException(String.format("Control %s not supported in a WizardForm", control.getClass().toString()));
        }
        
        // Validates the resulting form.
        FormMDExpressionParser expressionParser = new FormMDExpressionParser(form);
        // Validation runs before storing, so a form that fails parsing is never saved.
        expressionParser.parse();
        
		// Saves the entity form on the database.
		FormMDDA da = new FormMDDA();
		// The built model is stored per current language, which lets later getForm and getFormMD
		// calls return it without rebuilding.
		da.insertForm(form,RenderLocalizatorUtil.getCurrentIdLanguage());
		log.logReturnValue("getForm", form);
		
        return form;
    }
    
    /**
     * Method that verifies if the form exist.
     * @param idForm the id of the form.
     * @return the boolean that verifies if the form exist.
     */
    public boolean existsForm(int idForm){
    	FormFacade formFacade = MetadataEntitiesServiceLocator.getInstance().getFormFacade();
        PriroVan.bpm.render.metadata.entities.Form form = formFacade.find(idForm);
        if (form == null) return false;
        else
        	return true;
    }
    
    /**
     * Method that verifies if the query form exist.
     * @param idQueryForm the id of the query form.
     * @return the boolean that verifies if the query form exist.
     */
    public boolean existsQueryForm(int idQueryForm){
    	QueryFormFacade queryFormFacade = MetadataEntitiesServiceLocator.getInstance().getQueryFormFacade();
        PriroVan.bpm.render.metadata.entities.QueryForm queryForm = queryFormFacade.find(idQueryForm);
        if (queryForm == null) return false;
        else
        	return true;
    }   
  
    /**
     * Deletes the stored form meta data.
     */
    public void clearMetadata(){
    	ModelFormCreatorDA modelFormCreatorDA = MetadataServiceLocator.getInstance().getModelFormCreatorDA();
    	// Removes every stored form model, so each form is rebuilt from metadata on its next
    	// request.
    	modelFormCreatorDA.clean();
    }
    
    /**
     * Deletes the stored meta data of a form.
     * @param idForm the id of the form.
     */
    public void deleteFormMDById(Integer idForm){
    	ModelFormCreatorDA modelFormCreatorDA = MetadataServiceLocator.getInstance().getModelFormCreatorDA();
    	modelFormCreatorDA.deleteFormMD(idForm);
    }
}
