package PriroVan.bpm.render.model.controls;

/**
 * A control that searches records of a related entity by a display attribute.
 */
public interface AttributeSearchControl {

	public String getDisplayAttrib();

	public int getDisplayDataType();

	public String getDisplayAttribLabel();

	public int getIdRelatedEntity();

	public boolean useFullSearch();

	/**
	 * Redeclared public because Object.clone is protected.
	 */
	public Object clone();
}
