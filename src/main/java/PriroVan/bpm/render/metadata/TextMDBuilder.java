package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.model.controls.InputControl;
import PriroVan.bpm.render.model.controls.Text;

/**
 * Builder for text box controls: the maximum length comes from the renderex "maxLength" value,
 * otherwise from the display attribute's length.
 */
public class TextMDBuilder extends BaseMDBuilder {

    private static final Logger log = LoggerFactory.getLogger(TextMDBuilder.class);

    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        m_control = new Text();
    }

    @Override
    protected void buildRenderEx() {
        log.logParameters("buildRenderEx");
        super.buildRenderEx();
        // A non-numeric maxLength makes Integer.parseInt throw NumberFormatException and stops the
        // build.
        if (m_renderExRow.get("maxLength") != null) {
            ((InputControl) m_control).setMaxLength(Integer.parseInt(m_renderExRow.get("maxLength")));
        }
    }

    @Override
    protected void buildEntityProperties() {
        super.buildEntityProperties();
        InputControl input = (InputControl) m_control;
        // A length already set from the renderex is kept.
        if (input.getMaxLength() == 0) {
            // A renderex maxLength of 0 counts as unset, so it is also replaced by the attribute's
            // length.
            Attrib attribute = getDisplayAttribute();
            // Without a display attribute the length stays 0.
            if (attribute != null) {
                input.setMaxLength(getMaxLength(attribute));
            }
        }
    }
}
