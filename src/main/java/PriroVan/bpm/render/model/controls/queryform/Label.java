/*
 * Query-form label carrying the QFControl output settings; output checking is allowed by default
 * and the output order stays zero until setOutputOrder is called.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class Label extends PriroVan.bpm.render.model.controls.Label implements QFControl {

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
