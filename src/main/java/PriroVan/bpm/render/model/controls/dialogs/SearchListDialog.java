/*
 * Search dialog that the factory creates for a SearchList control; it only forwards the control to
 * SearchDialog.
 */
package PriroVan.bpm.render.model.controls.dialogs;

import PriroVan.bpm.render.model.controls.SearchControl;

public class SearchListDialog extends SearchDialog {
	
	//Contructors
	public SearchListDialog(SearchControl searchControl) {
		super(searchControl);
	}
	
}
