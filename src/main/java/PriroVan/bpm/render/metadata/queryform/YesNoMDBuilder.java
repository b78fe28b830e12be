/*
 * Swaps in the query-form YesNo control and inherits everything else from the base yes/no builder.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.bpm.render.model.controls.queryform.YesNo;

public class YesNoMDBuilder extends PriroVan.bpm.render.metadata.YesNoMDBuilder {
	
	@Override
	protected void buildControl()
	{
		m_control = new YesNo();
	}	
}
