/*
 * Decides which locales the current user works with and checks a culture name against the
 * supported languages. setApplicationLocales picks the language from the request, the
 * GlobalCulture setting or the browser, in that order. It derives a UI locale and a validated i18n
 * locale and stores both in LocaleCache, where the ResourceManager no-argument constructor later
 * reads the i18n one. getValidatedLocale keeps the supported culture names in a global cache
 * entry, filling it from LocalizationManager when it is absent or empty.
 */
package PriroVan.bpm.render.localization;

import PriroVan.Cache.PriroVanCache;
import PriroVan.PAL.Util.Format.FormatUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGLanguage;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Settings.CSettingsFactory;

import java.util.ArrayList;
import java.util.Locale;

public class LocalizationManagerHelper {
  private static final Logger log = LoggerFactory.getLogger(LocalizationManagerHelper.class);

  public LocalizationManagerHelper() {
  }

  public static void setApplicationLocales(String requiredLanguage, String browserLanguage) {
    Locale uiLocale = Locale.ROOT;
    Locale i18nLocale = Locale.ROOT;
    String language = null;
    if (requiredLanguage != null) {
      language = requiredLanguage;
    }

    // The setting is consulted only when no language was given. A setting of "ca" in any letter
    // case is widened to "ca-ES".
    if (language == null || language.isEmpty()) {
      language = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture");
      if (language != null && language.equalsIgnoreCase("ca")) {
        language = "ca-ES";
      }

    }

    // The browser language is used only as a last resort. Unlike the setting lookup, this step
    // also treats a single space as no language.
    if ((language == null || language.isEmpty() || " ".equals(language)) && browserLanguage != null) {
      language = browserLanguage;
    }

    if (language != null && !language.isEmpty()) {
      uiLocale = FormatUtil.getInstance().getLocaleFromString(language);
      // The UI locale comes from FormatUtil for any language string. The i18n locale stays ROOT
      // unless getValidatedLocale finds the language among the supported cultures.
      i18nLocale = getValidatedLocale(language);
      if (i18nLocale == null) {
        i18nLocale = Locale.ROOT;
      }
    }

    // Only the UI locale falls back to US; an unsupported language leaves the i18n locale at ROOT.
    // Neither value stored below is ever null.
    if (uiLocale.equals(Locale.ROOT)) {
      uiLocale = Locale.US;
    }

    if (log.isDebugEnabled()) {
      log.debug("i18nLocale:", i18nLocale);
      log.debug("uiLocale:", uiLocale);
    }

    LocaleCache.setUser18NLocale(i18nLocale);
    LocaleCache.setUserUILocale(uiLocale);
  }

  public static String getUserCulture(int idLanguage) {
    log.logParameters("getUserCulture", idLanguage);
    LocalizationManager localizator = new LocalizationManager();
    // Throws NullPointerException if no language exists for the id.
    String userCulture = localizator.getLanguage(idLanguage).getCultureName();
    log.logReturnValue("getUserCulture", userCulture);

    return userCulture;
  }

  public static Locale getValidatedLocale(String userCulture) {
    log.logParameters("getValidatedLocale", userCulture);
    Locale loc = null;

    String[] culture = userCulture.split("-");
    // An empty cached list is treated the same as a missing one, so a backend with no languages is
    // queried on every call.
    ArrayList<String> supportedLanguages = (ArrayList) PriroVanCache.getInstance().getGlobalData("I18N", "SupportedLanguages");

    if (supportedLanguages == null || supportedLanguages.isEmpty()) {
      supportedLanguages = new ArrayList<>();
      LocalizationManager localizator = new LocalizationManager();

      for (LGLanguage lgLanguage : localizator.getSupportedLanguages()) {
        supportedLanguages.add(lgLanguage.getCultureName());
      }

      PriroVanCache.getInstance().setGlobalData("I18N", "SupportedLanguages", supportedLanguages);
    }

    // An exact culture match wins; otherwise the bare language is tried. For example, "es-MX"
    // checked against ["es","en-US"] has no exact match, but "es" is present, so the result is new
    // Locale("es"). If neither matches, the method returns null.
    if (supportedLanguages.contains(userCulture)) {
      if (culture.length > 1) {
        loc = new Locale(culture[0], culture[1]);
      } else {
        loc = new Locale(culture[0]);
      }
    } else if (supportedLanguages.contains(culture[0])) {
      loc = new Locale(culture[0]);
    }

    log.logReturnValue("getValidatedLocale", loc);

    return loc;
  }
}
