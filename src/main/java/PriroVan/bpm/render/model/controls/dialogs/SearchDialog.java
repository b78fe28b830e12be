/*
 * Base for the search dialogs that SearchDialogFactory picks by control type. It keeps the
 * SearchControl given at construction, a list of dialog buttons that starts empty, and a result
 * control that stays null until set.
 */
package PriroVan.bpm.render.model.controls.dialogs;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.SearchControl;

import java.util.ArrayList;

public abstract class SearchDialog extends Page {
	
	//Attributes
	private SearchControl searchControl;
	private ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
	private Control resultControl;
	private Logger log = LoggerFactory.getLogger(SearchDialog.class);
	
	//Constructors
	public SearchDialog(SearchControl searchControl) {
		// The control is fixed here and has no setter, so a dialog stays bound to the control it
		// was built for.
		this.searchControl = searchControl;
	}
	
	//Getters/Setters	
	public SearchControl getSearchControl() {
		return searchControl;
	}

	public ArrayList<DialogButton> getButtons() {
		return buttons;
	}

	public void setButtons(ArrayList<DialogButton> buttons) {
		this.buttons = buttons;
	}
	
	public void addButton(DialogButton.ButtonType buttonType) {
		log.logParameters("addButton", new Object[]{buttonType});
		buttons.add(new DialogButton(buttonType));
	}

	/**
	 * Returns null until setResultControl has been called.
	 */
	public Control getResultControl() {
		return resultControl;
	}

	public void setResultControl(Control resultControl) {
		this.resultControl = resultControl;
	}
	
	
}
