/*
 * Search dialog that SearchDialogFactory creates for a control of the controls-package
 * JoinSearchDialog type; it passes that control unchanged to SearchDialog.
 */
package PriroVan.bpm.render.model.controls.dialogs;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.SearchControl;

public class JoinSearchDialog extends SearchDialog {
	private Logger log = LoggerFactory.getLogger(JoinSearchDialog.class);
	
	public JoinSearchDialog(SearchControl searchControl) {
		super(searchControl);	
	}

	
}
