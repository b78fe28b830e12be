/*
 * Builds search dialogs and runs the searches behind them, returning result grids of entities for
 * search lists, favorites combos and join search dialogs. Both public entry points register an
 * operation cache and set the user's locale around the work, and always unregister the cache in a
 * finally block. getSearchDialog asks SearchDialogFactory for a dialog and then fills in its form
 * and buttons according to the dialog's runtime type. doSearch turns filter data and the control's
 * XPath filter into a query over the related entity, sorts the rows and builds a read-only
 * JoinGridSimple whose columns come from a display form. A join search dialog opened with a
 * current value runs that same search at once, so the dialog opens with results already shown.
 */
package PriroVan.bpm.render.model;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.EMetadataType;
import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;
import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.InvalidEJBFilterExpresssion;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ContainerType;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.metadata.AbstractMDBuilder;
import PriroVan.bpm.render.metadata.MDBuilderFactory;
import PriroVan.bpm.render.metadata.MetadataHelper;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.DBColumnMetadataFacade;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.model.controls.AttributeSearchControl;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.GridSelectColumn;
import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.JoinGridSimple;
import PriroVan.bpm.render.model.controls.JoinSearch;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.RenderList;
import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.SearchListSelectControl;
import PriroVan.bpm.render.model.controls.SimpleControl;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.model.controls.dialogs.FavoritesSearchDialog;
import PriroVan.bpm.render.model.controls.dialogs.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialogFactory;
import PriroVan.bpm.render.model.controls.dialogs.SearchListDialog;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.model.pagebuilder.processor.AbstractProcessor;
import PriroVan.bpm.render.model.pagebuilder.processor.ProcessorFactory;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.wfe.WFEFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * Stateless session bean. The EJB references and the data source are declared under fixed names so
 * that code running inside this bean can look them up through its environment.
 */
@Stateless(name = "SearchDialogFacadeBean")
@EJBs({
		@EJB(name = "ejb/SearchListBuilder", beanInterface = SearchListBuilder.class),
		@EJB(name = "ejb/WFEFacade", beanInterface = WFEFacade.class),
		@EJB(name = "ejb/PersistenceManagerFacade",  beanInterface=PersistenceManagerFacade.class),
        @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
		@EJB(name = "ejb/EntityFacade", beanInterface=EntityFacade.class),
		@EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
        @EJB(name = "ejb/MetadataService", beanInterface = MetadataService.class),
        @EJB(name = "ejb/DBColumnMetadataFacade", beanInterface = DBColumnMetadataFacade.class),
        @EJB(name = "ejb/RuleFacade", beanInterface = RuleFacade.class)
})
@Resource(name="PriroVanJava", type=DataSource.class,
authenticationType = Resource.AuthenticationType.CONTAINER, shareable=true, mappedName="PriroVanJava")
public class SearchDialogFacadeBean implements SearchDialogFacade {
    
	// Shared by every method, which log their parameters on entry and, in most cases, their return
	// value on exit.
	private Logger log = LoggerFactory.getLogger(SearchDialogFacadeBean.class);
	
    /**
     * Creates a search dialog according to the search control.
     * 
     * @param request SearchRequestInfo object.
     * 
     * @return SearchDialog object.	
     * 
     * @throws RenderException if couldn't create the SearchDialog.
     */    
    public SearchDialog getSearchDialog(SearchRequestInfo request) throws RenderException {
    	log.logParameters("getSearchDialog", request);
        
        SearchDialog dialog = null;
        try
        {
            // The cache registered here is always unregistered in the finally block, even when
            // building throws, so each call leaves the cache as it found it.
            CCacheManager.RegisterOperationCache();
            // The locale is set before any dialog is built, so that resource and metadata lookups
            // during building already use the user's language.
            LocaleCache.setUser18NLocale(request.getI18nLocale());
            
            // Create SearchDialog.
            dialog = SearchDialogFactory.getSearchDialog(request.getSearchControl());

            // Dispatch is by runtime type. A dialog of any other type is returned exactly as the
            // factory made it, with no form and no buttons added.
            if( dialog instanceof FavoritesSearchDialog ){
                buildFavoritesSearchDialog(dialog);
            }else if( dialog instanceof SearchListDialog ){
                buildSearchListDialog(dialog, request.getCurrentSearchValue());
            }else if( dialog instanceof JoinSearchDialog ){
                // Join search dialogs need a ProcessRequestContext, which supplies the case and
                // work item ids. Any other context type fails here with a ClassCastException.
                ProcessRequestContext context = (ProcessRequestContext) request.getRequestContext();
                buildJoinSearchDialog(context.getIdCase(), context.getIdWorkItem(), dialog, request.getCurrentSearchValue());
            }        
        }finally{
            CCacheManager.UnregisterOperationCache();
        }

        log.logReturnValue("getSearchDialog", dialog);
        return dialog;
    }

    /**
     * Set the dialog form for configuration of a favorites search. 
     * 
     * @param dialog FavoritesSearchDialog object.
     */
    private void buildFavoritesSearchDialog(SearchDialog dialog)
    {
    	log.logParameters("buildFavoritesSearchDialog", dialog);
    	
        // The favorites dialog is just the attribute filter form plus RETURN and SEARCH buttons,
        // added in that order.
        Form form = buildAttributeForm(dialog);

        dialog.addControl(form);

        dialog.addButton(DialogButton.ButtonType.RETURN);            
        dialog.addButton(DialogButton.ButtonType.SEARCH);            
    }
    
    /**
     * Set the dialog form for simple configuration of a search list. 
     * 
     * @param dialog SearchListDialog object.
     */
    private void buildSearchListDialog(
                        SearchDialog dialog, 
                        ValueTO currentSearchValue)
    {
    	log.logParameters("buildSearchListDialog", dialog, currentSearchValue);
    	
        // Produces the nesting displayForm > tab (id 1) > [filter group (9991) holding the
        // attribute form, selection group (9992) holding the search list]. These fixed ids are
        // local to this dialog.
        Form displayForm = new Form();
        displayForm.setId(9999);

    	//Building filterForm
        Form form = buildAttributeForm(dialog);
        
        Container mainTab = new Container();
    	mainTab.setId(1);
    	mainTab.setContainerType(ContainerType.TAB);
        // Uses the same resource key as the tab built for join search dialogs, so both dialog
        // kinds share one tab caption.
        mainTab.setDisplayName(CResourceManager.get_RM().GetString("JoinSearchTabName"));
    	
        Container formGroup = new Container();
        formGroup.setId(9991);
        formGroup.setContainerType(ContainerType.GROUP);
        ResourceManager resouceManager = new ResourceManager();

        // The factory only produces a SearchListDialog for a SearchList control. Any other control
        // type would fail this cast.
        SearchList searchControl = (SearchList) dialog.getSearchControl();
    	int idEnt = searchControl.getIdRelatedEntity();
    	EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        Entity entity = entityFacade.find(idEnt);
        // The group caption comes from the localized metadata resource for the entity's display
        // name. The entity's own display name is passed in as well.
        String groupDisplayName = resouceManager.getMetadataResourceValue(EMetadataType.ENTITY, "entDisplayName", idEnt, entity.getEntDisplayName());

        formGroup.setDisplayName(groupDisplayName);
        formGroup.addControl(form);
        
        mainTab.addControl(formGroup);
    	
        displayForm.addControl(mainTab);


        //Building selectedForm
    	SearchListBuilder searchListBuilder = ModelServiceLocator.getInstance().getSearchListBuilder();
    	SearchList searchList = null;
        try {
            // When no current value exists, the builder gets an empty list rather than null.
            ArrayList<Integer> currentValues = new ArrayList<Integer>();
            if(currentSearchValue != null){
                // The current value must hold an ArrayList of Integer. Any other value type fails
                // this unchecked cast.
                currentValues = (ArrayList<Integer>) currentSearchValue.getValue();
            }
            searchList = searchListBuilder.createSearchListForDialog( (SearchList) dialog.getSearchControl(), currentValues);
        } catch (RenderException ex) {
            // A failure here surfaces as an unchecked PriroVanRuntimeException, because this
            // method declares no checked exceptions.
            throw new PriroVanRuntimeException("Unable to create the serach dialog", ex);
        }
    	
    	Container selectedGroup = new Container();
    	selectedGroup.setId(9992);
    	selectedGroup.setContainerType(ContainerType.GROUP);
        selectedGroup.setDisplayName(CResourceManager.get_RM().GetString("SimpleList_Selection_Header"));
        selectedGroup.addControl(searchList);
    	
    	// The selection group is added after the filter group, so it becomes the tab's second
    	// child.
    	mainTab.addControl(selectedGroup);
    	
    	// Create visualization information for controls
        AbstractProcessor processor = ProcessorFactory.getProcessor(displayForm);
    	processor.process();
    
    	// Unlike the favorites and join dialogs, which call addControl, this dialog replaces its
    	// whole form with the assembled display form.
    	dialog.setForm(displayForm);

		dialog.addButton(DialogButton.ButtonType.DONE);
        dialog.addButton(DialogButton.ButtonType.SEARCH);
        dialog.addButton(DialogButton.ButtonType.RETURN);            

    }
    
    /**
     * Builds an Attribute Form configuration of a search list or favorites search. 
     * 
     * @param dialog SearchDialog object.
     */
    private Form buildAttributeForm(SearchDialog dialog)
    {
    	log.logParameters("buildFavoritesSearchDialog", dialog);

        MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();

    	Form filterForm;

        // A non-zero display form id means the filter form is taken from metadata and processed.
        // Zero means a single-field form is built from the control's display data type.
        int idForm = dialog.getSearchControl().getIdDisplayForm();

        if (idForm != 0) 
        {
            filterForm = metadataService.getForm(idForm);

            AbstractProcessor processor = ProcessorFactory.getProcessor(filterForm);
            processor.process();
        }else
        {
        	// This branch needs an AttributeSearchControl, which carries the display attribute,
        	// its label and its data type.
        	AttributeSearchControl searchControl = (AttributeSearchControl) dialog.getSearchControl();
        	
            // The stored data type is narrowed to a byte and mapped to a DataType constant. For
            // example, a stored VARCHAR code selects the Text branch below.
            DataType type = DataType.BIGINT.convert((byte) searchControl.getDisplayDataType());
            
            //attributes
            
            filterForm = new Form();
            filterForm.setEditable(true);
            filterForm.setVisible(true);
            
            Control attributeControl = null;
            
            // Every integer and decimal type produces a Numeric field with a 40-character limit
            // that keeps the control's data type. CHAR, VARCHAR and TEXT produce a Text field
            // limited to 100 characters.
            switch (type) {
            	
				//integers
				case BIGINT:
				case INT:
				case SMALLINT:
				//decimals
				case DECIMAL:
				case NUMERIC:
				case MONEY:
				case FLOAT:
				case REAL:{
					Numeric numeric = new Numeric();
					numeric.setDataType(searchControl.getDisplayDataType());
					numeric.setMaxLength(40);
					attributeControl = numeric;
					break;
				}
				
				//Characters
				case CHAR:
				case VARCHAR:
				case TEXT:{
					Text text = new Text();
					text.setMaxLength(100);
					attributeControl = text;
					break;
				}
				
				default:
					break;
            
            }
            
            // The single field is bound to the display attribute's XPath and made editable, so the
            // user can type the value to search for.
            attributeControl.setDescription("");
            attributeControl.setDisplayName(searchControl.getDisplayAttribLabel());
            attributeControl.setXpath(searchControl.getDisplayAttrib());
            attributeControl.setEditable(true);
            
            filterForm.addControl(attributeControl);
            
        }

    	return filterForm;
    }

    // Builds one query clause per filter entry and adds the control's own filter. If the combined
    // query is rejected it retries without that filter, and it applies the filter in memory
    // whenever it was not part of the query that ran. For example, {"a.b": "x", "n": 5} yields
    // "UPPER(o.P) like :a_b AND o.Q = :n ", where P and Q are the mapped property names. Clause
    // order follows HashMap iteration order.
    private List<BaseEntity> filterEntities(HashMap<String, Object> filterData, int idRelatedEntity, SearchControl search) throws BABeanUtilsException, PersistenceMetadataException {
    	log.logParameters("filterEntities", filterData, idRelatedEntity, search);

        StringBuilder filterExpression = new StringBuilder();
        for (Map.Entry<String, Object> entry : filterData.entrySet())
        {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Keys are spliced into the query text as parameter names. Only dotted Java-identifier
            // paths get this far, so nothing else can reach the expression.
            if (!isAttributePath(key))
            {
                throw new IllegalArgumentException("Invalid filter attribute: " + key);
            }

            // The XPath-style key is converted to a property name, and virtual attributes of the
            // related entity are mapped to their real properties.
            String propertyName = BAPropertyUtils.getPropertyAttributeName(key);
            propertyName = MetadataHelper.mapVirtualAttributes(propertyName, idRelatedEntity);
            
            // String values are matched case-insensitively with LIKE. getDialogEntities uppercases
            // the bound value and adds the wildcards, so the two methods must stay in step.
            if (value instanceof String)
            {
                // Dots become underscores in the parameter name. getDialogEntities applies the
                // same replacement when it binds values, so the names match.
                filterExpression.append("UPPER(o.").append(propertyName).append(") like :").append(key.replaceAll("\\.", "_")).append(" AND ");
            }else {
                filterExpression.append("o.").append(propertyName).append(" = :").append(key.replaceAll("\\.", "_")).append(" AND ");
            }
        }
        String expression = filterExpression.toString();
        if (expression.length() > 0)
        {
            // Drops the last four characters, "AND ", of the final " AND ", which leaves one
            // trailing space. With empty filter data the expression stays empty.
            expression = expression.substring(0, expression.length() - 4);
        }

        boolean filterApplied = false;
        String controlFilter = search.getFilter();
        String ejbFilter = null;
        // A control filter that cannot be converted to a query filter is not an error here.
        // filterApplied stays false, and the filter is applied in memory later.
        if (controlFilter != null && controlFilter.trim().length() > 0)
        {
            try
            {
                ejbFilter = MetadataHelper.getEJBFilterFromXPathFilter(controlFilter, idRelatedEntity);
                filterApplied = true;
            }catch(InvalidEJBFilterExpresssion filterEx)
            {
                filterApplied = false;
            }
        }
        String fullExpression = expression;
        if (filterApplied)
        {
            // " AND " is inserted only when there are attribute clauses. With no filter data, the
            // converted filter becomes the entire expression.
            fullExpression += fullExpression.length()>0? " AND ": "";
            fullExpression += ejbFilter;
        }

        List<BaseEntity> baseEntities = null;
        try
        {
            // First attempt: the attribute clauses and the converted control filter in one query.
            baseEntities = getDialogEntities(fullExpression, filterData, search, idRelatedEntity);
        }catch(InvalidEJBFilterExpresssion ex)
        {
            // If no control filter was added, the two expressions are equal and a retry would fail
            // the same way, so the error is rethrown as unchecked.
            if (expression.equals(fullExpression))
            {
                throw new RuntimeException(ex);
            }else
            {
                try
                {
                    // Second attempt with attribute clauses only. filterApplied is reset so that
                    // the in-memory pass below still applies the control filter.
                    baseEntities = getDialogEntities(expression, filterData, search, idRelatedEntity);
                    filterApplied = false;
                }catch(InvalidEJBFilterExpresssion epxEx)
                {
                    // If the retry also fails, the exception from the first, combined query is the
                    // one wrapped.
                    throw new RuntimeException(ex);
                }
            }
        }

        // This in-memory pass runs whenever the control filter was not pushed into the query,
        // whether it could not be converted or the combined query failed. The filter is passed to
        // BAPropertyUtils.filterCollection in its XPath form.
        if (!filterApplied && controlFilter != null && controlFilter.length() >0)
        {
            baseEntities = (List<BaseEntity>)BAPropertyUtils.filterCollection(baseEntities, controlFilter);
        }
        
        return baseEntities;
    }

    // Accepts only dot-separated segments that are each a non-empty Java identifier. The -1 limit
    // keeps trailing empty segments, so "a." and "a..b" are rejected. "order.total" passes, while
    // "a b", "1x" and "" fail.
    private static boolean isAttributePath(String path)
    {
        if (path == null || path.length() == 0)
        {
            return false;
        }
        for (String segment : path.split("\\.", -1))
        {
            if (segment.length() == 0 || !Character.isJavaIdentifierStart(segment.charAt(0)))
            {
                return false;
            }
            for (int i = 1; i < segment.length(); i++)
            {
                if (!Character.isJavaIdentifierPart(segment.charAt(i)))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Tries to find a filter control (user attribute) in the filter form of the dialog.
     * The search is recursively in the filter form.
     * @param filterForm The container control to find the filter control
     * @param attribute The attribute name wich is the identifier of the filter field
     * @return The filter control or null if the attribute is not found
     */
    private Control findFilterControl(ContainerControl filterForm, String attribute)
    {
    	log.logParameters("findFilterControl", filterForm, attribute);
    	
        // Depth-first search in control order. The first control whose relative XPath equals the
        // attribute wins.
        Control filterControl = null;
        for (GenericControl control : filterForm.getControls())
        {
            if (control instanceof Control)
            {

                String controlXPath = ((Control)control).getXpath();
                // Inside a Form with an XPath, a child's XPath is made relative by cutting the
                // form's XPath and one separator. For example, form "order" and control
                // "order.total" give "total". This happens only when the control's XPath is longer
                // than the form's.
                if (filterForm instanceof Form )
                {
                    String filterFormXPath = ((Form)filterForm).getXpath();
                    if (filterFormXPath != null && filterFormXPath.length() > 0
                            && controlXPath.length() > filterFormXPath.length())
                    {
                        controlXPath = controlXPath.substring(filterFormXPath.length() + 1);
                    }
                }

                if (attribute.equals(controlXPath))
                {
                    filterControl = (Control)control;
                    break;
                }
            }else if (control instanceof ContainerControl)
            {
                filterControl = findFilterControl((ContainerControl)control, attribute);
                if (filterControl != null)
                {
                    break;
                }
            }
        }
        
        return filterControl;
    }

   
    /**
     * Gets the entities for a dialog search list
     * @param expression
     * @param filterData
     * @param search
     * @param idRelatedEntity
     * @return The list of entities 
     * @throws PersistenceMetadataException
     * @throws InvalidEJBFilterExpresssion 
     */
    private List<BaseEntity> getDialogEntities(String expression, HashMap<String, Object> filterData, SearchControl search, int idRelatedEntity) 
                    throws PersistenceMetadataException, InvalidEJBFilterExpresssion
    {
    	log.logParameters("getDialogEntities", expression, filterData, search, idRelatedEntity);
    	
        // Binds one parameter per filter entry, using the same dotted-to-underscore names that
        // filterEntities wrote into the expression.
        WhereExpression whereExpression = new WhereExpression(expression);
        for (Map.Entry<String, Object> entry : filterData.entrySet())
        {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Strings become prefix patterns, or contains patterns when the control uses full
            // search, and are then uppercased to match UPPER(o.x). For example, "ab" gives "AB%",
            // or "%AB%" with full search. Non-string values are bound unchanged.
            if (value instanceof String)
            {
                value = value.toString() + "%";
                if(search.useFullSearch())
                { 
                	value = "%" + value.toString();
                }

                value = ((String)value).toUpperCase();
            }
            
            whereExpression.createParameter(key.replaceAll("\\.", "_"), value);
        }
        // Loads the related entity's rows that match the expression and the bound parameters.
        List<BaseEntity> baseEntities = PersistenceManagerFactory.getPersistenceManager().getEntities(idRelatedEntity, whereExpression);

        log.logReturnValue("getDialogEntities", baseEntities);
        return baseEntities;
    }
    
    
    // Removes Controls that are not editable or whose editable rule is 0. Nested Forms are cleaned
    // recursively. Children of any other kind stay in place and are not searched into.
    private void removeNonEditablecontrols(Form form){
    	log.logParameters("removeNonEditablecontrols", form);
    	
    	// Removals are collected first and applied after the loop. Removing from getControls()
    	// while iterating over it would throw a ConcurrentModificationException.
    	ArrayList<Control> controlsToRemove = new ArrayList<Control>();

    	for( GenericControl control: form.getControls()){
    		if( control instanceof Form ){    			
    			removeNonEditablecontrols((Form)control);
    		}else if( control instanceof Control ){
    			if( !((Control) control).getEditable() || ((Control) control).getEditableRule() == 0){
    				controlsToRemove.add((Control) control);
    			}
    		}
    	}
    	
        for (Control control: controlsToRemove){
                form.getControls().remove(control);
        }
    	
    }
    
    /**
     * Set the dialog form fon simple configuration of a join search. 
     * 
     * @param dialog JoinSearchDialog object.
     * @throws RenderException 
     */    
    private void buildJoinSearchDialog(int idCase, int idWorkitem, SearchDialog dialog, ValueTO currentSearchValue) throws RenderException {
    	log.logParameters("buildJoinSearchDialog", new Object[]{ dialog });
    	
    	// The dialog's search control is the control-side JoinSearchDialog class. It shares a
    	// simple name with the imported dialog class, so it is fully qualified.
    	PriroVan.bpm.render.model.controls.JoinSearchDialog joinSearchControl =
    		(PriroVan.bpm.render.model.controls.JoinSearchDialog) ((JoinSearchDialog)dialog).getSearchControl();
    	
        MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();

        Form filterForm;

        // The form is chosen in this order: an explicit display form id, then a built form for
        // entity id 1, then the related entity's default form.
        int idForm = joinSearchControl.getIdDisplayForm();
        
        if (idForm != 0) 
        {
            filterForm = metadataService.getForm(idForm);
        }
        else {
            if (joinSearchControl.getIdRelatedEntity() == 1) {
                filterForm = getWFUSERDisplayForm();
            }else {
                filterForm = metadataService.getFormByIdEntity(joinSearchControl.getIdRelatedEntity());
            }
        }
        // The form is processed before post-processing, because post-processing reads each
        // control's visible rule and then overrides its visibility, requirement and editability.
        AbstractProcessor processor = ProcessorFactory.getProcessor(filterForm);
    	processor.process();
        
        // create control information
        filterForm = postProcessJSDDisplayForm(filterForm, joinSearchControl);
    	
        // Runs after post-processing. The removal then acts on the restructured form and still
        // drops controls whose editable rule is 0.
        removeNonEditablecontrols(filterForm);
        
        if (currentSearchValue != null)
        {
            String attribute = currentSearchValue.getXpath();
            // The value's XPath must start with the control's XPath plus one separator. For
            // example, control "customer" and value "customer.code" give the filter key "code".
            attribute = attribute.substring(joinSearchControl.getXpath().length() + 1);

            HashMap<String, Object> filterData = new HashMap<String, Object>();
            filterData.put(attribute, currentSearchValue.getValue());
            // The same search the SEARCH button would run, using this one value, so the dialog
            // opens with its results already filled in.
            SearchResponseInfo responseInfo = doSearch(joinSearchControl, filterData);
            dialog.setResultControl(responseInfo.getControl());
            
            // If a matching filter field exists, it is prefilled so the user can see which value
            // produced the results.
            Control filterControl = findFilterControl(filterForm, attribute);
            if (filterControl != null)
            {
                filterControl.setValue(currentSearchValue.getValue());
            }
        }

        dialog.addControl(filterForm);
                
        dialog.addButton(DialogButton.ButtonType.RETURN);            
        dialog.addButton(DialogButton.ButtonType.SEARCH);
        // CREATENEW is added after RETURN and SEARCH, and only when the control allows new
        // entries.
        if(joinSearchControl.getAllowNew()){
        	dialog.addButton(DialogButton.ButtonType.CREATENEW);
        }
    }
    
    /**
     * Does the same function as method postProcessJSDDisplayForm but for container instead of form
     * @param container
     */
    private RenderList<GenericControl> postProcessContainerJSDDisplayForm(ContainerControl container){
    	// Flattens nested containers into a single list and drops the container nodes themselves.
    	// Link, join grid, join search, favorites and upload controls are discarded. Fields whose
    	// visible rule is not 1 are also dropped.
    	log.logParameters("postProcessContainerJSDDisplayForm", container);
    	
        RenderList<GenericControl> processedControls = new RenderList<GenericControl>();
        
        Control c=null;
        for(GenericControl gc: container.getControls()){
        	if( gc instanceof ContainerControl){
        		ContainerControl innerContainer = (ContainerControl)gc;
                RenderList<GenericControl> innerControls = postProcessContainerJSDDisplayForm(innerContainer);
                processedControls.addAll(innerControls);
        	}
        	else if( gc instanceof Link || gc instanceof JoinGrid || gc instanceof JoinSearch || 
        			 gc instanceof JoinSearchDialog || gc instanceof FavoritesCombo || gc instanceof Upload ){
        		//These controls are not allowed in the join search dialog,
        		//so they are not added to the result form and the next fields are processed
        	}
        	else{
        		// Every surviving Control is forced visible, optional and editable, whatever its
        		// form definition said.
        		if( gc instanceof Control){
        			c = (Control)gc;
        			
        			//skip fields whose visible rule is not 1
        			if( c.getVisibleRule() != 1 ){
        				continue;
        			}
        		
                    //Always on the join search dialog attributes should be visible
                    c.setVisible(true);
                    //Always on the join seach dialog attributes should not be required
                    c.setRequired(false);
                    //Always on the join seach dialog attributes should be editable
                    c.setEditable(true);
                }
        		//others like labels 
        		processedControls.add(gc);
        	}
        }
        
        log.logReturnValue("postProcessContainerJSDDisplayForm", processedControls);
        
        return processedControls;
    }
    
    // Rebuilds the form as one tab holding one group that contains the flattened controls. The
    // same Form instance is changed in place and returned.
    private Form postProcessJSDDisplayForm(Form displayForm, PriroVan.bpm.render.model.controls.JoinSearchDialog jsDialog){
    	log.logParameters("postProcessJSDDisplayForm", displayForm, jsDialog);
    	
		displayForm.setVisible(true);
		displayForm.setEditable(true);
		
		//first filter the form of controls not allowed in the join search dialog
        RenderList<GenericControl> processedControls = postProcessContainerJSDDisplayForm(displayForm);
        
        Container defaultGroup = new Container();
        defaultGroup.setContainerType(ContainerType.GROUP);
        
        //Set the group display name resource
        int idRelatedEntity = jsDialog.getIdRelatedEntity();
        ResourceManager resourceManager = new ResourceManager();
        EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        Entity entity = entityFacade.find(idRelatedEntity);
        // The group caption is the localized display name of the related entity, looked up the
        // same way as in buildSearchListDialog.
        String groupDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY, "entDisplayName", idRelatedEntity, entity.getEntDisplayName());
        defaultGroup.setDisplayName(groupDisplayName);
        
        defaultGroup.setControls(processedControls);
        defaultGroup.setId(1);
        
        Container defaultTab = new Container();
        defaultTab.setContainerType(ContainerType.TAB);
        String tabDisplayName = CResourceManager.get_RM().GetString("JoinSearchTabName");
        defaultTab.setDisplayName(tabDisplayName);
        defaultTab.setId(1);
        
        defaultTab.addControl(defaultGroup);
        
        //Adds the controls in a default tab and default group to render them properly
        displayForm.getControls().clear();
        displayForm.addControl(defaultTab);        

        log.logReturnValue("postProcessJSDDisplayForm", displayForm);
        return displayForm;
    }

    /**
     * Performs the ordering of entities for join search dialog.
     * @param entities Entities to order
     * @param search The search control
     * @return The list sorted
     */
    private List<BaseEntity> sortList(List<BaseEntity> entities, SearchControl search)
    {
    	log.logParameters("sortList", entities, search);
        // The list is returned unchanged unless the control is a join search dialog control with a
        // non-blank order attribute.
        List<BaseEntity> sortedList = entities;
        if (search instanceof PriroVan.bpm.render.model.controls.JoinSearchDialog)
        {

            PriroVan.bpm.render.model.controls.JoinSearchDialog searchControl = (PriroVan.bpm.render.model.controls.JoinSearchDialog)search;

            if (searchControl.getOrderAttrib() != null && searchControl.getOrderAttrib().trim().length() > 0)
            {
                String orderAttrib = searchControl.getOrderAttrib();

                // Sort by order attribute.
                BEComparerUnit unit = new BEComparerUnit();
                unit.setXpath(orderAttrib);
                // A single sort key on the order attribute with order type true. Its values are
                // localized through EntityLocalizator before comparison.
                unit.setOrderType(true);
                unit.setEntityLocalizator(new EntityLocalizator());

                ArrayList<BEComparerUnit> units = new ArrayList<BEComparerUnit>();
                units.add(unit);

                sortedList = BaseEntityUtil.sortList(entities, units);
            }
        }

        log.logReturnValue("sortList", sortedList);
        return sortedList;
    }
    
    /**
     * Performs the search of data with the given search control.
     * 
     * @param search A SearchControl object with search configuration.
     * @param filterData HashMap with filter data to use in search.
     *  
     * @return SearchResponseInfo object with the result grid.
     * 
     * @throws RenderException if you could not Perform the search.
     */
    public SearchResponseInfo doSearch(SearchControl search, HashMap<String, Object> filterData) throws RenderException{
    	log.logParameters("doSearch", search, filterData);
    	
        try
        {
            int idRelatedEntity;
            
            // Only attribute search controls and join search dialog controls carry a related
            // entity id. Any other control type is rejected.
            if (search instanceof AttributeSearchControl)
            {
                idRelatedEntity = ((AttributeSearchControl)search).getIdRelatedEntity();
            }
            else if (search instanceof PriroVan.bpm.render.model.controls.JoinSearchDialog)
            {
                idRelatedEntity = ((PriroVan.bpm.render.model.controls.JoinSearchDialog)search).getIdRelatedEntity();
            }
            else
            {
                throw new IllegalArgumentException("Class " + search.getClass() + " not supported.");
            }
            
            // Results are filtered, then sorted, then turned into a grid. The control must also be
            // a Control for the grid cast.
            List<BaseEntity> baseEntities = filterEntities(filterData, idRelatedEntity, search);
            baseEntities = sortList(baseEntities, search);
	
	        JoinGridSimple grid = createGrid((Control) search, baseEntities);
	        
	        SearchResponseInfo responseInfo = new SearchResponseInfo();
	        responseInfo.setControl(grid);

	        log.logReturnValue("doSearch", responseInfo);
	        return responseInfo;	    
        } catch (BABeanUtilsException e)
        {
            // Bean property errors raised while filtering in memory are rethrown as unchecked.
            throw new PriroVanRuntimeException(e);
        }
    }
    
    
    /**
     * Performs the search of data in accordance with filterData received.
     * 
     * @param request SearchRequestInfo object.
     *  
     * @return SearchResponseInfo object with the result grid.
     * 
     * @throws RenderException if you could not Perform the search.
     */    
    public SearchResponseInfo doSearch(SearchRequestInfo request) throws RenderException {
    	log.logParameters("doSearch", new Object[]{ request });
        
    	SearchResponseInfo responseInfo = null;
        try
        {
            // Same cache and locale bracket as getSearchDialog, so a direct search call also
            // always releases the operation cache.
            CCacheManager.RegisterOperationCache();
            LocaleCache.setUser18NLocale(request.getI18nLocale());

            SearchControl search = request.getSearchControl();
            ProcessRequestContext requestContext = (ProcessRequestContext)request.getRequestContext();
            
            responseInfo = doSearch(search, request.getFilterData());
        }
        finally{
            CCacheManager.UnregisterOperationCache();
        }
        
        log.logReturnValue("doSearch", responseInfo);
        return responseInfo;
    }
    
    /**
     * Creates a JoinGridSimple from the search control and an 
     * already loaded list of data. 
     * 
     * @param search SearchControl object.
     * @param values Collection with loaded data.
     * 
     * @return JoinGridSimple object.
     */
    private JoinGridSimple createGrid(Control search, Collection<BaseEntity> values) throws RenderException {
    	log.logParameters("createGrid", search, values);
    	
        // The result grid is read-only, cannot be filtered, shows 10 rows per page and uses the
        // fixed id 19999. Its value is the entity list as passed in.
        JoinGridSimple grid = new JoinGridSimple();
        grid.setId(19999);
        grid.setAllowFilter(false);
        grid.setEditable(false);
        grid.setPageSize(10);            
        grid.setValue(values);
        
        GridColumn column = new GridColumn();
        GridSelectColumn selectControl = null;
        // The first column selects a row. Search lists get a select control that knows their
        // display attribute, query form controls get the query-form variant, and everything else
        // gets the plain GridSelectColumn.
        if (search instanceof SearchList)
        {
            selectControl = new SearchListSelectControl();
            ((SearchListSelectControl)selectControl).setDisplayAttribute(((SearchList)search).getDisplayAttrib());
        }else if ( search instanceof QFControl)
        {
            selectControl = new PriroVan.bpm.render.model.controls.queryform.GridSelectColumn();
            
        }
        else {
            selectControl = new GridSelectColumn();
        }
        // The label is the literal "Select", not a localized resource.
        selectControl.setLabel("Select");
        // Links the select column back to the control that started the search, so a selection can
        // be returned to that control.
        selectControl.setSourceControl(search);
        
        column.setControl(selectControl);
        grid.addColumn(column);
        
        Integer idForm = null;
        Integer idRelatedEntity = null;

        if (search instanceof SearchList)
        {
            SearchList searchList = (SearchList)search;
            // Only a positive display form id counts, so 0 falls back to the related entity.
            if (searchList.getIdDisplayForm() > 0)
            {
                idForm = searchList.getIdDisplayForm();
            }
            idRelatedEntity = searchList.getIdRelatedEntity();
        }else if (search instanceof PriroVan.bpm.render.model.controls.JoinSearchDialog)
        {
            PriroVan.bpm.render.model.controls.JoinSearchDialog joinSearchDialog =
                (PriroVan.bpm.render.model.controls.JoinSearchDialog)search;
            if (joinSearchDialog.getIdDisplayForm() > 0)
            {
                idForm = joinSearchDialog.getIdDisplayForm();
            }
            idRelatedEntity = joinSearchDialog.getIdRelatedEntity();
        }

        //Favorites combos only show a column with the display attribute,
        //other controls take their columns from the display form
    	if(search instanceof FavoritesCombo){
            GridColumn columnDisplay = new GridColumn();
            
            Text textDisplay = new Text();
            textDisplay.setDataType(DataType.VARCHAR.ordinal());
            textDisplay.setDisplayName(search.getDisplayName());
            textDisplay.setEditable(false);
            textDisplay.setXpath(((AttributeSearchControl)search).getDisplayAttrib());

            columnDisplay.setControl(textDisplay);
                        
            grid.addColumn(columnDisplay);
            
            //Set ordering in case of Attribute search list
            grid.setOrderAttrib(((AttributeSearchControl)search).getDisplayAttrib());  
    	}else{
	        
            grid.setEditable(false);

	        // The display form id is kept on the grid, and the same form supplies the columns
	        // below.
	        if (idForm != null)
	        {
	            grid.setIdDisplayForm(idForm);
	        }
	        
	        Form displayForm = null;
	        MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();

	        if (idForm != null) {
	            displayForm = metadataService.getForm(idForm);
	        }else {
	            // This happens when the control is neither a SearchList nor a join search dialog
	            // control, so no form or entity id was set.
	            if (idRelatedEntity == null){
	                throw new RenderException(search.getId(), "The idRelatedEntity is empty and does not have any Display Form defined.");
	            }
	            
	            // Entity id 1 uses the form built by getWFUSERDisplayForm instead of an entity
	            // default form.
	            if (idRelatedEntity == 1) {
	                displayForm = getWFUSERDisplayForm();
	            }else {
	                displayForm = metadataService.getFormByIdEntity(idRelatedEntity);
	            }
	        }
	        AbstractProcessor processor = ProcessorFactory.getProcessor(displayForm);
	        processor.process();
	        
	        // Null summary information is passed, because summary data is read only for JoinGridSM
	        // grids and this grid is a JoinGridSimple.
	        addJoinGridcolumns(grid, displayForm, null);
    	}
        log.logReturnValue("createGrid", grid);
        return grid;
    }
    
    // Walks the container tree in order and adds one column per remaining control. Hidden controls
    // go to the hidden column list, containers are flattened recursively, and a nested join grid
    // aborts with a RenderException. Labels, uploads and links with no XPath get no column.
    private void addJoinGridcolumns(JoinGrid jg, ContainerControl container, SummarizeInformationMD summarizeInformation) throws RenderException{
    	log.logParameters("addJoinGridcolumns", jg, container);

        for (GenericControl control: container.getControls() ){
                if( control instanceof Hidden ){
                        jg.getHiddenColumns().add((Hidden)control);
                        continue;
                }

                // The column is created before the type checks. Branches that continue simply
                // discard it.
                GridColumn gridColumn = new GridColumn();
                if( control instanceof JoinGrid ){
                        throw new RenderException(jg.getId(), "Nested join grids are not supported.");
                }else if( control instanceof ContainerControl){ 
                        addJoinGridcolumns(jg, (ContainerControl)control, summarizeInformation);
                        continue;
                //None of these controls are added as columns
                }else if( control instanceof Label || control instanceof Upload || 
                        ( control instanceof Link && ((Link)control).getXpath() == null )){
                        continue;
                /**
                 * Change a control to readOnly if it is define in the JoinGrid.
                */
                }else if( control instanceof Control ){
                    // Controls become read-only for a JoinGridSM marked read-only and for every
                    // JoinGridSimple. Other grids keep each control's own editability.
                    if( jg instanceof JoinGridSM && ((JoinGridSM)jg).getReadOnly() ){
                                ((Control)control).setEditable(false);
                    }else if( jg instanceof JoinGridSimple){
                            //All join grids simple are read only
                            ((Control)control).setEditable(false);
                    }
                }
                gridColumn.setControl(control);
                
                // For summarizing grids, a column gets a summary operation with a caption when the
                // summary information has data for the control's XPath.
                if( jg instanceof JoinGridSM && control instanceof Control ){
                        SummarizeDataMD summarizeData = summarizeInformation.getData(((Control)control).getXpath());
                        if(summarizeData!=null){
                            GridColumn.SummaryOperation summaryOperation = gridColumn.new SummaryOperation();
                            summaryOperation.setCaption(summarizeData.getLabel());
                            summaryOperation.setOperation(summarizeData.getSummaryOperationType());
                            gridColumn.setSummaryOperation(summaryOperation);
                        }
                }
                jg.addColumn(gridColumn);
        }        
    }

    // Builds a one-field form for entity id 1 from its "fullName" attribute. The field is built by
    // the metadata builder chosen for that attribute's data type.
    private Form getWFUSERDisplayForm() {
        Form form = new Form();
        EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        Entity baseEntity = entityFacade.find(1);

        form.setDisplayName("");

        form.setConfirmationRequired(false);

        // The field's required rule is 1 only when entity 1 is of type PARAMETER, otherwise 0.
        boolean required = baseEntity.getEntityType() == EntType.PARAMETER;

        try
        {
            Attrib attribute = baseEntity.getAttribute("fullName");

            AbstractMDBuilder builder = MDBuilderFactory.getBuilder(DataType.BIGINT.convert((byte) attribute.getAttribType().intValue()));

            builder.build(baseEntity, attribute);

            GenericControl control = builder.getControl();
            if(control instanceof Control){
                Control ctrl = (Control)control;
                ctrl.setRequiredRule(required?1:0);
            }
            (
                    (SimpleControl) control).setId(99999);

            form.addControl(control);

        }catch(InvalidAttributeException ex)
        {
            // A missing "fullName" attribute becomes an IllegalArgumentException naming the
            // attribute and the entity's display name.
            throw new IllegalArgumentException(String.format("The attribute %s does not exist in the entity %s", "fullName", baseEntity.getEntDisplayName()));
        }

        return form;
    }
}
