package PriroVan.bpm.render.metadata;

import PriroVan.bpm.render.model.controls.ExtendedText;

/**
 * Builder for multi-line text controls; length rules are those of the text box.
 */
public class TextExMDBuilder extends TextMDBuilder {

    @Override
    protected void buildControl() {
        // Only the control type differs; maxLength handling comes from TextMDBuilder.
        m_control = new ExtendedText();
    }
}
