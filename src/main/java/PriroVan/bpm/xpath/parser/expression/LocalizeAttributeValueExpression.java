/*
 * Resolves an attribute path against a context object and returns the attribute's localized value.
 * The path is the relative xPath joined onto xPathContext. For contexts whose class name contains
 * AdminScope the joined path is read directly; otherwise the parent path is resolved to an entity,
 * wrapped in LocalizableBaseEntity, and asked for the last attribute. A null context, or a parent
 * that is not a BaseEntity, gives null.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.I18N.LocalizableBaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.xpath.XPathable;
import PriroVan.bpm.xpath.parser.XPathUtil;

public class LocalizeAttributeValueExpression extends AbstractXPathExpression {
    private Object context;
    private String xPath;
    private String xPathContext;
    
    public LocalizeAttributeValueExpression(Object context, String xPath, String xPathContext) 
    {
        if (context == null || (context instanceof BaseEntity || context instanceof XPathable)) {
        } else {
            throw new RuntimeException("Illegal Argument");
        }
 
        this.context = context;
        this.xPath = xPath;
        this.xPathContext = xPathContext;
    }
    
    private LocalizableBaseEntity getLocalizableInstance(BaseEntity entity)
    {
        return new LocalizableBaseEntity(entity);
    }

    @Override
    public Object eval() 
    {
    	String fullXPath = XPathUtil.concatXPath(xPathContext, xPath);
    	
    	if (context != null)
    	{
    		// The check goes by class name, so any class whose fully qualified name contains
    		// AdminScope takes the direct read, with no localization.
    		if (context.getClass().getName().contains("AdminScope"))
    		{
    			return BAPropertyUtils.getPropertyXPath(context, fullXPath);
    		}
    		
	        //Locate entity under element 
	        String entityXPath = XPathUtil.getParentXPath(fullXPath);
	        String attributeXPath = XPathUtil.getLastAttribute(fullXPath);
	        
	        Object entityValue = BAPropertyUtils.getPropertyXPath(context, entityXPath);
	        
	        if (entityValue instanceof BaseEntity) 
	        {
	            LocalizableBaseEntity entity = getLocalizableInstance((BaseEntity)entityValue);
	            return entity.getLocalizedValue(attributeXPath);
	        }
    	}
        
        return null;
    }
}
