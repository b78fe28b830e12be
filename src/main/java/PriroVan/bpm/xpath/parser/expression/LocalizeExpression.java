/*
 * Wraps entities so their values come back localized: a lone BaseEntity becomes a
 * LocalizableBaseEntity, and a list becomes a new list in which each BaseEntity is wrapped and
 * other items are copied as they are. A null element is returned unchanged, and the constructor
 * rejects anything other than null, a List or a BaseEntity.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.I18N.LocalizableBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class LocalizeExpression extends AbstractXPathExpression  {
    private Object element;
    
    public LocalizeExpression(Object element) 
    {
        if (element == null || element instanceof List || element instanceof BaseEntity) 
        {
        } else {
            throw new RuntimeException("Illegal Argument");
        }
        
        this.element = element;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Object eval() 
    {
        if (element instanceof List<?>)
        {
            List<Object> localizedEntities = new ArrayList<Object>();
            // Builds a fresh list one item per item in the same order, so the caller's list is
            // only read and keeps its original items.
            for (Object obj : (List<Object>)element) 
            {
                if (obj instanceof BaseEntity)
                {
                    localizedEntities.add(getLocalizableInstance((BaseEntity)obj));    
                } else {
                    localizedEntities.add(obj);
                }
            }
            
            return localizedEntities;
        }
        else
        {
            if (element instanceof BaseEntity)
            {
                return getLocalizableInstance((BaseEntity)element);
            }
            
            return element;
        }
    }
    
    /**
     * Wraps the entity so its values are returned localized.
     */
    private LocalizableBaseEntity getLocalizableInstance(BaseEntity entity)
    {
        return new LocalizableBaseEntity(entity);
    }
}
