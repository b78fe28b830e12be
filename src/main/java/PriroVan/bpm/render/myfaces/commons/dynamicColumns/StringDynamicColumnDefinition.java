package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import PriroVan.bpm.defs.DataType;

/**
 * A dynamic text column, with the longest text its cells accept.
 */
public class StringDynamicColumnDefinition extends DynamicColumnDefinition {

	/**
	 * Longest text a cell accepts; 0 after the no-argument constructor.
	 */
	private int maxLength;

	public StringDynamicColumnDefinition() {
	}

	/**
	 * All arguments but maxLength are handed to DynamicColumnDefinition.
	 */
	public StringDynamicColumnDefinition(String columnName, DataType columnType, String columnHeader, int maxLength,
			boolean editable) {
		super(columnName, columnType, columnHeader, editable);
		this.maxLength = maxLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
}
