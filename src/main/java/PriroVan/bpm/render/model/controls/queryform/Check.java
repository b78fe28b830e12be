/*
 * Query-form check box that adds output settings to the base check: output checking is allowed by
 * default and the output order starts at zero.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class Check extends PriroVan.bpm.render.model.controls.Check implements QFControl {

	private int outPutOrder;
	private boolean outputCheck = true;
	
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
