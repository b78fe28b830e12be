/*
 * Stateless bean that builds list items and resolves list values. getItemValueTOs picks the
 * entities to show, then hands them to EntitiesCollectionBuilder to build the item transfer
 * objects. An editable list queries the entity type with its own filter, plus a match on the
 * parent list's value when it has a parent. A read-only list loads only its current value.
 * getListValue looks up a raw list value through the persistence manager.
 */
package PriroVan.bpm.render.model;

import PriroVan.Cache.CCacheManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.ListEntity;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.rules.RuleFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name="ListFacadeBean")
@EJBs({
    @EJB(name="ejb/RuleFacade", beanInterface=RuleFacade.class),
    @EJB(name="ejb/EntitiesCollectionBuilder", beanInterface=EntitiesCollectionBuilder.class),
    @EJB(name="ejb/PersistenceManagerFacade", beanInterface=PersistenceManagerFacade.class) })
public class ListFacadeBean implements ListFacade{
	
	private final Logger log = LoggerFactory.getLogger(ListFacadeBean.class);

    /**
     * @param listEntity
     * @param i18nLocale
     * @return
     * @throws RenderException
     */
    public ArrayList<ItemValueTO> getItemValueTOs(ListEntity listEntity, Locale i18nLocale) throws RenderException{
        
        log.logParameters("getItemValueTOs",listEntity);
        
        ListEntity parentList = listEntity.getParentListEntity();
        List<BaseEntity> entities = null;
        ArrayList<ItemValueTO> listValues = null;
        
        try{
        
	        // The operation cache is always unregistered in the finally block, even when loading
	        // or building throws.
	        CCacheManager.RegisterOperationCache();
            LocaleCache.setUser18NLocale(i18nLocale);
	        
	        String filter = null;
	        
	        if(listEntity.getEditable()){
		        //Populating the dependent list
                filter = listEntity.getFilter();
		        	
		        //Determine the list entity value if has parent entity
		        if(parentList != null){
		        	// The parent list's value must be a non-null Integer; a null value fails on
		        	// unboxing and any other type fails on the cast.
		        	int parentValue = (Integer)parentList.getValue();
		        	if(filter != null && filter.length() > 0){
		        		// Percent signs in the own filter are doubled so the String.format call
		        		// below keeps them literal. For example, "name LIKE 'A%'" with foreign
		        		// attribute parentId and parent value 7 becomes "(name LIKE 'A%') AND
		        		// (parentId = 7)".
		        		filter = new StringBuilder("(").append(filter.replace("%", "%%")).append(") AND (%s = %s)").toString();
		        	} else {
		        		// With no own filter, the same values give just "parentId = 7".
		        		filter = "%s = %s";
		        	}
		        	//Add the foreign attribute condition on the parent value.
		            filter = String.format(filter, listEntity.getForeignAttrib(),parentValue);
                }
		        	//Get entities list from current filters
			    entities = PersistenceManagerFactory.getPersistenceManager().getEntities(listEntity.getIdEnt(), filter);
	        } else {
	        	
	        	//The list is not editable so just the current value will be displayed
	        	entities = new ArrayList<BaseEntity>();
	        	// A read-only list with no value yields an empty entity list.
	        	if(listEntity.getValue() != null){
		        	//Only one for value list
		        	BaseEntity entity = PersistenceManagerFactory.getPersistenceManager().find(
		        			listEntity.getIdEnt(),listEntity.getValue());
		        	entities.add(entity);
	        	}
	        }
		   
		    EntitiesCollectionBuilder entitiesCollectionBuilder =
		    		ModelServiceLocator.getInstance().getEntitiesCollectionBuilder();
		    // The builder turns the chosen entities into the returned item transfer objects.
		    listValues = entitiesCollectionBuilder.getListValues(listEntity,entities);
		    
		    
		    
        }finally{
        	CCacheManager.UnregisterOperationCache();
        }
        
        log.logReturnValue("getItemValueTOs",listValues);
        
        return listValues;
    }

    /**
     * Method to get the value of the list imposed Integer to BaseEntity value.
     *
     * @param list
     * @return
     */
    public BaseEntity getListValue(PriroVan.bpm.render.model.controls.List list) {
        
        log.logParameters("getListValue", list);

        BaseEntity currentValue = null;

        // Returns null when the value is null and also when it is already a BaseEntity, so callers
        // must handle null even if the list holds an entity.
        if (list.getValue() != null && !(list.getValue() instanceof BaseEntity)) {
            //Get the selected entity
            currentValue = PersistenceManagerFactory.getPersistenceManager().find(list.getIdRelatedEntity(), list.getValue());
        }

        log.logReturnValue("getListValue", currentValue);

        return currentValue;
    }
	 
}
