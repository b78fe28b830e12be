package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.DataType;

import java.io.Serializable;

/**
 * A column shown by a list control: the attribute it shows, its header name, data type and
 * whether it is required.
 */
public class ListColumn implements Serializable {

	/**
	 * The attribute read from each row; columnName is only the header text.
	 */
	private String attribute;
	private String columnName;
	private DataType dataType;
	/**
	 * Whether the column must have a value; false until set.
	 */
	private boolean required;

	public String getAttribute() { return attribute; }
	public void setAttribute(String attribute) { this.attribute = attribute; }
	public String getColumnName() { return columnName; }
	public void setColumnName(String columnName) { this.columnName = columnName; }
	public DataType getDataType() { return dataType; }
	public void setDataType(DataType dataType) { this.dataType = dataType; }
	public boolean getRequired() { return required; }
	public void setRequired(boolean required) { this.required = required; }
}
