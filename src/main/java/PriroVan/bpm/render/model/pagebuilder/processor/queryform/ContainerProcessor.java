/*
 * For query form join grids, copies the grid's output-check permission onto each child control
 * after the base container processing, while other containers get only the base processing.
 */
package PriroVan.bpm.render.model.pagebuilder.processor.queryform;

import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.queryform.JoinGrid;
import PriroVan.bpm.render.model.controls.queryform.QFControl;

/**
 * Query Form Processor container
 * 
 */
public class ContainerProcessor extends PriroVan.bpm.render.model.pagebuilder.processor.ContainerProcessor {

	public ContainerProcessor(GenericControl control) {
		super(control);
	}

	/**
	 * Assign parameters in leaf of join create
	 */
	@Override
	protected void postprocessControl() {
		super.postprocessControl();
		if (m_control instanceof JoinGrid) {
			ContainerControl container = (ContainerControl) m_control;
			// Each child is cast to QFControl, so a join grid may only hold query form controls.
			for (GenericControl internalControl : container.getControls()) {
				((QFControl) internalControl).setOutputCheck(((JoinGrid) m_control).isAllowedOutputCheck());
			}
		}
	}
}
