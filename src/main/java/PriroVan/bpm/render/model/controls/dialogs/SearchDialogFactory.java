/*
 * Chooses the SearchDialog subclass for a search control by its runtime type. It tests SearchList,
 * then FavoritesCombo, then the controls-package JoinSearchDialog, and the first match wins.
 */
package PriroVan.bpm.render.model.controls.dialogs;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.controls.SearchList;

public class SearchDialogFactory {

	private Logger log = LoggerFactory.getLogger(SearchDialogFactory.class);
	
	private SearchDialogFactory() {}
	
	public static SearchDialog getSearchDialog(SearchControl searchControl) {
		if (searchControl instanceof SearchList) {
			return new SearchListDialog(searchControl);
		}
		else if (searchControl instanceof FavoritesCombo) {
			return new FavoritesSearchDialog(searchControl);
		}
		else if (searchControl instanceof PriroVan.bpm.render.model.controls.JoinSearchDialog){
			return new JoinSearchDialog(searchControl);
		}
		else {
			// A null control matches no branch and fails here with a NullPointerException from
			// getClass() instead of this exception.
			throw new IllegalArgumentException("SearchControl not supported. SearchControl: " + searchControl.getClass());
		}
	}
	
}
