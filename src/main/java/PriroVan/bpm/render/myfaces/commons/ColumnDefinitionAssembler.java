/*
 * Builds a column definition from a column name and a grid filter type name. STRING maps to
 * VARCHAR and KEY maps to INT, while a null filter type gives a null data type.
 */
package PriroVan.bpm.render.myfaces.commons;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.myfaces.defs.GridFilterType;

public class ColumnDefinitionAssembler {

	public ColumnDefinition getColumnDefinition(String columnName, String filterType){
		
		DataType dataType = null;
		if(filterType != null){
			// The match ignores case, so "key" becomes KEY, and a name matching no constant makes
			// valueOf throw IllegalArgumentException.
			GridFilterType enumFilterType = Enum.valueOf(GridFilterType.class, filterType.toUpperCase());
			
			switch (enumFilterType) {
				case STRING:
					dataType = DataType.VARCHAR;
					break;
				case KEY:
					dataType = DataType.INT;
					break;
				default:
					throw new RuntimeException("Invalid Filter Type. Unable to create columm definition: " + filterType);
			}
		}
		
		ColumnDefinition columnDefinition = new ColumnDefinition(columnName, dataType);
		
		return columnDefinition;
	
	}

}
