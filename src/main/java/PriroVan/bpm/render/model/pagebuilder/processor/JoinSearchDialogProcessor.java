/*
 * Sets a join search dialog's display text after the inherited value processing, reading the named
 * display attribute by path from the entity held as its value.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;

/**
 * Processor for join search dialogs.
 */
public class JoinSearchDialogProcessor extends ControlProcessor {

	public JoinSearchDialogProcessor(GenericControl control) {
		super(control);
	}

	/** {@inheritDoc} */
	@Override
	protected void processValue() {
		super.processValue();
		
		JoinSearchDialog join = (JoinSearchDialog) m_control;
		
		// The value must be a BaseEntity or null; any other type throws ClassCastException here.
		BaseEntity entValue = (BaseEntity) join.getValue();
		if (entValue!=null){
			String displayAttrib = join.getDisplayAttrib();
			// Without a display attribute, the display value is left untouched.
			if (displayAttrib!=null){
				join.setDisplayValue(entValue.getXPath(displayAttrib));
			}
		}
		
	}
}
