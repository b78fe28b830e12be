package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.DynamicCombo;

import javax.ejb.Local;

/**
 * Local interface for setting the value of a dynamic combo.
 */
@Local
public interface DynamicListBuilder
{

	/** Set Dynamic combo value
	 * 
	 * @param control
	 * @param val
	 * @return
	 */
	public DynamicCombo setDynamicComboValue(DynamicCombo control, Object val);
}
