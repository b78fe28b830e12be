/*
 * Builder for query-form date controls. It creates the query-form Date control, reads an optional
 * range type from the render extension row, and gives internal fields a date-time data type.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.queryform.Date;
import PriroVan.bpm.render.model.controls.queryform.RangeType;

public class DateMDBuilder extends PriroVan.bpm.render.metadata.DateMDBuilder {
	@Override
	protected void buildControl() {
		m_control = new Date();
	}

    @Override
    protected void buildRenderEx(){
        // The parent applies its extension settings first, then the range type is added on top.
        super.buildRenderEx();
    	Date date = (Date)m_control;
     	// RangeType.valueOf needs the exact constant name and throws IllegalArgumentException for
     	// any other text. A missing key leaves the range unset.
     	if (m_renderExRow.get("RangeType") != null)
     		date.setRangeType(RangeType.valueOf(m_renderExRow.get("RangeType")));        
    }

    @Override
    protected void buildEntityProperties() {
        FieldType fieldType = FieldType.parseType(m_renderRow.getRdrType());
        if (fieldType.equals(FieldType.INTERNALFIELD)) {
            Control control = (Control)m_control;
            control.setDataType(DataType.DATETIME.convert());
        } else {
            super.buildEntityProperties();
        }
    }
}
