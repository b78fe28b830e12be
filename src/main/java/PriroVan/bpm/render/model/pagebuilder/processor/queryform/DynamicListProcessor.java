/*
 * Extends dynamic list processing for query forms by restoring the output order stored in the
 * query data module for this control, matched by control id.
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
 * Processes query form dynamic lists, restoring the stored output order.
 * 
 * @see InputControlProcessor
 * 
 */
public class DynamicListProcessor extends PriroVan.bpm.render.model.pagebuilder.processor.DynamicListProcessor {

	private static Logger log = LoggerFactory.getLogger(DynamicListProcessor.class);

	public DynamicListProcessor(GenericControl control) {
		super(control);
	}

	@Override
	protected void internalProcess() {
		log.logParameters("internalProcess");
		super.internalProcess();
		// Without a data module, or with no stored entry for the id, the output order stays as the
		// base processing left it.
		if(m_dataModule != null) {
			Control control = (Control) m_control;
			// The data module is cast to QueryDataModule, so it must be one whenever it is set.
			StoredQueryValueTO valueTO = ((QueryDataModule)m_dataModule).getStoredValueTO(control.getId());
			if(valueTO != null) {
				((QFControl)control).setOutputOrder(valueTO.getOutputOrder());
			}
		}
	}

}
