/*
 * Form builder whose only change from its parent is that the control it builds is a QueryForm.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.queryform.QueryForm;

public class FormMDBuilder extends PriroVan.bpm.render.metadata.FormMDBuilder {
    private static final Logger log = LoggerFactory.getLogger(FormMDBuilder.class);

    @Override
    protected void buildControl() {
    	log.logParameters("buildControl");
        m_control = new QueryForm();
    }
}
