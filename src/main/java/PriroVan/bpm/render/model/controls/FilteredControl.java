package PriroVan.bpm.render.model.controls;

/**
 * A control whose records are restricted by a filter expression.
 */
public interface FilteredControl {

	/**
	 * The filter expression; the records the control shows are restricted by it.
	 */
	public String getFilter();

	public void setFilter(String filter);
}
