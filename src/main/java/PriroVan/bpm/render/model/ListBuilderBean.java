package PriroVan.bpm.render.model;

import PriroVan.Cache.CCacheManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.data.DataModule;
import PriroVan.bpm.render.model.data.ScopeDataModule;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.rules.RuleFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * List Builder.
 * 
 */
@Stateless(name="ListBuilderBean")
@EJBs({
    // The names declared here are container references in this bean's environment; lookups such as
    // the service locators used below depend on them being present.
    @EJB(name="ejb/RuleFacade", beanInterface=RuleFacade.class),
    @EJB(name="ejb/EntitiesCollectionBuilder", beanInterface=EntitiesCollectionBuilder.class),
    @EJB(name="ejb/PersistenceManagerFacade", beanInterface=PersistenceManagerFacade.class) })
public class ListBuilderBean implements ListBuilder{
	
    private final Logger log = LoggerFactory.getLogger(ListBuilderBean.class);

    /**
	 * Method to get the filtered values list, with the list object defined in
	 * the form
	 *
	 * @param list
	 * @param dm
	 * @param wi
	 * @param xPathContext
	 */
	protected List<BaseEntity> getListValues(PriroVan.bpm.render.model.controls.List list, DataModule dm, CAPIWorkItem wi, String xPathContext) throws RenderException {
		
        log.logParameters("getListValues", list, dm, wi, xPathContext);
		List<BaseEntity> entities = null;
		entities = getFilteredValues(list, dm, wi, xPathContext);

        log.logReturnValue("getListValues", entities);

        return entities;
	}
	
	/**
     * Insert value on list.
     * @param list List to update
     * @throws RenderException 
     */
    public PriroVan.bpm.render.model.controls.List buildList(PriroVan.bpm.render.model.controls.List list, DataModule dm, CAPIWorkItem wi, String xPathContext, Locale userCulture) throws RenderException {

        // Runs before the columns are built, because createListColumn adds the business key column
        // only when a business attribute is set.
        log.logParameters("buildList", list);

        //Logic for set businessAttribute null in comboinput default is id
        if(list.getRenderType().equals(ComboType.COMBOINPUT)){
            // A combo input with no business attribute falls back to the "id" attribute typed as
            // an integer, so its business key column always has a value.
            if(list.getBusinessAttribute() == null){
                list.setBusinessAttribute("id");
                list.setBusinessAttributeDataType(DataType.INT.convert());
            }
        }
        
        //Before to fill the data on the list, verify if the someone want 
        //reuse code this method must be overriden to can manipulate the 
        //header of the list.
        createListColumn(list);

        // If the list's value is an integer then need to search the datavalue
        // target implement to set correctly the value as a list entity
        
        if(list.getValue() != null){

        	// Holds the key to look up when the value is not already an entity; it stays 0 only on
        	// the BaseEntity path, where it is never used.
        	int id = 0;
        	
            if(list.getValue() instanceof String){
            	// Throws NumberFormatException on text that is not an integer, such as "" or
            	// "12a"; that exception is not wrapped in a RenderException.
            	id = Integer.parseInt((String)list.getValue());
            } else if(list.getValue() instanceof Integer){
            	id = (Integer)list.getValue();
            } else if (list.getValue() instanceof BaseEntity){
                //Value is ok
            } else {
            	// Any other value type, for example a Long or a Date, stops rendering instead of
            	// being looked up.
            	throw new RenderException(list.getId(),String.format("The type %s is not supported as default value",list.getValue().getClass()));
            }
            
            if (!(list.getValue() instanceof BaseEntity))
            {
                // Requires dm to be a ScopeDataModule, otherwise this cast fails; the entity is
                // read in that module's scope.
                BaseEntity entity = PersistenceManagerFactory.getPersistenceManager(
                            ((ScopeDataModule)dm).getScope()).find(list.getIdRelatedEntity(),id);
                    // After this point a non-null value is always a BaseEntity, which
                    // updateListFromValue relies on when it casts the value.
                    list.setValue(entity);
                
            }
        }
        
        List<BaseEntity> entities;
        
        // A list that cannot be edited shows only its current value, which updateListFromValue
        // adds to the empty list below.
        if(list.getEditable()){
            entities = getListValues(list, dm, wi, xPathContext);
        } else {
            entities = new ArrayList<BaseEntity>();
        }
        
        //Check that the current selected value is in the list item and add it if not exists.
        updateListFromValue(list, entities);
        
        // Executes the Calculate records values
        list = fillListEntityValues(list,entities,userCulture);
        
        log.logReturnValue("buildList", list);

        return list;
    }
    
    /**
     * Method to create the table list columns.
     * Many implementation can override this method to control the list header 
     * 
     * @throws RenderException 
     */
    protected void createListColumn(PriroVan.bpm.render.model.controls.List list) throws RenderException {
    	
    	log.logParameters("createListColumn",list);
    	
   		// Filled in order: display column first, then the optional additional column, then the
   		// business key column, so position 0 is always the display attribute.
   		ListColumn column = null;
        ArrayList<ListColumn> listColumns = new ArrayList<ListColumn>();
    	
	   	 //Column for the display attribute
	    column = new ListColumn();
	    column.setAttribute(list.getDisplayAttrib());
	    // The stored data type is cast to a byte before conversion, so a code above 127 wraps
	    // around, for example 200 becomes -56.
	    column.setDataType(DataType.BIGINT.convert((byte)list.getDisplayDataType()));
	    
	    listColumns.add(column);
	    
	    //Add column for additionalAtrib definition
	    if (list.getAdditionalAttrib() != null && list.getAdditionalAttrib().length() > 0) {
	    	column = new ListColumn();
	    	column.setAttribute(list.getAdditionalAttrib());
	        column.setDataType(DataType.BIGINT.convert((byte)list.getAdditionalDataType()));
	        listColumns.add(column);
	    }
	    
	    //Add a required column for the business key attribute
	    if(list.getBusinessAttribute() != null && list.getBusinessAttribute().length() > 0){
	    	column = new ListColumn();
	        // For a business attribute "id" this gives the column name "Business key:id".
	        column.setColumnName(new StringBuilder("Business key:").append(list.getBusinessAttribute()).toString());
	        column.setRequired(true);
	        
	    	column.setAttribute(list.getBusinessAttribute());
	        column.setDataType(DataType.BIGINT.convert((byte)list.getBusinessAttributeDataType()));
	        listColumns.add(column);
	    }
	    list.setListColumns(listColumns);
    	
    }
	

    
    /**
     * Get the filtered list values
     *
     * @param list        : The control List
     * @param wi          : Workitem handler
     * @param xPathContext: Context to search the dependent field value
     * @return List<BaseEntity> : Collection of values
     */
    private List<BaseEntity> getFilteredValues(PriroVan.bpm.render.model.controls.List list, DataModule dm, CAPIWorkItem wi, String xPathContext) throws RenderException
    {
 		
		log.logParameters("getFilteredValues", list, dm, wi, xPathContext);
		
		EntitiesCollectionBuilder entitiesCollectionBuilder =
    		ModelServiceLocator.getInstance().getEntitiesCollectionBuilder();
		
		List<BaseEntity> entities  = entitiesCollectionBuilder.getFilteredValues(list,dm,wi, xPathContext);

		log.logReturnValue("getFilteredValues",entities);

        return entities;
    }
	
    /**
     * If a value is defined as List default value this 
     * method can search and insert on list in the correct position 
     * @param list
     * @param entities
     */
    protected void updateListFromValue(PriroVan.bpm.render.model.controls.List list,List<BaseEntity> entities){
    	
    	log.logParameters("updateListFromValue",list,entities);
    	
    	Object currentValue = list.getValue();
    	
    	
    	// Stays null when the value is neither an entity nor an Integer, and the branch below
    	// never throws because it tests this same null id.
    	Integer id = null;
    	
    	//Assure originals instance to use current reference instead duplicated
    	//entity object
    	if(currentValue instanceof BaseEntity){
    		id = ((BaseEntity)currentValue).getId();
    	} else if (currentValue instanceof Integer){
    		id = (Integer)currentValue;
    	} else if (id!=null){
    		throw new IllegalArgumentException("The currentValue is from type %s and it's not recognized as a right value.");
    	}

    	// Casts without a type check; buildList has already turned any non-null value into a
    	// BaseEntity before calling this method.
    	BaseEntity actualValue = (BaseEntity)list.getValue();
    	boolean exists = false;
    	//Add the actual value to the list values
    	if(actualValue != null){
    		//Verify that the actual value is not already in the list
    		for (BaseEntity baseEntity : entities) {
				// Compares by id, so an entity already returned by the filter is not added twice,
				// even when it is a different instance.
				if(baseEntity.getId() == id.intValue()){
					exists = true;
					break;
				}
			}
    		
    		if(!exists){
    			// The current value is appended at the end of the list, after the filtered items,
    			// not sorted into place.
    			entities.add(actualValue);
    		}
    	}
    }
    
    /**
     * This method iterate all list items and execute
     * the rule identified to each one to obtain the final 
     * calculated values
     * @param listEntity List control
     * @param entities List values
     * @param i18nLocale Current user locale
     * @throws RenderException Render exception
     */
    public PriroVan.bpm.render.model.controls.List fillListEntityValues(PriroVan.bpm.render.model.controls.List listEntity,List<BaseEntity> entities, Locale i18nLocale) throws RenderException{
    	
		log.logParameters("fillListEntityValues",listEntity,entities);

    	try{
    		
	    	// The operation cache and the user locale are set only for the rule evaluation inside
	    	// this block; the finally block always unregisters the cache, even when the builder
	    	// throws.
	    	CCacheManager.RegisterOperationCache();
    		LocaleCache.setUser18NLocale(i18nLocale);

    		EntitiesCollectionBuilder entitiesCollectionBuilder =
		        		ModelServiceLocator.getInstance().getEntitiesCollectionBuilder();
    		
    		listEntity = (PriroVan.bpm.render.model.controls.List)entitiesCollectionBuilder.fillListEntityValues(listEntity, entities);
	    	
	    	
    	}finally{
    		CCacheManager.UnregisterOperationCache();
    	}
    	
		log.logReturnValue("fillListEntityValues",listEntity);

    	return listEntity;
		
    }

}
