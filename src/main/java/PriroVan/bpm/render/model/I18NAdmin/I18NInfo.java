/*
 * Pairs a language with a ResourceManager built for that language's locale. The constructor gets
 * the Locale from a new LocalizationManager and creates the manager once. setLgLanguage does not
 * rebuild the manager, so changing the language also needs a matching setResourceManager call.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.bpm.render.localization.DA.LGLanguage;
import PriroVan.bpm.render.localization.LocalizationManager;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.Locale;

public class I18NInfo {

    private LGLanguage lgLanguage;
    private ResourceManager resourceManager;

    public I18NInfo(LGLanguage lgLanguage) {
        this.lgLanguage = lgLanguage;

        LocalizationManager localizationManager = new LocalizationManager();
        Locale locale = localizationManager.getLanguageLocale(lgLanguage);
        resourceManager = new ResourceManager(locale);
    }

    public LGLanguage getLgLanguage() {
        return lgLanguage;
    }

    public void setLgLanguage(LGLanguage lgLanguage) {
        this.lgLanguage = lgLanguage;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

}
