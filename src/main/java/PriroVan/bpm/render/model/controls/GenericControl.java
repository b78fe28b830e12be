package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/**
 * Base of every element of a rendered page (fields, containers, process parts); it knows the
 * control that contains it.
 */
public class GenericControl implements Serializable {

	/**
	 * Null for the top of a page tree. Setting it does not add this control to the parent.
	 */
	private GenericControl parentControl;

	public GenericControl getParentControl() {
		return parentControl;
	}

	public void setParentControl(GenericControl parentControl) {
		this.parentControl = parentControl;
	}
}
