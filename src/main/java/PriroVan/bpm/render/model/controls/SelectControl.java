package PriroVan.bpm.render.model.controls;

/**
 * A Control with a submit-on-change flag, false until set; YesNo inherits it.
 */
public class SelectControl extends Control {
	
	private boolean submitOnChange;
	
	public SelectControl(){
		
	}
	
	public boolean getSubmitOnChange(){
		return submitOnChange;
	}
	
	public void setSubmitOnChange(boolean val){
		submitOnChange = val;
	}

}
