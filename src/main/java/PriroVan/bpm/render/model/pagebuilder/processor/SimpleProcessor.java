package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.SimpleControl;

/**
 * Processor for simple controls.
 */
public class SimpleProcessor extends AbstractProcessor {


	public SimpleProcessor(GenericControl control) {
		super(control);
	}

	/** {@inheritDoc} */
	@Override
	protected void preprocessControl() {
		// Nothing to do here
	}	


	/** {@inheritDoc} */
	@Override
	protected void internalProcess() {		
		// Only the visibility rule is evaluated here; value and post-processing are left empty.
		SimpleControl simpleControl = (SimpleControl)m_control;
		// Controls inside a JoinGrid keep their visibility unchanged, since their visible rule is
		// not evaluated here.
		if (!(simpleControl.getParentControl() instanceof JoinGrid)){
			boolean visible = evaluate(simpleControl.getVisibleRule());
			simpleControl.setVisible(visible);
		}
	}	
	
	
	/** {@inheritDoc} */
	@Override
	protected void processValue() {
		// Nothing to do here
	}

	
	/** {@inheritDoc} */
	@Override
	protected void postprocessControl() {
		// Nothing to do here			
	}	
	


}
