package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGMetadata;
import PriroVan.bpm.render.localization.metadata.LocalizableMetadataEntityTO;

import java.util.List;

/**
 * Builds grid rows from metadata definitions and instances, filling each row with the current
 * value for every language.
 */
public class MetadataLocalizationRowTOAssembler {
	private static final Logger log = LoggerFactory.getLogger(MetadataLocalizationRowTOAssembler.class);

    public MetadataLocalizationRowTO getMetadataLocalizationRowTO(LGMetadata lgMetadata, LocalizableMetadataEntityTO instance, List<I18NInfo> languagesInfo) {
    	log.logParameters("getRecord", lgMetadata, instance);

    	MetadataLocalizationRowTO row = new MetadataLocalizationRowTO();
        int idInstance = instance.getId();
        row.setIdInstance(idInstance);
        // The raw field name is used both to read the instance value and to look up resources,
        // while the display name is what the row shows.
        String fieldName = lgMetadata.getFieldName();
        String displayFieldName = lgMetadata.getNameMetadata();
        row.setFieldName(displayFieldName);
        String defaultvalue = instance.getAttributeValue(fieldName);
        row.setDefaultValue(defaultvalue);
        int idLgMetadata = lgMetadata.getIdLgMetadata();
        row.setIdLgMetadata(idLgMetadata);
        for (I18NInfo languageInfo : languagesInfo) {
        	int idPriroVanTable = lgMetadata.getIdPrirovanTable().getIdPriroVanTables();
        	// The language's own resource manager supplies that language's stored value for the
        	// table, field and instance.
        	String languageValue = languageInfo.getResourceManager().getMetadataResourceValue(idPriroVanTable, fieldName, idInstance, null);
        	String languageColumnName = languageInfo.getLgLanguage().getCultureName();
        	/*This format is needed due a limitation with JSF EL. We need to use
             the bean properties to access values. Bean identifiers cannot have
             dots in their names */
        	languageColumnName = languageColumnName.replaceAll("\\.", "__");
        	languageColumnName = languageColumnName.replaceAll("\\-", "__");
            row.addDynamicValue(languageColumnName, languageValue);
              
            /* To be able to know what is the default value (the one used for the 
             rest of cultures, we are saving both the defaultValue for each lenguage
             as well as for each lenguage to be able to mark lines when this occurs
             */
              
            String defaultColumnName = "DEF__"+languageColumnName;
            // The value stored under the "DEF__" key is identical to the language cell at this
            // point, so a later comparison between the two shows which cells have been edited.
            row.addDynamicValue(defaultColumnName, languageValue);
        }
        log.logReturnValue("getRecord", row);
        return row;
    }
}
