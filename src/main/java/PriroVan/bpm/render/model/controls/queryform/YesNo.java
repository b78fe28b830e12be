/*
 * Query-form yes/no control that adds the QFControl output settings; output checking is allowed by
 * default and the output order stays zero until set.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class YesNo extends PriroVan.bpm.render.model.controls.YesNo implements QFControl {

	private int outPutOrder;
	private boolean outputCheck = true;
	
	public boolean isAllowedOutputCheck() {
		return outputCheck;
	}

	public int getOutputOrder() {
		return outPutOrder;
	}

	public void setOutputCheck(boolean outputCheck) {
		this.outputCheck = outputCheck;
	}
	
	public void setOutputOrder(int outPutOrder) {
		this.outPutOrder = outPutOrder;
	}

}
