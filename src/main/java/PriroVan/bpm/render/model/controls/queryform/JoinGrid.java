/*
 * Form used as a query-form control through QFControl. Unlike every other QFControl in this
 * package, output checking starts disallowed; the output order starts at zero.
 */
package PriroVan.bpm.render.model.controls.queryform;

import PriroVan.bpm.render.model.controls.Form;

public class JoinGrid extends Form implements QFControl {

	private int outPutOrder;
	private boolean outputCheck = false;
	
	public boolean isAllowedOutputCheck() {
		return outputCheck;
	}

	public void setOutputCheck(boolean outputCheck) {
		this.outputCheck = outputCheck;
	}

	public int getOutputOrder() {
		return outPutOrder;
	}

	public void setOutputOrder(int outPutOrder) {
		this.outPutOrder = outPutOrder;
	}

}
