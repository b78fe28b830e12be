/*
 * Creates a Button control and, after the base render steps, copies the rule and interface ids
 * from the render row and a localized title from the extended render data.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.defs.ERenderExMetadataField;
import PriroVan.bpm.render.model.controls.Button;

/**
 * Button Builder
 */
public class ButtonMDBuilder extends BaseMDBuilder {
    private final Logger log = LoggerFactory.getLogger(ButtonMDBuilder.class);

    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        m_control = new Button();
    }

    @Override
    protected void buildRender() {
        log.logParameters("buildRender");
        super.buildRender();
        Button button = (Button) m_control;
        // build(Entity, Render) assigns m_renderRow before this runs, and the attribute-based
        // build never calls buildRender.
        button.setIdRule(m_renderRow.getIdButtonRule());
        button.setIdInterface(m_renderRow.getIdButtonInterface());
    }

    @Override
    protected void buildRenderEx() {
        log.logParameters("buildRenderEx");
        super.buildRenderEx();

        Button button = (Button) m_control;
        // The title goes through localization together with the raw ButtonTitle entry.
        button.setTitle(getLocalizedMetadata(ERenderExMetadataField.ButtonTitle, m_renderExRow.get("ButtonTitle")));
    }
}
