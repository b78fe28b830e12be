/*
 * Holds a page's dialog buttons in a list that starts empty; addButton logs the requested type and
 * then appends a new DialogButton built from it.
 */
package PriroVan.bpm.render.model.controls.dialogs;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.Page;

import java.util.ArrayList;

public class DialogPage extends Page {
	
	private Logger log = LoggerFactory.getLogger(DialogPage.class);
	
	//Attributes
	private ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
	
	//Methods
	public void addButton(DialogButton.ButtonType buttonType) {
		// The type is logged before the button is built, so it is recorded even if the
		// DialogButton constructor throws.
		log.logParameters("addButton", new Object[]{buttonType});
		getButtons().add(new DialogButton(buttonType));
	}
	
	//Getters/Setters
	public ArrayList<DialogButton> getButtons() {
		// Returns the live list, so a caller's changes to it show on this page.
		return buttons;
	}

	public void setButtons(ArrayList<DialogButton> buttons) {
		this.buttons = buttons;
	}
	
}
