package PriroVan.EntityManager.I18N;

import PriroVan.bpm.xpath.XPathable;

/**
 * Resolves an xpath against a context object, applying translation where the implementation
 * supports it.
 */
public interface IEntityLocalizator
{
	/**
	 * Get localized entity value
	 * @param context - contextual object for obtain value
	 * @param xPath - entity path for obtain value
	 * @return - an object or null
	 */
	public Object getLocalizedValue(XPathable context, String xPath);
}
