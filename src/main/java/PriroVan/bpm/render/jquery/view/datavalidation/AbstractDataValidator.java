package PriroVan.bpm.render.jquery.view.datavalidation;

/**
 * Defines a simple data validator acting on Json objects
 */
public abstract class AbstractDataValidator{

	/**
	 * Abstract method that take the supplied data to validate if some
	 * requirements are met.
	 * @param value Json object to validate
	 */
	public abstract void validate(Object value);
}
