/*
 * Lists the filter operators a grid offers, each carrying a byte code, a flag for whether a value
 * input is shown, an operator symbol and a display label that may hold a %s slot for the operand.
 * The byte code is what gets stored: convert() returns it, and convert(byte) turns it back into a
 * constant through a reverse map built from this class.
 */
package PriroVan.bpm.render.model.defs;

import PriroVan.bpm.defs.EnumConverter;
import PriroVan.bpm.defs.ReverseEnumMap;

public enum GridFilterOperation implements EnumConverter{
	
	OPERATOR_EQUAL((byte)1,true,"=","Values = %s"),
	OPERATOR_NOTEQUAL((byte)2,true,"!=","Values <> %s"),
	OPERATOR_GREATHERTHAN((byte)3,true,">","Values > %s"),
	OPERATOR_LESSTHAN((byte)4,true,"<","Values < %s"),
	OPERATOR_GREATHEREQUALTHAN((byte)5,true,">=","Values >= %s"),
	OPERATOR_LESSEQUALTHAN((byte)6,true,"<=","Values <= %s"),
	OPERATOR_LIKE((byte)7,true,"like",""),
	/**
	 * Only the two null checks pass false for showValueControl, since they compare against no
	 * operand.
	 */
	OPERATOR_NULL((byte)9,false,"= null" , "Null values"),
	OPERATOR_NOTNULL((byte)10,false," != null" , "Not Null Values");
	
	
	private byte value;
	private boolean showValueControl;	
	private String symbol;
	private String label;
		
	private static ReverseEnumMap<GridFilterOperation> map = new ReverseEnumMap<GridFilterOperation>(GridFilterOperation.class);
	
	GridFilterOperation(byte value,boolean showValueControl,String symbol,String label){
		this.setValue(value);
		this.setShowValueControl(showValueControl);
		this.setSymbol(symbol);
		this.setLabel(label);
	}
	public byte getValue() {
		return value;
	}
	public void setValue(byte value) {
		this.value = value;
	}
	public boolean getShowValueControl() {
		return isShowValueControl();
	}
	public void setShowValueControl(boolean showValueControl) {
		this.showValueControl = showValueControl;
	}

	public byte convert() {
		return this.value;
	}

	public Enum convert(byte val) {	
		return map.get(val);
	}
	
	/**
	 * Compares byte codes only; a null argument throws NullPointerException.
	 */
	public boolean Equals(GridFilterOperation gridFilterOperation) {
		if(gridFilterOperation.value == this.value)
			return true;
		return false;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public boolean isShowValueControl() {
		return showValueControl;
	}
	
	
}
