package PriroVan.bpm.render.myfaces.commons;

import PriroVan.bpm.defs.DataType;

import java.io.Serializable;

/**
 * A grid column: its name (the property path read from each row) and its data type.
 */
public class ColumnDefinition implements Serializable {

	/**
	 * A property path read from each row. Renaming it changes which value the column shows.
	 */
	private String columnName;
	private DataType columnType;

	/**
	 * Leaves name and type null; the setters fill them.
	 */
	public ColumnDefinition() {
	}

	public ColumnDefinition(String columnName, DataType columnType) {
		this.columnName = columnName;
		this.columnType = columnType;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public DataType getColumnType() {
		return columnType;
	}

	public void setColumnType(DataType columnType) {
		this.columnType = columnType;
	}
}
