/*
 * Builds a date control: buildControl chooses DateTime or Date from the render type, and
 * buildRenderEx applies an optional DateFormat from the extended row.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.render.model.controls.Date;
import PriroVan.bpm.render.model.controls.DateTime;

/**
 * MD Builder Date & Time control 
 */
public class DateMDBuilder extends BaseMDBuilder {
    
    private final Logger log = LoggerFactory.getLogger(DateMDBuilder.class); 
    
    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        
        // Only a non-null row whose type differs from RenderType.Date yields DateTime; a null row
        // or a Date type yields Date.
        if(m_renderRow != null 
                && m_renderRow.getRdrType() != RenderType.Date.getId())
            m_control = new DateTime();
        else 
            m_control = new Date();

    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildRenderEx() {
        log.logParameters("buildRenderEx");
        super.buildRenderEx();
        Date control = (Date)m_control;
                
        // Without a DateFormat entry the control keeps the format it already has.
        if(m_renderExRow.get("DateFormat") != null)
            control.setDateFormat(m_renderExRow.get("DateFormat"));

    }
    
}
