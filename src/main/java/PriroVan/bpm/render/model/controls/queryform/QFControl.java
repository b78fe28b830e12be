/*
 * Output settings that each query-form control exposes: whether output checking is allowed, and
 * its output order.
 */
package PriroVan.bpm.render.model.controls.queryform;

public interface QFControl {
	
	public boolean isAllowedOutputCheck();
	public int getOutputOrder();
	public void setOutputCheck(boolean outputCheck);
	public void setOutputOrder(int outputOrder);

}
//end QFControl
