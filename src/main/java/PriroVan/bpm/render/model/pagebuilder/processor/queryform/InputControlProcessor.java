/*
 * After base value processing, hides default values that are not meant to be rendered and then
 * applies stored query values. Any control with a stored entry gets output order 1, and its value
 * is replaced by the stored one when both are non-null and differ.
 */
package PriroVan.bpm.render.model.pagebuilder.processor.queryform;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.model.data.QueryDataModule;
import PriroVan.bpm.render.model.data.StoredQueryValueTO;

/**
 * Processes query form input controls, handling default values and stored query values.
 * 
 * @see ControlProcessor
 * 
 */
public class InputControlProcessor extends PriroVan.bpm.render.model.pagebuilder.processor.InputControlProcessor {

	private static Logger log = LoggerFactory.getLogger(InputControlProcessor.class);

	public InputControlProcessor(GenericControl control) {
		super(control);
	}

	@Override
	protected void processValue() {
		super.processValue();

		Control control = (Control) m_control;
		
		// Drops the default value unless it has to be rendered
		if (control.getDefaultValue() != null) {
			// This runs before the stored-value step, so a value cleared here stays null, because
			// that step needs a non-null current value.
			if ( !control.isRenderDefaultValue() ){
				control.setValue(null);
			}
		}
		
		
		if(m_dataModule != null) {
			
			StoredQueryValueTO valueTO = ((QueryDataModule)m_dataModule).getStoredValueTO(control.getId());
			if(valueTO != null) {
				((QFControl)control).setOutputOrder(1);
				// Example: current "A" and stored "B" gives "B", but a null current value is never
				// filled from storage.
				if(control.getValue() != null && valueTO.getValue() != null && !valueTO.getValue().equals(control.getValue())){
					control.setValue(valueTO.getValue());
				}
			}

		}
		
	}

}
