package PriroVan.bpm.render.metadata;

import PriroVan.Util.CHelper;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.model.controls.Upload;

/**
 * Builder for file upload controls: the file limits come from the renderex values MaxFiles,
 * ValidExtensions, AllowDelete and SendDocsButton; the entity is that of the display attribute.
 */
public class UploadMDBuilder extends BaseMDBuilder {

    @Override
    protected void buildControl() {
        m_control = new Upload();
    }

    @Override
    protected void buildRender() {
        super.buildRender();
        Attrib attrib = getDisplayAttribute();
        // The entity id is set only when both the display attribute and its entity exist.
        if (attrib != null && attrib.getIdEnt() != null) {
            ((Upload) m_control).setIdEnt(attrib.getIdEnt().getIdEnt());
        }
    }

    @Override
    protected void buildRenderEx() {
        super.buildRenderEx();
        Upload upload = (Upload) m_control;
        // A non-numeric MaxFiles throws NumberFormatException.
        if (m_renderExRow.get("MaxFiles") != null) {
            upload.setMaxFiles(Integer.parseInt(m_renderExRow.get("MaxFiles")));
        }
        if (m_renderExRow.get("ValidExtensions") != null) {
            // ValidExtensions is passed on as the raw text, unparsed.
            upload.setValidExtensions(m_renderExRow.get("ValidExtensions"));
        }
        if (m_renderExRow.get("AllowDelete") != null) {
            // Each flag is set only when its key is present, so an absent key keeps the control's
            // own value.
            upload.setAllowDelete(CHelper.getBoolean(m_renderExRow.get("AllowDelete")));
        }
        if (m_renderExRow.get("SendDocsButton") != null) {
            upload.setSendDocsButton(CHelper.getBoolean(m_renderExRow.get("SendDocsButton")));
        }
    }
}
