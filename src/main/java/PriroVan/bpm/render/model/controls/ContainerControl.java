package PriroVan.bpm.render.model.controls;

/**
 * A control that holds other controls in order (pages, tabs, groups, forms); adding a control
 * makes this container its parent.
 */
public class ContainerControl extends Control {

	private RenderList<GenericControl> controls = new RenderList<GenericControl>();
	private Integer columnCounter;
	private boolean isSummary;

	public RenderList<GenericControl> getControls() {
		return controls;
	}

	public void setControls(RenderList<GenericControl> controls) {
		// A null list becomes an empty one, so getControls never returns null; every control in
		// the list is reparented to this container.
		this.controls = controls != null ? controls : new RenderList<GenericControl>();
		for (GenericControl control : this.controls) {
			control.setParentControl(this);
		}
	}

	public void addControl(GenericControl control) {
		// A control added to a second container ends with that container as its parent.
		control.setParentControl(this);
		controls.add(control);
	}

	public Integer getColumnCounter() { return columnCounter; }
	public void setColumnCounter(Integer columnCounter) { this.columnCounter = columnCounter; }
	public boolean isSummary() { return isSummary; }
	public void setIsSummary(boolean isSummary) { this.isSummary = isSummary; }
}
