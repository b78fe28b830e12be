/*
 * Builds a Letter control tied to the render's display attribute and its owning entity.
 * buildRender records those ids, and buildRenderEx keeps the base class's extended handling before
 * adding two letter flags.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.CHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.model.controls.Letter;

/**
 * Preparer for Letter metadata
 * 
 */
public class LetterMDBuilder extends BaseMDBuilder {
    private static final Logger log = LoggerFactory.getLogger(LetterMDBuilder.class);

    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        this.m_control = new Letter();
    }

    @Override
    protected void buildRender() {
        log.logParameters("buildRender");
        super.buildRender();

        // Both ids come from the display attribute: its own id, and the id of the entity object it
        // belongs to.
        Attrib attrib = super.getDisplayAttribute();

        Letter letter = (Letter) this.m_control;
        letter.setIdAttribute(attrib.getIdAttrib());
        letter.setIdEnt(attrib.getIdEnt().getIdEnt());
    }

    @Override
    protected void buildRenderEx() {
        log.logParameters("buildRenderEx");
        // The base handling of extended entries runs first, then GenerateAlways and
        // AlwaysDisplayLink are applied on top.
        super.buildRenderEx();

        Letter letter = (Letter) m_control;

        if (m_renderExRow.containsKey("GenerateAlways")) {
            letter.setGenerateAlways(CHelper.getBoolean(m_renderExRow.get("GenerateAlways")));
        }
        if (m_renderExRow.containsKey("AlwaysDisplayLink")) {
            letter.setAlwaysDisplayLink(CHelper.getBoolean(m_renderExRow.get("AlwaysDisplayLink")));
        }
    }

}
