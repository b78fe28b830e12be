/*
 * Search dialog that SearchDialogFactory creates for a FavoritesCombo control; it adds no behavior
 * and passes the control on to SearchDialog.
 */
package PriroVan.bpm.render.model.controls.dialogs;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.SearchControl;

public class FavoritesSearchDialog extends SearchDialog {
	private Logger log = LoggerFactory.getLogger(FavoritesSearchDialog.class);
	
	public FavoritesSearchDialog(SearchControl searchControl) {
		super(searchControl);
	}
	
}
