/*
 * Chooses a localizator per call. A translating EntityLocalizator is returned when
 * LocaleCache.getUserI18NLocale gives a locale other than the root locale. Otherwise, including
 * when it gives null, the DefaultEntityLocalizator is returned, which returns raw values. Each
 * call creates a new instance.
 */
package PriroVan.EntityManager.I18N;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Locale;

public class EntityLocalizatorFactory
{
	private static final Logger log = LoggerFactory.getLogger(EntityLocalizatorFactory.class);

	public EntityLocalizatorFactory()
	{
	}
	
	public static IEntityLocalizator getEntityLocalizator()
	{
		log.logParameters("getEntityLocalizator");
		
		IEntityLocalizator entityLocalizator = null;
		
		Locale i18nLocale = LocaleCache.getUserI18NLocale();
		if (i18nLocale != null && !i18nLocale.equals(Locale.ROOT))
		{
			entityLocalizator = new EntityLocalizator();
		}		
		else
		{
			entityLocalizator = new DefaultEntityLocalizator();
		}
		
		log.logReturnValue("getEntityLocalizator", entityLocalizator);
		
		return entityLocalizator;
	}
}
