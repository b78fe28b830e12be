package PriroVan.bpm.render.metadata;

import PriroVan.bpm.render.model.controls.UserField;

/**
 * Builder for user fields: the user field id and its parameter, control and validation texts come
 * from the renderex; submit-on-change from the render (1 = on).
 */
public class UserFieldMDBuilder extends BaseMDBuilder {

    @Override
    protected void buildControl() {
        m_control = new UserField();
    }

    @Override
    protected void buildRender() {
        super.buildRender();
        // Any value other than 1 turns submit-on-change off; null leaves it unchanged.
        if (m_renderRow.getRdrSubmitOnChange() != null) {
            ((UserField) m_control).setSubmitOnChange(m_renderRow.getRdrSubmitOnChange() == 1);
        }
    }

    @Override
    protected void buildRenderEx() {
        super.buildRenderEx();
        UserField userField = (UserField) m_control;
        if (m_renderExRow.get("idUserField") != null) {
            // idUserField and maxLength must be integer text, or NumberFormatException is thrown.
            userField.setIdUserField(Integer.parseInt(m_renderExRow.get("idUserField")));
        }
        if (m_renderExRow.get("maxLength") != null) {
            userField.setMaxLength(Integer.parseInt(m_renderExRow.get("maxLength")));
        }
        // The four info texts are set even when absent, so a missing key stores null.
        userField.setParameterInfo(m_renderExRow.get("ParameterInfo"));
        userField.setControlInfo(m_renderExRow.get("ControlInfo"));
        userField.setValidationInfo(m_renderExRow.get("ValidationInfo"));
        userField.setValidationMessage(m_renderExRow.get("ValidationMessage"));
    }
}
