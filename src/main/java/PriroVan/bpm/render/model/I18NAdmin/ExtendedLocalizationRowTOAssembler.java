/*
 * Builds one ExtendedLocalizationRowTO from an LGResource, copying its id and name. For each
 * language in languagesInfo, it looks the resource name up through that language's
 * ResourceManager. The text is stored twice: under a column named after the culture, and under the
 * same name prefixed with DEF__.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGResource;

import java.util.List;

public class ExtendedLocalizationRowTOAssembler {

    private static final Logger log = LoggerFactory.getLogger(ExtendedLocalizationRowTOAssembler.class);

    public ExtendedLocalizationRowTOAssembler() {
    }

    /**
     * Get a record from an extended resource and a list of I18NInfo
     * 
     * @param resource
     * @param languagesInfo
     * @return the row with one column per language
     */
    public ExtendedLocalizationRowTO getExtendedLocalizationRowTO(LGResource resource, List<I18NInfo> languagesInfo) {
        log.logParameters("getRecord", resource);

        ExtendedLocalizationRowTO row = new ExtendedLocalizationRowTO();
        
        int idResource = resource.getIdLgResource();
        row.setIdExtendedResource(idResource);
        
        String resourceName = resource.getLgResourceName();
        row.setResourceName(resourceName);
        
        // An empty language list yields a row with an id and a name but no dynamic columns.
        for(I18NInfo languageInfo : languagesInfo){
            String languageValue = languageInfo.getResourceManager().getExtendedResourceValue(resourceName, null);
            String languageColumnName = languageInfo.getLgLanguage().getCultureName();
            // replaceAll takes a regular expression, hence the escaped dot. Dots and hyphens both
            // become "__", so a culture name "en-US" becomes column "en__US".
            languageColumnName = languageColumnName.replaceAll("\\.", "__");
            languageColumnName = languageColumnName.replaceAll("\\-","__");
            row.addDynamicValue(languageColumnName, languageValue);

            // Continuing the example, the second copy goes to "DEF__en__US" and starts with the
            // same text as "en__US".
            String defaultColumnName = "DEF__" + languageColumnName;
            row.addDynamicValue(defaultColumnName, languageValue);
        }

        log.logReturnValue("getRecord", row);

        return row;
    }

}
