package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import java.util.Map;

/**
 * Representa un registro de una tabla que contiene columnas dinamicas.
 *
 */
public interface DynamicTableRecord {
	 /**
	  * Property name of getDynamicColumnValues, used as the prefix in dynamic column paths.
	  */
	 public static final String DYNAMICCOLUMNVALUES ="dynamicColumnValues";
	
	 public Map getDynamicColumnValues();
	 public void addDynamicValue(String columnName, String value);
	 
}
