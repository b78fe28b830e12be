/*
 * Query-form numeric metadata builder. It creates a Numeric control, applies a range type from the
 * extended render row or else a maximum length, and gives internal-field rows a numeric data type.
 * Other rows go to the parent builder.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.queryform.Numeric;
import PriroVan.bpm.render.model.controls.queryform.RangeType;

public class NumericMDBuilder extends PriroVan.bpm.render.metadata.NumericMDBuilder
{
    /**
     * Create the control
     */
    @Override
    protected void buildControl()
    {
        m_control = new Numeric();
    }

    /**
     * Build render extendiable properties
     */
    @Override
    protected void buildRenderEx()
    {
        // The parent runs first, so the range or length settings below are applied on top of its
        // result.
        super.buildRenderEx();

        // This cast depends on buildControl having stored a Numeric in m_control.
        Numeric numeric = (Numeric)m_control;

        //Build property for control
        if (m_renderExRow.get("RangeType") != null)
            numeric.setRangeType(RangeType.valueOf(m_renderExRow.get("RangeType")));
        else
            numeric.setMaxLength(50);
    }

    /**
     * Build properties associated with entity
     */
    @Override
    protected void buildEntityProperties()
    {
        FieldType type = FieldType.parseType(m_renderRow.getRdrType());
        // Internal fields skip the parent's entity properties and only get a numeric data type.
        if (type.equals(FieldType.INTERNALFIELD)) {
            Control control = (Control) m_control;
            control.setDataType(DataType.NUMERIC.convert());
        } else {
            super.buildEntityProperties();
        }
    }
}
