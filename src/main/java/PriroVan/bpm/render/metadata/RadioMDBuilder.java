/*
 * Builds radio-button controls as List controls tagged with the RADIO combo type. Layout comes
 * from the "Horizontal" entry of the render extension row, and order comes from the render row's
 * display type.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.defs.DisplayType;
import PriroVan.bpm.render.model.controls.List;

/**
 * 
 * Radio buttons model definition builder
 *
 * Builds a metadata definition used in a front form.
 */

public class RadioMDBuilder extends ListMDBuilder
{
	private final Logger log = LoggerFactory.getLogger(RadioMDBuilder.class);

    @Override
    protected void buildControl(){
    	
    	log.logParameters("buildControl");
    	
        m_control = new List();
        
    }

    @Override
    protected void buildRender() {
    	
    	log.logParameters("buildRender");

        // The parent runs first, so the RADIO type and the flags set below take precedence over
        // its settings.
        super.buildRender();
        List radio = (List) m_control;
        radio.setRenderTypeId(ComboType.RADIO.ordinal());
    	// The value is trimmed and upper-cased, so " true " or "1" gives a horizontal layout;
    	// "yes", an empty value or a missing entry gives a vertical one.
    	String sHorizontal = m_renderExRow.get("Horizontal");
    	
    	if (sHorizontal != null && !sHorizontal.isEmpty())
    	{
    		sHorizontal = sHorizontal.trim().toUpperCase();
    		if (sHorizontal.equals("1") || sHorizontal.equals("TRUE"))
        		radio.setHorizontal(true);
        	else
        		radio.setHorizontal(false);
        }
        else        	
    		radio.setHorizontal(false);

    	// The reversed display type reverses the radio order.
    	radio.setReversed(this.m_renderRow.getRdrTypeDisplayField() == DisplayType.REVERSED.convert());
    }
    
}
