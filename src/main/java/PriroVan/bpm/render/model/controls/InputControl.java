/*
 * Holds the input constraints of an entry field: retype flag, size, maximum length, minimum and
 * maximum values with their metadata strings, and decimal count. Every setter stores its value
 * with no range check, so a minimum above the maximum or a negative length is kept as given.
 */
package PriroVan.bpm.render.model.controls;

/**
 * Representa un control de entrada (Input) 
 */
public class InputControl extends Control {

	private boolean retype; 
	private int size;
	private int maxLength;
	/**
	 * Bounds are typed Object, so their type comes from whatever the caller set; numeric defaults
	 * are 0 and bounds default to null.
	 */
	private Object minValue;
	private Object maxValue;
	private String minValueMetaData;
	private String maxValueMetaData;
	private int decimals;

	
	public boolean getRetype() {
		return this.retype;
	}

	public void setRetype(boolean val) {
		retype = val;
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(int val) {
		size = val;
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	public void setMaxLength(int val) {
		maxLength = val;
	}

	public Object getMinValue() {
		return this.minValue;
	}

	public void setMinValue(Object val) {
		this.minValue = val;
	}

	public Object getMaxValue() {
		return this.maxValue;
	}

	public void setMaxValue(Object val) {
		this.maxValue = val;
	}

	public String getMinValueMetaData() {

		return minValueMetaData;
	}

	public void setMinValueMetaData(String minValueMetaData) {

		this.minValueMetaData = minValueMetaData;
	}

	public String getMaxValueMetaData() {

		return maxValueMetaData;
	}

	public void setMaxValueMetaData(String maxValueMetaData) {

		this.maxValueMetaData = maxValueMetaData;
	}

	public int getDecimals() {
		return this.decimals;
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}

}
