/*
 * Holds one row of the metadata localization grid: a table record and a localizable field, named
 * by idInstance and idLgMetadata, with the field's display name, its default value and a map of
 * per-language cells. Equality and hashing use only the two ids, so rows that differ only in text
 * or cell values count as equal.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.ColumnValueMap;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicTableRecord;

import java.io.Serializable;

public class MetadataLocalizationRowTO implements DynamicTableRecord, Serializable {

	private static final Logger log = LoggerFactory.getLogger(MetadataLocalizationRowTO.class);
    private int idInstance;
    private String fieldName;
    private String defaultValue;
    /**
     * Created with the object and never replaced, since there is no setter; callers add cells
     * through addDynamicValue or the getter.
     */
    private ColumnValueMap<String> dynamicColumnValues = new ColumnValueMap<String>();
    private int idLgMetadata;

    /**
     * The row assembler calls this twice per language: once for the language column and once for a
     * column with the DEF__ prefix.
     */
    public void addDynamicValue(String columnName, String value){
    	log.logParameters("addDynamicValue", columnName, value);
        this.getDynamicColumnValues().addColumn(columnName, value);
    }

    public int getIdInstance() {
        return idInstance;
    }

    public void setIdInstance(int idInstance) {
        this.idInstance = idInstance;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getIdLgMetadata() {
        return idLgMetadata;
    }

    public void setIdLgMetadata(int idLgMetadata) {
        this.idLgMetadata = idLgMetadata;
    }

    public ColumnValueMap<String> getDynamicColumnValues() {
        return dynamicColumnValues;
    }

    /**
     * A null argument or any other type fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MetadataLocalizationRowTO) {
            if ((((MetadataLocalizationRowTO) obj).getIdLgMetadata() == this.getIdLgMetadata())
                    && (((MetadataLocalizationRowTO) obj).getIdInstance() == this.getIdInstance())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The hash uses the same two ids as equals: idInstance 2 and idLgMetadata 3 give 31*7+2 = 219,
     * then 31*219+3 = 6792.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + this.idInstance;
        hash = 31 * hash + this.idLgMetadata;
        return hash;
    }
}
