/*
 * A RenderExpression that also carries a message; each constructor only forwards its argument, if
 * any, to the matching RenderExpression constructor.
 */
package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RenderValidation extends RenderExpression implements Serializable {
	
	private String message;
	
	public RenderValidation(Control parentControl){
		super(parentControl);
	}
	
	public RenderValidation(String controlName){
		super(controlName);
	}

	public RenderValidation(){
		super();
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
