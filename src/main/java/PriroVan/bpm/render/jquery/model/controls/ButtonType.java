package PriroVan.bpm.render.jquery.model.controls;

/**
 * Defines the button types accepted to this render bam engine.
 * 
 *
 */
public enum ButtonType {
	/**
	 * The button kinds handled by getDefaultButton; each value has its own action set there.
	 */
	SAVE,
	NEXT,
	BACK,
	CANCEL;
}
