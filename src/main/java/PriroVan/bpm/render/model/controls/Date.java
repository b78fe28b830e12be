package PriroVan.bpm.render.model.controls;

/**
 * A date field with its display format.
 */
public class Date extends InputControl {

	/**
	 * The display format of the date; null until set.
	 */
	private String dateFormat;

	public String getDateFormat() { return dateFormat; }
	public void setDateFormat(String dateFormat) { this.dateFormat = dateFormat; }
}
