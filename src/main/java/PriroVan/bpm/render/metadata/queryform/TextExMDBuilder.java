package PriroVan.bpm.render.metadata.queryform;

import PriroVan.bpm.render.model.controls.queryform.ExtendedText;
import PriroVan.bpm.render.model.controls.queryform.SearchType;

/**
 * This class is responsible for making extended text field
 */
public class TextExMDBuilder extends PriroVan.bpm.render.metadata.TextExMDBuilder {
	
	/**
	 * This method create a queryform extended text instance
	 */
	@Override
	protected void buildControl() {
		m_control = new ExtendedText();
	}
	
	/**
	 * This method add a extended properties to this control
	 */
	@Override
	protected void buildRenderEx() {
		super.buildRenderEx();
		
		// The cast holds because buildControl always creates an ExtendedText.
		ExtendedText extendedText = (ExtendedText) m_control;
		
		//Set Search information
		if (m_renderExRow.get("SearchType") != null) {
			// valueOf throws when the stored text is not a SearchType constant name, so the stored
			// value must match exactly.
			extendedText.setSearchType(SearchType.valueOf(m_renderExRow.get("SearchType")));
		}
	}
	
}
