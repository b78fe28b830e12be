/*
 * Fallback localizator that applies no translation: it returns whatever the context resolves for
 * the given path, unchanged.
 */
package PriroVan.EntityManager.I18N;

import PriroVan.bpm.xpath.XPathable;

public class DefaultEntityLocalizator implements IEntityLocalizator
{

	/* (non-Javadoc)
	 * @see PriroVan.EntityManager.I18N.IEntityLocalizator#getLocalizedValue(PriroVan.bpm.xpath.XPathable, java.lang.String)
	 */
	public Object getLocalizedValue(XPathable context, String attribName)
	{
		return context.getXPath(attribName);		
	}
	
}
