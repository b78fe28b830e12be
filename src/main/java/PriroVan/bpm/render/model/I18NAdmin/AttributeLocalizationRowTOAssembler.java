package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGEntityMetadata;

import java.util.List;

/**
 * Builds AttributeLocalizationRowTO rows for the attribute localization grid
 */
public class AttributeLocalizationRowTOAssembler {

    private static final Logger log = LoggerFactory.getLogger(AttributeLocalizationRowTOAssembler.class);

    public AttributeLocalizationRowTOAssembler() {
    }

    /**
     * Get a record from a BaseEntity and a list of I18NInfo
     * 
     * @param baseEntity
     * @param languagesInfo
     * @param entityMetadata
     * @return the row with one column per language
     */
    public AttributeLocalizationRowTO getAttributeLocalizationRowTO(BaseEntity baseEntity, List<I18NInfo> languagesInfo, LGEntityMetadata entityMetadata) {
        log.logParameters("getRecord", baseEntity, languagesInfo);

        AttributeLocalizationRowTO row = new AttributeLocalizationRowTO();
        
        //Set idInstance
        int idInstance = baseEntity.getId();
        row.setIdInstance(idInstance);
        row.setIdLgEntityMetaData(entityMetadata.getIdLgEntityMetadata());
        
        //get the default row text
        String attribName = entityMetadata.getIdAttrib().getAttribName();
        // The default text is read from the instance by attribute name and cast to String, so the
        // attribute must hold text or the cast fails.
        String defaultvalue = (String)baseEntity.getXPath(attribName);
        row.setDefaultValue(defaultvalue);
        
        //get the id of the entity
        int idEntity = entityMetadata.getIdAttrib().getIdEnt().getIdEnt();

        //Add columns for every language
        for (I18NInfo languageInfo : languagesInfo) {
            String languageValue = languageInfo.getResourceManager().getAttributeResourceValue(idEntity, attribName, idInstance, null);
            String languageColumnName = languageInfo.getLgLanguage().getCultureName();
            // Dots and hyphens in the culture name both become "__", so "es-CO" gives column
            // "es__CO"; two cultures differing only in these characters would share a column.
            languageColumnName = languageColumnName.replaceAll("\\.", "__");
            languageColumnName = languageColumnName.replaceAll("\\-","__");
            row.addDynamicValue(languageColumnName, languageValue);
            //default = current

            String defaultColumnName = "DEF__" + languageColumnName;
            row.addDynamicValue(defaultColumnName, languageValue);
        }

        log.logReturnValue("getRecord", row);

        return row;
    }
}
