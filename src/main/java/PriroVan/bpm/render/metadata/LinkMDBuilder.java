/*
 * Builds a Link control with an optional target form from the render row and optional popup
 * settings from the extended entries.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.CHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Link;

public class LinkMDBuilder extends BaseMDBuilder {

    private final Logger log = LoggerFactory.getLogger(LinkMDBuilder.class);

    @Override
    protected void buildControl() {
        log.logParameters("buildControl");

        this.m_control = new Link();
    }

    @Override
    protected void buildRender() {
        log.logParameters("buildRender");
        super.buildRender();

        Link link = (Link) m_control;
        // The display form id is set only when the render row references a form; otherwise the
        // link keeps its default.
        if (m_renderRow.getIdDisplayForm() != null) {
            link.setIdDisplayForm(m_renderRow.getIdDisplayForm().getIdForm());
        }
    }

    @Override
    protected void buildRenderEx() {
        log.logParameters("buildRenderEx");
        Link link = (Link) m_control;

        if (m_renderExRow.containsKey("OpenAsPopUp")) {
            link.setOpenAsPopUp(CHelper.getBoolean(m_renderExRow.get("OpenAsPopUp")));
        }
        // The popup width and height are parsed as integers, so a non-numeric value throws
        // NumberFormatException.
        if (m_renderExRow.containsKey("PopUpWidth")) {
            link.setPopupWidth(Integer.parseInt(m_renderExRow.get("PopUpWidth")));
        }
        if (m_renderExRow.containsKey("PopUpHeight")) {
            link.setPopupHeight(Integer.parseInt(m_renderExRow.get("PopUpHeight")));
        }
    }
}
