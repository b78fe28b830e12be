package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.WorkitemInfo;

import java.util.Collection;

/**
 * A SimpleControl holding two WorkitemInfo collections, workItems and workItemsEvents. Both are
 * stored and returned by reference, and both stay null until set.
 */
public class TaskList extends SimpleControl {

	private Collection<WorkitemInfo> workItems;
	private Collection<WorkitemInfo> workItemsEvents;
	

	public Collection<WorkitemInfo> getWorkItems() {
			return workItems;
	}
	
	public void setWorkItems(Collection<WorkitemInfo> workItems) {
		this.workItems = workItems;
	}
	
	public Collection<WorkitemInfo> getWorkItemsEvents() {
		return workItemsEvents;
	}
		
	public void setWorkItemsEvents(Collection<WorkitemInfo> workItemsEvents) {
		this.workItemsEvents = workItemsEvents;
	}
}
