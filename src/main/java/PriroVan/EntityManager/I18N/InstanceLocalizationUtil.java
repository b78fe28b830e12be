/*
 * Resolves the localized value of the last attribute in a dotted path by navigating to its owning
 * entity and asking that entity for the value; a null or non-entity owner yields null.
 */
package PriroVan.EntityManager.I18N;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyTokenizer;

public class InstanceLocalizationUtil
{	
	public static Object getLocalizedValue(BaseEntity entity, String fullXPath)
	{
		StringBuilder baseXPath = new StringBuilder();
		
		PropertyTokenizer propertyTokenizer = new PropertyTokenizer(fullXPath);
		
		String attributeXPath = "";
		
		while(propertyTokenizer.hasMoreTokens())
		{
			if (baseXPath.length() > 0)
			{
				baseXPath.append(".");
			}
			
			// The loop lags one token behind: for "a.b.c" it ends with baseXPath "a.b" and
			// attributeXPath "c"; a single token leaves baseXPath empty.
			baseXPath.append(attributeXPath);			
			attributeXPath = propertyTokenizer.nextToken();
		}
		
		Object instance = entity;
		
		if (baseXPath.length() > 0)
		{
			BaseEntity innerEntity = entity;
			// A wrapper is unwrapped so that the property path is resolved against the wrapped
			// entity.
			if (innerEntity instanceof LocalizableBaseEntity)
			{
				innerEntity = ((LocalizableBaseEntity)innerEntity).getLocalizableEntity(); 
			}
			
			instance = BAPropertyUtils.getPropertyXPath(innerEntity, baseXPath.toString());
		}
		
		if (instance != null && instance instanceof BaseEntity)
		{
			return ((BaseEntity)instance).getLocalizedValue(attributeXPath);			
		}
		
		return null;		
	}	
}
