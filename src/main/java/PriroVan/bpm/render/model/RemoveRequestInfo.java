/*
 * Request that also carries the xpath of the entry to remove.
 */
package PriroVan.bpm.render.model;

public class RemoveRequestInfo extends RequestInfo{

	private String xpathToDelete;

	public String getXpathToDelete() {
		return xpathToDelete;
	}

	public void setXpathToDelete(String xpathToDelete) {
		this.xpathToDelete = xpathToDelete;
	}
}
