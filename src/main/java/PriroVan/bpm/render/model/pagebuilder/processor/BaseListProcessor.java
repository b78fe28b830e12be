/*
 * Helpers for list controls that render an entity collection: getListValues loads the related
 * entities through the persistence manager using the control's filter and sorts them when an order
 * attribute is set. getListTOValues turns entities into key/value transfer objects with one value
 * per list column. Both cast m_control to EntitiesCollectionRender, so the control must be one.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;
import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.EntityManager.I18N.IEntityLocalizator;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.model.EntitiesCollectionRender;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.controls.queryform.QFControl;

import java.util.ArrayList;
import java.util.List;

public class BaseListProcessor extends ControlProcessor {

    private Logger log = LoggerFactory.getLogger(BaseListProcessor.class);

    public BaseListProcessor(GenericControl control) {
	super(control);
    }

    /**
     * A null entity list gives an empty result; each item's values are keyed by the column's
     * attribute xpath and read through the entity localizator.
     */
    protected ArrayList<ItemValueTO> getListTOValues(List<BaseEntity> entities) {
        log.logParameters("getListTOValues", entities);
        EntitiesCollectionRender ecr = (EntitiesCollectionRender)m_control;

        ArrayList<ItemValueTO> valueTOs = new ArrayList<ItemValueTO>();

        IEntityLocalizator localizator = new EntityLocalizator();

        if (entities != null) {
            for (BaseEntity baseEntity : entities) {
                ItemValueTO itemValueTO = new ItemValueTO();
                // Externally loaded entities are keyed by pk, except under a QFControl, where
                // every entity is keyed by id.
                if(baseEntity.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED && !(m_control instanceof QFControl) ) {
                    itemValueTO.setKey(baseEntity.getPk());
                } else {
                    itemValueTO.setKey(baseEntity.getId());
                }
                
                for (ListColumn listColumn : ecr.getListColumns()) {
                	String xpath = listColumn.getAttribute();
                    Object value = BAPropertyUtils.net2java(localizator.getLocalizedValue(baseEntity, xpath));
                    // A required column whose localized value is null aborts the whole conversion
                    // with MetadataException naming the entity type, instance id and xpath.
                    if (listColumn.getRequired() && value == null) {
                    	String message = String.format("Null XPath value. " +
                    			"idEntity: %d, Entity instance: %d, xpath: %s}",
                    			baseEntity.getIdEnt(), baseEntity.getId(), xpath);  

                    	throw new MetadataException(ecr.getId(), "The attribute is used as business key but is empty. " + message);
                    }
                    itemValueTO.addValue(xpath, value);

                }
                valueTOs.add(itemValueTO);
            }
        }
        log.logReturnValue("getListTOValues", valueTOs);
        return valueTOs;
    }

    protected List<BaseEntity> getListValues() {
        EntitiesCollectionRender ecr = (EntitiesCollectionRender)m_control;

        String filterExpression = ecr.getFilter();
        // A null filter is passed on as an empty expression.
        if (filterExpression == null) {
            filterExpression = "";
        }
        PersistenceManager pm = PersistenceManagerFactory.getPersistenceManager();
        
        List<BaseEntity> entities = pm.getEntities(ecr.getIdRelatedEntity(), filterExpression);
        
        String orderAttrib = ecr.getOrderAttrib();
        // Sorting happens only for a non-blank order attribute; otherwise the persistence
        // manager's order is kept.
        if(orderAttrib != null && orderAttrib.trim().length() > 0){
            entities = doSort(entities, orderAttrib);
        }
        return entities;
    }

    /**
     * Sorts on one comparer unit with orderType true, the setting AbstractGridProcessor uses for
     * direction 0; the list from BaseEntityUtil.sortList is returned directly rather than copied
     * into a new ArrayList.
     */
    protected List<BaseEntity> doSort(List<BaseEntity> entities, String orderAttrib){
        log.logParameters("doSort", entities, orderAttrib);

        BEComparerUnit unit = new BEComparerUnit();
        unit.setXpath(orderAttrib);
        unit.setOrderType(true);
        unit.setEntityLocalizator(new EntityLocalizator());
        ArrayList<BEComparerUnit> units = new ArrayList<BEComparerUnit>();
        units.add(unit);

        List<BaseEntity> sortedList = BaseEntityUtil.sortList(entities, units);

        log.logReturnValue("doSort", sortedList);
        return sortedList;
    }

}
