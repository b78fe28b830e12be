/*
 * Wraps another GenericControl together with an InternalFieldType that tags it; both are plain
 * properties, null until set, and nothing here checks that they agree.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.InternalFieldType;

public class InternalField extends GenericControl {
	private InternalFieldType type;
	private GenericControl internalControl;

	public InternalFieldType getType() {
		return this.type;
	}

	public void setType(InternalFieldType type) {
		this.type = type;
	}

	public GenericControl getInternalControl() {
		return this.internalControl;
	}

	public void setInternalControl(GenericControl internalControl) {
		this.internalControl = internalControl;
	}

}
