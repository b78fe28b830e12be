/*
 * Builds numeric controls and sets their maximum length from two sources. Entity properties fill a
 * zero length from the display attribute and fall back to 50. A "maxLength" entry in the render
 * extension row replaces the value.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.model.controls.Numeric;

/**
 * Builder for Numeric controls model definition.
 */
public class NumericMDBuilder extends BaseMDBuilder {

    private static final Logger log = LoggerFactory.getLogger(NumericMDBuilder.class);

    @Override
    protected void buildControl(){
    	
    	log.logParameters("buildControl");
    	
        m_control = new Numeric();
               
    }
    
    @Override
    protected void buildEntityProperties() {

    	super.buildEntityProperties();
		Numeric numeric = (Numeric) m_control;
		// Only a length still at zero after the parent's properties is filled in; a non-zero value
		// is kept as is.
		if (numeric.getMaxLength() == 0) {
			Attrib attribute = super.getDisplayAttribute(); 
			int iMaxLength = 0;
			if (attribute != null) {
				iMaxLength = getMaxLength(attribute);
				numeric.setMaxLength(iMaxLength);
			}
			if (numeric.getMaxLength() == 0) {
				// If we do not have a length property get the default max length value: 50
				numeric.setMaxLength(50);
			}
		}        
	}

    @Override
    protected void buildRenderEx() {

		log.logParameters("buildRender");

		super.buildRenderEx();
		Numeric numeric = (Numeric) m_control;
        // The entry must be a plain integer: "12" gives 12, while a value such as "abc" makes
        // parseInt throw NumberFormatException.
        if (m_renderExRow.get("maxLength") != null){
			numeric.setMaxLength(Integer.parseInt(m_renderExRow.get("maxLength")));
        }
    }
    
}
