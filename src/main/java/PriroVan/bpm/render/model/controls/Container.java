package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.ContainerType;

/**
 * A group or tab that arranges controls of a form.
 */
public class Container extends ContainerControl {

	/**
	 * New containers are groups unless another type is set.
	 */
	private ContainerType containerType = ContainerType.GROUP;

	public ContainerType getContainerType() { return containerType; }
	public void setContainerType(ContainerType containerType) { this.containerType = containerType; }
}
