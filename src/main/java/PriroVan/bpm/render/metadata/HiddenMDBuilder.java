/*
 * Builds hidden controls: its buildControl override sets the inherited m_control to a new Hidden,
 * with no further setup.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Hidden;

public class HiddenMDBuilder extends BaseMDBuilder {
    
    private final Logger log = LoggerFactory.getLogger(HiddenMDBuilder.class);

    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        
        m_control = new Hidden();
    }
}
