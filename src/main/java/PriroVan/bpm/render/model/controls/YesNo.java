/*
 * A SelectControl that adds no state, so it only has the inherited submit-on-change flag.
 */
package PriroVan.bpm.render.model.controls;

public class YesNo extends SelectControl {
	
	public YesNo(){
	}

}
