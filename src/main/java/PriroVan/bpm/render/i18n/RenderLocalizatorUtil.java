/*
 * Resolves the numeric language id for the current user's locale: it reads the locale from
 * LocaleCache, asks a new LocalizationManager for the matching LGLanguage and returns that
 * language's id. It returns null when no locale is set or no language matches, and logs the result
 * either way.
 */
package PriroVan.bpm.render.i18n;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGLanguage;
import PriroVan.bpm.render.localization.LocalizationManager;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Locale;

public class RenderLocalizatorUtil
{

    private static final Logger log = LoggerFactory.getLogger(RenderLocalizatorUtil.class);

    /**
     * Return the id language for the current thread
     */
    public static Integer getCurrentIdLanguage()
    {
        Integer idLanguage = null;

        // First, get the current locale
        Locale loc = LocaleCache.getUserI18NLocale();

        if (loc != null)
        {
            // Resolve the idLanguage for the current locale
            LocalizationManager localizator = new LocalizationManager();
            LGLanguage language = localizator.getLanguage(loc);
            if (language != null)
            {
                idLanguage = language.getIdLgLanguage();
            }
        }

        log.logReturnValue("getCurrentIdLanguage", idLanguage);

        return idLanguage;
    }

}
