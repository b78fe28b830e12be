/*
 * GenericControl subclass holding a label, a source Control, a selected id of any type and a
 * virtual flag; every setter stores its value unchecked, and defaults are null and false.
 */
package PriroVan.bpm.render.model.controls;

public class GridSelectColumn extends GenericControl {
	private String label;
	private Control sourceControl;
	private Object selectedId;
	private boolean virtual;

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Control getSourceControl() {
		return this.sourceControl;
	}

	public void setSourceControl(Control sourceControl) {
		this.sourceControl = sourceControl;
	}

	public Object getSelectedId() {
		return this.selectedId;
	}

	public void setSelectedId(Object selectedId) {
		this.selectedId = selectedId;
	}

	public boolean isVirtual() {
		return this.virtual;
	}

	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}
}
