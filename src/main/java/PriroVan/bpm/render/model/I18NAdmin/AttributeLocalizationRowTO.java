/*
 * Holds one row of the attribute localization grid: the instance id, the metadata id, the default
 * text, and a map of string values keyed by column name. Values enter the map through
 * addDynamicValue, and getDynamicColumnValues hands out the same map object the constructor
 * created. Two rows are equal when their instance id and metadata id match, whatever their text or
 * column values.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.ColumnValueMap;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicTableRecord;

import java.io.Serializable;

/**
 * Class to use for sending rows through the grid component. It represents a row
 * on the resulting grid using DynamicTableRecord interface to achieve dynamicity.
 * 
 */
public class AttributeLocalizationRowTO implements DynamicTableRecord, Serializable {

    private static final Logger log = LoggerFactory.getLogger(AttributeLocalizationRowTO.class);
    
    private int idInstance;
    private String defaultValue;
    private int idLgEntityMetaData;

    /**
     * Column name to cell text. The map is created once with the row and is never replaced.
     */
    private ColumnValueMap<String> dynamicColumnValues;

    public AttributeLocalizationRowTO() {
        // Creating the map here means addDynamicValue and getDynamicColumnValues never see null on
        // a new row.
        dynamicColumnValues = new ColumnValueMap<String>();
    }

    @Override
    public void addDynamicValue(String columnName, String value) {
        log.logParameters("addDynamicValue", columnName, value);
        getDynamicColumnValues().addColumn(columnName, value);
    }

    public int getIdInstance() {
        return idInstance;
    }

    public void setIdInstance(int idInstance) {
        this.idInstance = idInstance;
    }

    public String getDefaultValue(){
        return defaultValue;
    }
    
    public void setDefaultValue(String defaultValue){
        this.defaultValue = defaultValue;
    }

    public int getIdLgEntityMetaData(){
        return idLgEntityMetaData;
    }
    
    public void setIdLgEntityMetaData(int idLgEntityMetaData){
        this.idLgEntityMetaData = idLgEntityMetaData;
    }

    @Override
    public ColumnValueMap<String> getDynamicColumnValues() {
        return dynamicColumnValues;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so equals(null) returns false.
        if(obj instanceof AttributeLocalizationRowTO){
            if(((AttributeLocalizationRowTO)obj).getIdInstance() == this.getIdInstance()
                    && ((AttributeLocalizationRowTO)obj).getIdLgEntityMetaData() == this.getIdLgEntityMetaData()){
                return true;
            } else{
                return false;
            }
        } else{
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. For example, idInstance 3 and idLgEntityMetaData 4
        // give 29*7+3 = 206, then 29*206+4 = 5978.
        int hash = 7;
        hash = 29 * hash + this.idInstance;
        hash = 29 * hash + this.idLgEntityMetaData;
        return hash;
    }
}
