/*
 * Column definition for a dynamic column that adds a display header and an editable flag to the
 * inherited name and type, and gives the column's property path inside a record's dynamic values
 * map.
 */
package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.myfaces.commons.ColumnDefinition;

import java.io.Serializable;

public class DynamicColumnDefinition extends ColumnDefinition implements Serializable  {

	private String columnHeader;
	
	
	/**
	 * Indicates if the dynamic column values can be modified.
	 */
	private boolean editable;
	
	/**
	 * Leaves the header null and editable false until the setters are called.
	 */
	public DynamicColumnDefinition(){
		
	}
	
	protected DynamicColumnDefinition(String columnName, DataType columnType,
			String columnHeader, boolean editable) {
		super(columnName, columnType);
		this.columnHeader = columnHeader;
		this.editable = editable;
	}
	public String getColumnHeader() {
		return columnHeader;
	}
	public void setColumnHeader(String columnHeader) {
		this.columnHeader = columnHeader;
	}
	
	/**
	 * A column named "amount" yields "dynamicColumnValues.amount", which is the column name
	 * prefixed by the record's map property.
	 */
	public String getFullColumnName(){
		return DynamicTableRecord.DYNAMICCOLUMNVALUES + "." + getColumnName();
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

}
