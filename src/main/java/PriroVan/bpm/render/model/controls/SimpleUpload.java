package PriroVan.bpm.render.model.controls;

/**
 * A Control subclass that adds no state or behaviour of its own.
 */
public class SimpleUpload extends Control {
	
	public SimpleUpload(){
		
	}

}
