/*
 * Extends ProcessVO with a collection of current work items, which ProcessStateCollection writes
 * as the CurrentWorkItems element.
 */
package PriroVan.bpm.soa.defs;

public class ProcessStateVO extends ProcessVO {
		
	private WorkItemCollection currentWorkItems;

	public WorkItemCollection getCurrentWorkItems() {
		return this.currentWorkItems;
	}

	public void setCurrentWorkItems(WorkItemCollection currentWorkItems) {
		this.currentWorkItems = currentWorkItems;
	}
	
	
	
}
