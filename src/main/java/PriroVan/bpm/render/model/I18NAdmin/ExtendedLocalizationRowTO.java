/*
 * Holds one row of the extended resource localization grid: the resource id, the resource name,
 * and a map of string values keyed by column name. The constructor creates that map, and
 * addDynamicValue fills it. Identity rests on the resource id alone, so equals and hashCode ignore
 * the name and the column values.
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
public class ExtendedLocalizationRowTO implements DynamicTableRecord, Serializable {

    private static final Logger log = LoggerFactory.getLogger(MetadataLocalizationRowTO.class);

    private int idExtendedResource;
    private String resourceName;

    private ColumnValueMap<String> dynamicColumnValues;

    public ExtendedLocalizationRowTO() {
        dynamicColumnValues = new ColumnValueMap<String>();
    }

    public int getIdExtendedResource() {
        return idExtendedResource;
    }

    public void setIdExtendedResource(int idExtendedResource) {
        this.idExtendedResource = idExtendedResource;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ExtendedLocalizationRowTO){
            // Only the resource id is compared, so two rows with the same id but different text
            // count as equal.
            if(((ExtendedLocalizationRowTO)obj).getIdExtendedResource()== this.getIdExtendedResource()){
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
        int hash = 5;
        // For example, idExtendedResource 10 gives 41*5+10 = 215.
        hash = 41 * hash + this.idExtendedResource;
        return hash;
    }

    @Override
    public ColumnValueMap<String> getDynamicColumnValues() {
        return dynamicColumnValues;
    }

    @Override
    public void addDynamicValue(String columnName, String value) {
        log.logParameters("addDynamicValue", columnName, value);
        // Appends to the map that getDynamicColumnValues returns, so the value is visible through
        // that getter straight away.
        getDynamicColumnValues().addColumn(columnName, value);
    }
}
