package PriroVan.bpm.render.metadata;

import PriroVan.bpm.render.model.controls.YesNo;

/**
 * Builder for yes/no selectors; the render's submit-on-change flag (1 = on) is carried over.
 */
public class YesNoMDBuilder extends BaseMDBuilder {

    @Override
    protected void buildControl() {
        m_control = new YesNo();
    }

    @Override
    protected void buildRender() {
        super.buildRender();
        // Only 1 turns submit-on-change on; a null flag leaves the control's value unchanged.
        if (m_renderRow.getRdrSubmitOnChange() != null) {
            ((YesNo) m_control).setSubmitOnChange(m_renderRow.getRdrSubmitOnChange() == 1);
        }
    }
}
