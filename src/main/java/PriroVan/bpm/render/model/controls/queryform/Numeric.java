/*
 * Query-form numeric field that adds a RangeType, which is null until set rather than NONE, plus
 * output settings; Money inherits all of this unchanged.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class Numeric extends PriroVan.bpm.render.model.controls.Numeric implements QFControl {

	private RangeType rangeType;
	private int outPutOrder;
	/**
	 * Starts true, so a new field allows output checking until setOutputCheck(false) is called.
	 */
	private boolean outputCheck = true;
			
	//Getters/Setters
	public RangeType getRangeType() {
		return rangeType;
	}

	public void setRangeType(RangeType rangeType) {
		this.rangeType = rangeType;
	}

	public boolean isAllowedOutputCheck() {
		return outputCheck;
	}

	public int getOutputOrder() {
		return outPutOrder;
	}
	
	public void setOutputOrder(int outPutOrder) {
		this.outPutOrder = outPutOrder;
	}

	public void setOutputCheck(boolean outputCheck) {
		this.outputCheck = outputCheck;
	}

	
}
