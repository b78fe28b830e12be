/*
 * Builds a Label control whose display name is localized from the render row, with an optional
 * column span taken from the extended entries.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.defs.ERenderMetadataField;
import PriroVan.bpm.render.model.controls.Label;

public class LabelMDBuilder extends BaseMDBuilder {

    private final Logger log = LoggerFactory.getLogger(LabelMDBuilder.class);

    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        this.m_control = new Label();
    }

    @Override
    protected void buildRender() {
        log.logParameters("buildRender");
        Label label = (Label) this.m_control;

        // A null display name becomes an empty string; otherwise the localized value for
        // rdrDisplayName is used.
        String displayName = m_renderRow.getRdrDisplayName() != null ? getLocalizedMetadata(ERenderMetadataField.rdrDisplayName,
                m_renderRow.getRdrDisplayName()) : "";

        label.setDisplayName(displayName);
        // Only the value 1 turns on the line break; 0 or any other number leaves it off.
        label.setLineBreak(m_renderRow.getRdrLineBreak() == 1);
        label.setFieldAsLabel(true);
    }

    @Override
    protected void buildRenderEx() {
        log.logParameters("buildRenderEx");
        Label label = (Label) this.m_control;

        if (m_renderExRow.containsKey("Colspan")) {
            // Integer.parseInt throws NumberFormatException on a non-numeric Colspan value.
            label.setColSpan(Integer.parseInt(m_renderExRow.get("Colspan")));
        }
    }
}
