/*
 * Wraps a WorkItemCollection created in the constructor; add forwards each work item to whichever
 * collection is currently held.
 */
package PriroVan.bpm.soa.defs;

public class SubprocessVO {
	private WorkItemCollection workItems;
	
	
	public SubprocessVO() {
		this.workItems = new WorkItemCollection();
	}
	

	public void add(WorkItemVO workItem) {
		workItems.addWorkItem(workItem);
	}
	
	public WorkItemCollection getWorkItems() {
		return this.workItems;
	}
	
	public void setWorkItems(WorkItemCollection workItems) {
		this.workItems = workItems;
	}	
	
}
