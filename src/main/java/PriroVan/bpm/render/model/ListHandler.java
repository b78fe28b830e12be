package PriroVan.bpm.render.model;

import java.util.List;

/**
 * Paging access to a list of elements; the index moves with each call until resetIndex is called.
 */
public interface ListHandler {
	
	// Get the number of elements.
	public int getSize();
	
	// Get the current element.
	public Object getCurrentElement(List<String> keys);
	
	// Get the previous page.
	public List getPreviousElements(List<String> keys);
	
	// Get the next page.
	public List getNextElements(List<String> keys);
	
	// Reset the index to start with the first entry.
	public void resetIndex();
	
	/**
	 * Sets the page that the next paging call starts from.
	 */
	public void setPageIndex(int index);

}
