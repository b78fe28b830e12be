/*
 * Builds a Check control from render metadata: buildControl creates the Check, and buildRender,
 * after the base render step, copies the row's submit-on-change flag onto it.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Check;

/**
 * Check box MD Builder
 */
public class CheckMDBuilder extends BaseMDBuilder {
    
    private final Logger log = LoggerFactory.getLogger(CheckMDBuilder.class);
    
    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        m_control = new Check();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildRender() {
        log.logParameters("buildRender");
        super.buildRender();
        Check check = (Check)m_control;
        
        // A null flag leaves the Check untouched; only the value 1 turns submit-on-change on.
        if(m_renderRow.getRdrSubmitOnChange() != null)
            check.setSubmitOnChange(m_renderRow.getRdrSubmitOnChange() == 1);        
    }
    
}
