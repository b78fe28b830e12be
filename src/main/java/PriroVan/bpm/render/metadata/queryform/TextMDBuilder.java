/*
 * Builds query-form text controls: it creates a queryform Text and applies a SearchType from the
 * extended render row. Internal fields get the TEXT data type instead of the base handling.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.queryform.SearchType;
import PriroVan.bpm.render.model.controls.queryform.Text;

public class TextMDBuilder extends PriroVan.bpm.render.metadata.TextMDBuilder {

	//Override the buildControl method
	@Override
	protected void buildControl()
	{
		m_control = new Text();
	}
	
	//Override the buildRenderEx method
	@Override
	protected void buildRenderEx()
	{
		super.buildRenderEx();
		
		//Cast the control
		Text text = (Text)m_control;
		
		// Without a SearchType entry, the field is capped at 50 characters instead.
		if (m_renderExRow.get("SearchType") != null)
		{
			// valueOf throws IllegalArgumentException when the stored name matches no SearchType
			// constant.
			text.setSearchType(SearchType.valueOf((m_renderExRow.get("SearchType"))));
		} else {
			//Set standard length
			text.setMaxLength(50);
		}
	}
	
	@Override
	protected void buildEntityProperties() 
	{
		FieldType type = FieldType.parseType(m_renderRow.getRdrType());
		if (type.equals(FieldType.INTERNALFIELD)) {
			
			//Cast the control
			Control control = (Control)m_control;
			
			//Set datatype properties
			control.setDataType(DataType.TEXT.convert());
			
		} else {
			super.buildEntityProperties();
		}
	}
}
