/*
 * Builds a JoinGridMM control, which JoinGridMDBuilder uses for MULTIPLE_MULTIPLE facts, adding to
 * the shared join grid steps from AbstractJoinGridMDBuilder by recording the fact's right entity
 * id as the related entity.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridMM;
import PriroVan.bpm.render.model.controls.JoinGridSM;

public class JoinGridMMMDBuilder extends AbstractJoinGridMDBuilder {

    @Override
    protected void buildControl() {
        m_control = new JoinGridMM();
    }

    @Override
    protected void buildRender() {
        super.buildRender();
        JoinGridMM joinGrid = (JoinGridMM) m_control;

        // The fact and its right entity are dereferenced directly, so a render lacking either
        // fails here with NullPointerException.
        Fact fact = m_renderRow.getIdFact();
        joinGrid.setIdRelatedEntity(fact.getIdRightEntity().getIdEnt());
    }

    @Override
    protected void buildRenderEx() {
        super.buildRenderEx();

        JoinGrid joinGrid = (JoinGrid) m_control;

        if (m_renderExRow.contains("TotalizeColumns")) {
            if (joinGrid instanceof JoinGridSM) {
                ((JoinGridSM) joinGrid).setAllowSummarize(true);
            }
        }
    }

    @Override
    protected void buildEntityProperties() {
        super.buildEntityProperties();
    }

}
