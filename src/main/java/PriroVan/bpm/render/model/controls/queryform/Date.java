/*
 * Query-form date field that adds a RangeType, which is null until set rather than NONE. It also
 * adds output settings: output checking is allowed by default and the output order starts at zero.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class Date extends PriroVan.bpm.render.model.controls.Date implements QFControl {

	private RangeType rangeType;
	private int outPutOrder;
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
