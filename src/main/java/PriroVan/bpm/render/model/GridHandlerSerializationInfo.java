package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * 
 *	Used to handle state information in the GridHandler EJB
 */
public class GridHandlerSerializationInfo implements Serializable {
	/**
	 * Zero until set; the handler does not set it.
	 */
	private int currentIndex;
	private String filterXPath;
	private String sorXPath;
	/**
	 * Direction flag passed straight to the comparer units; its meaning is not decided here.
	 */
	private boolean sortOrderType;	

	/**
	 * @return the currentIndex
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}
	/**
	 * @param currentIndex the currentIndex to set
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	/**
	 * @return the XPath filter expression
	 */
	public String getFilterXPath() {
		return filterXPath;
	}
	/**
	 * @param filterXPath the filterXPath to set
	 */
	public void setFilterXPath(String filterXPath) {
		this.filterXPath = filterXPath;
	}
	/**
	 * @return the XPath sort expression
	 */
	public String getSorXPath() {
		return sorXPath;
	}
	/**
	 * @param sorXPath the sorXPath to set
	 */
	public void setSorXPath(String sorXPath) {
		this.sorXPath = sorXPath;
	}
	/**
	 * @return the sort order type
	 */
	public boolean getSortOrderType() {
		return sortOrderType;
	}
	/**
	 * @param sortOrderType the sortOrderType to set
	 */
	public void setSortOrderType(boolean sortOrderType) {
		this.sortOrderType = sortOrderType;
	}
	

}
