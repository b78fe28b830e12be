/*
 * Runs the inherited processing on an internal field's inner control: the constructor redirects
 * m_control to that control, processValue restores its stored query value and output order, and
 * postprocessControl writes it back into the field.
 */
package PriroVan.bpm.render.model.pagebuilder.processor.queryform;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.model.data.QueryDataModule;
import PriroVan.bpm.render.model.data.StoredQueryValueTO;
import PriroVan.bpm.render.model.pagebuilder.processor.ControlProcessor;

/**
 * Generic processor for internal fields
 */
public class InternalProcessor extends ControlProcessor {

	/**
	 * Kept so postprocessControl can put the processed inner control back into this field.
	 */
	protected InternalField ifControl = null;
	
    private static final Logger log = LoggerFactory.getLogger(InternalProcessor.class);
    
	/**
	 * Simple constructor
	 * @param control
	 */
    public InternalProcessor(InternalField control) {
    	super(control);
    	
		ifControl	= (InternalField)m_control;
		// The inherited steps now work on the inner control, not on the wrapper.
		m_control	= ifControl.getInternalControl();
    }
    
	/**
	 * Process values
	 */
	@Override
	protected void processValue(){
		super.processValue();

		if(m_dataModule != null){
			QueryDataModule module	= (QueryDataModule)m_dataModule;
			Control control		= (Control)m_control;
			
			// The stored entry is found by the inner control's id; if there is none, both the
			// value and the output order stay as they are.
			StoredQueryValueTO valueTO = module.getStoredValueTO(control.getId());

			Object value = null;
			if (valueTO!=null){
				((QFControl)control).setOutputOrder(valueTO.getOutputOrder());

				value	= valueTO.getValue();
                // Null and empty-string stored values are both skipped, so the control keeps its
                // current value.
                if(value!=null && !value.equals("")){
                	control.setValue(value);
                }
            }
		}
	}		

	/**
	 * Set the internal field
	 */
	@Override
	protected void postprocessControl() {
		// Only the write-back happens here; the base postprocessing is not called.
		ifControl.setInternalControl(m_control);
	}

}
