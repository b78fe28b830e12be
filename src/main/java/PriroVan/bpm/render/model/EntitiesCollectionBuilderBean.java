/*
 * Stateless bean that prepares the rows shown by an entity collection control. Entities are loaded
 * by the control's related entity id or passed in, then narrowed by the control's filter
 * expression. Separately, getListValues may sort them by the control's order attribute and reads
 * each column's localized attribute into one ItemValueTO per entity. fillListEntityValues runs
 * that row building and stores the result on the control it returns. Filtering and row building
 * are independent calls, so a caller wanting both filters first and passes the filtered list in.
 */
package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;
import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.EntityManager.I18N.IEntityLocalizator;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.data.DataModule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless(name = "EntitiesCollectionBuilderBean")
@EJBs(
      {
        @EJB(name = "ejb/RuleFacade", beanInterface = PriroVan.bpm.rules.RuleFacade.class),
        @EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
        @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
        @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
        @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class)
      }
      )
@Resource(name = "PriroVanJava", type = DataSource.class,
        authenticationType = javax.annotation.Resource.AuthenticationType.CONTAINER,
        shareable = true, mappedName = "PriroVanJava"
        )  
@Deprecated
public class EntitiesCollectionBuilderBean implements EntitiesCollectionBuilder
{
    // Traces parameters and return values in every method except getListValues.
    private Logger log = LoggerFactory.getLogger(EntitiesCollectionBuilder.class);
    
    @Override
    public EntitiesCollectionRender fillListEntityValues(EntitiesCollectionRender entitiesCollectionRender, List<BaseEntity> entities) throws RenderException
    {
        log.logParameters("fillListEntityValues", entitiesCollectionRender, entities);
        
        // The control is changed in place, so the returned object is the same instance the caller
        // passed.
        ArrayList<ItemValueTO> values = getListValues(entitiesCollectionRender, entities);
        entitiesCollectionRender.setListValues(values);
        
        log.logReturnValue("fillListEntityValues", entitiesCollectionRender);
        return entitiesCollectionRender;
    }
    
    @Override
    public ArrayList<ItemValueTO> getListValues(EntitiesCollectionRender entitiesCollectionRender, List<BaseEntity> entities) throws NullXPathValueException
    {
        try
        {
            ArrayList<ItemValueTO> values  = new ArrayList<ItemValueTO>();
            // One localizator serves all entities and columns in this call.
            IEntityLocalizator localizator = new EntityLocalizator();
            
            String orderAttrib = entitiesCollectionRender.getOrderAttrib();
            // A null or empty order attribute keeps the input order; otherwise the list is
            // replaced by doSort's result before rows are built.
            if(orderAttrib != null && orderAttrib.length() > 0)
                entities = this.doSort(entities, orderAttrib);
            
            for (BaseEntity baseEntity : entities)
            {
                ItemValueTO itemValueTO = new ItemValueTO();
                // Each row is keyed by the entity id, and its values are keyed by each column's
                // attribute path.
                itemValueTO.setKey(baseEntity.getId());
                for (ListColumn listColumn : entitiesCollectionRender.getListColumns())
                {
                    String xpath = listColumn.getAttribute();
                    
                    // The localized value is converted to a Java value before the required check,
                    // so the null test sees the converted result.
                    Object value = BAPropertyUtils.net2java(localizator.getLocalizedValue(baseEntity, xpath));
                    // A required column that resolves to null aborts the whole call. For example,
                    // with three entities where the second lacks a required attribute, no rows are
                    // returned. The exception carries the control id, the entity's getIdEnt and
                    // getId values and the path.
                    if (listColumn.getRequired() && value == null)
                        throw new NullXPathValueException(entitiesCollectionRender.getId(), baseEntity.getIdEnt(), baseEntity.getId(), xpath, "The attribute is used as business key but is empty");
                    
                    itemValueTO.addValue(xpath, BAPropertyUtils.net2java(value));
                }

                values.add(itemValueTO);
            }
            return values;
        }
        catch (BABeanUtilsException ex)
        {
            // Property access failures are wrapped in an unchecked exception rather than reported
            // as NullXPathValueException.
            throw new PriroVanRuntimeException("Unable to get entity data", ex);
        }
    }
    
    @Override
    public List<BaseEntity> getFilteredValues(EntitiesCollectionRender entitiesCollection, DataModule dm, CAPIWorkItem capiWorkItem, String contextPath) throws RenderException
    {
        log.logParameters("getFilteredValues", entitiesCollection, dm, capiWorkItem, contextPath);
        
        PersistenceManager manager = PersistenceManagerFactory.getPersistenceManager();
        // Every entity of the related entity id is loaded, and filtering then happens in memory on
        // that full set.
        List<BaseEntity> entities = manager.getEntities(entitiesCollection.getIdRelatedEntity());
        entities = this.getFilteredValues(entitiesCollection, entities, dm, capiWorkItem, contextPath);        
        
        log.logReturnValue("getFilteredValues", entities);
        return entities;        
    }
    
    @Override
    public List<BaseEntity> getFilteredValues(EntitiesCollectionRender entitiesCollection, List<BaseEntity> entities, DataModule dm, CAPIWorkItem capiWorkItem, String contextPath) throws RenderException
    {    
        log.logParameters("getFilteredValues", entitiesCollection, dm, capiWorkItem, contextPath);
        
        String filterExpression = entitiesCollection.getFilter();
        // Without a filter expression the incoming list is returned as is.
        if(filterExpression != null && filterExpression.length() > 0)
        {
            try
            {
                entities = (List<BaseEntity>) BAPropertyUtils.filterCollection(entities, filterExpression);
            }
            catch (BABeanUtilsException ex)
            {
                // Filter evaluation errors become a render exception naming the control id and the
                // failing expression.
                throw new InvalidRenderExpressionException(entitiesCollection.getId(), filterExpression, "Invalid render filter", ex);
            }
        }
        
        log.logReturnValue("getFilteredValues", entities);
        return entities;
    }
    
    // Sorts on orderAttrib through a single comparer unit with a fresh EntityLocalizator attached,
    // and returns the list produced by BaseEntityUtil.sortList.
    private List<BaseEntity> doSort(List<BaseEntity> entities, String orderAttrib)
    {   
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
