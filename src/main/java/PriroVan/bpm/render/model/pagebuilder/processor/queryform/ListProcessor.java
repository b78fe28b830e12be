/*
 * Extends the general list processor for query forms. internalProcess applies the saved output
 * order. processValue turns the list's raw id value into the related entity, loaded through the
 * persistence manager.
 */
package PriroVan.bpm.render.model.pagebuilder.processor.queryform;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.model.data.QueryDataModule;
import PriroVan.bpm.render.model.data.StoredQueryValueTO;

/**
 * ListBox processor
 */
public class ListProcessor extends PriroVan.bpm.render.model.pagebuilder.processor.ListProcessor{
	
    private static Logger log = LoggerFactory.getLogger(ListProcessor.class);

    /**
     * Simple constructor
     * @param control
     */
	public ListProcessor(GenericControl control) {
		super(control);
	}
	
	/**
	 * Object process
	 */
	@Override
	protected void internalProcess() {
		super.internalProcess();

		if(m_dataModule != null){
			Control control		= (Control)m_control;
	
			QueryDataModule mptModule	= (QueryDataModule)m_dataModule;
			// Only the output order is taken from the stored entry in this step.
			StoredQueryValueTO valueTO	= mptModule.getStoredValueTO(control.getId());

			if(valueTO != null){
				((QFControl)control).setOutputOrder(valueTO.getOutputOrder());
            }
		}
	}
	
	/**
	 * Process value
	 */
	@Override
	protected void processValue(){
        super.processValue();
        
        List list = (List)m_control;
        	
        if(list.getValue() != null) {
        	// A String id is parsed, so "42" becomes 42 and non-numeric text throws
        	// NumberFormatException; an Integer is used as it is; any other type leaves id at 0.
        	int id=0;
			if (list.getValue() instanceof String)
        		id = Integer.parseInt((String)list.getValue());
    		else if (list.getValue() instanceof Integer)
    			id = (Integer)list.getValue();
			// The entity type comes from the list's related-entity setting, and the raw id is
			// replaced by whatever find returns for that id.
			BaseEntity entity = PersistenceManagerFactory.getPersistenceManager().find(list.getIdRelatedEntity(), id);
			list.setValue(entity);
        }
	}
}
