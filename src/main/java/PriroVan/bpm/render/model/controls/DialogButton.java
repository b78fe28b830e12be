package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/**
 * A button of a search dialog.
 */
public class DialogButton implements Serializable {

	/** The buttons a search dialog can show. */
	public static enum ButtonType {
		/**
		 * The buttons a search dialog can show; there is no other value.
		 */
		SEARCH, DONE, RETURN, CREATENEW
	}

	/**
	 * Set only by the constructor, so a button never changes its type.
	 */
	private ButtonType buttonType;

	public DialogButton(ButtonType buttonType) {
		this.buttonType = buttonType;
	}

	public ButtonType getButtonType() {
		return buttonType;
	}
}
