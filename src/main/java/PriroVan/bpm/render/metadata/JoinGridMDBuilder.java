/*
 * Hands join grid metadata building to one of two inner builders chosen by the fact's relation
 * type: MULTIPLE_MULTIPLE facts use JoinGridMMMDBuilder, and every other type uses
 * JoinGridSMMDBuilder.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.bpm.defs.FactRelationType;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.Render;
import PriroVan.bpm.render.model.controls.GenericControl;

public class JoinGridMDBuilder extends BaseMDBuilder {

    private AbstractJoinGridMDBuilder m_internalBuilder;

    @Override
    protected void buildControl() {
        // m_internalBuilder is null until build runs, so calling this or getControl first throws
        // NullPointerException.
        m_internalBuilder.buildControl();
    }

    @Override
    public void build(Entity baseEntity, Render render) {

        Fact fact = render.getIdFact();

        if (!fact.getFactRelationType().equals(FactRelationType.MULTIPLE_MULTIPLE)) {
            m_internalBuilder = new JoinGridSMMDBuilder();
        } else {
            m_internalBuilder = new JoinGridMMMDBuilder();
        }

        m_internalBuilder.build(baseEntity, render);
    }

    @Override
    public GenericControl getControl() {
        return m_internalBuilder.getControl();
    }

}
