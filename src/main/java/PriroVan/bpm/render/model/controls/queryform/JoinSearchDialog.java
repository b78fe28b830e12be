/*
 * Query-form version of the controls-package JoinSearchDialog control that adds QFControl output
 * settings. As a subclass it also passes the factory's JoinSearchDialog check.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class JoinSearchDialog extends PriroVan.bpm.render.model.controls.JoinSearchDialog implements QFControl {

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
