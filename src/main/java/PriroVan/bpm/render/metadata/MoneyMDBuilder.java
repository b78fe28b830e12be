/*
 * Builds money controls: every step inherited from NumericMDBuilder runs unchanged, and only
 * buildControl differs, creating a Money instead of a Numeric.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Money;

/**
 * Builder for Money controls model definition.
 */
public class MoneyMDBuilder extends NumericMDBuilder {
	
	private final Logger log = LoggerFactory.getLogger(MoneyMDBuilder.class);

    @Override
    protected void buildControl(){
    	
    	log.logParameters("buildControl");
    	
        m_control = new Money();
               
    }
        
}
