/*
 * Query-form list control that adds the QFControl output settings; output checking starts allowed
 * and the output order stays at zero until set.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class List extends PriroVan.bpm.render.model.controls.List implements QFControl {
	private int outPutOrder;
	private boolean outputCheck = true;
	@Override
	public boolean isAllowedOutputCheck() {
		return outputCheck;
	}

	@Override
	public int getOutputOrder() {
		return outPutOrder;
	}

	@Override
	public void setOutputCheck(boolean outputCheck) {
		this.outputCheck = outputCheck;
	}
	
	@Override
	public void setOutputOrder(int outPutOrder) {
		this.outPutOrder = outPutOrder;
	}

}
