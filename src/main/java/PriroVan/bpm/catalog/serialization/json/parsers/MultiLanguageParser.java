package PriroVan.bpm.catalog.serialization.json.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.serialization.json.ILocalizationManager;
import PriroVan.bpm.catalog.serialization.json.OutputValue;

/**
 * Puts the stored translations (localizable properties) back into the i18n blocks of the content.
 */
public class MultiLanguageParser implements IParser {

    private final ILocalizationManager localizationManager;

    public MultiLanguageParser(ILocalizationManager localizationManager) {
        this.localizationManager = localizationManager;
    }

    @Override
    public void deserialize(CatalogObject cobject, OutputValue output) {
        // Without stored translations the content stays as it is.
        if (cobject.getLocalizableProperties() == null || cobject.getLocalizableProperties().isEmpty()) {
            return;
        }
        // The returned text becomes the object's content; output is not rebuilt from it here.
        String content = localizationManager.setLocalizationContent(output.getJson(), cobject.getLocalizableProperties());
        cobject.setContent(content);
    }
}
