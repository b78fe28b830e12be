/*
 * Builder for query-form dynamic combos. It creates a DynamicCombo and, after the parent's render
 * setup, turns off submit-on-change.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.queryform.DynamicCombo;

public class DynamicComboMDBuilder extends PriroVan.bpm.render.metadata.DynamicComboMDBuilder {
    private static final Logger log = LoggerFactory.getLogger(DynamicComboMDBuilder.class);

	@Override
	protected void buildControl() {
		m_control = new DynamicCombo();
	}

	@Override
    protected void buildRender() {
        log.logParameters("buildRender");
        super.buildRender();

        DynamicCombo dynamicCombo = (DynamicCombo)m_control;
        // This runs after super.buildRender, so it overrides any submit-on-change value the parent
        // set.
        dynamicCombo.setSubmitOnChange(false);
    }
}
