/*
 * Gathers work items in an insertion-ordered list that only grows; each WorkItem is a plain bean
 * holding its case, task, state, timing, parent work item and a list of assigned users.
 */
package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkItems {
	
	/**
	 * Created in the constructor and returned itself by getWorkItems, so additions through that
	 * list show up in getCount.
	 */
	List<WorkItem> workItems = null;
	
	public WorkItems(){
		this.workItems = new ArrayList<WorkItem>();
	}

	public void addWorkItem(WorkItem workItem){
		this.workItems.add(workItem);
	}

	/** The workItems in the order they were added (what the process map web service answers). */
	public List<WorkItem> getWorkItems() {
	    return workItems;
	}
	
	public int getCount(){
		return workItems.size();
	}

	public static class WorkItem {
		
		private int id;
	    private int caseId;
	    private int taskId;
	    private int stateId;
	    /**
	     * Dates are held by reference and duration as a bare int, with no unit or range check.
	     */
	    private Date entryDate;
	    private int duration;
	    private Date estimatedSolutionDate;
	    private int parentWorkItemId;
	    /**
	     * Starts as an empty list, but setAssignees replaces it with whatever is passed, including
	     * null, and the getter returns the live list for callers to add to.
	     */
	    private List<User> assignees = new ArrayList<User>();
		
	    public List<User> getAssignees() {
			return assignees;
		}

		public void setAssignees(List<User> assignees) {
			this.assignees = assignees;
		}

		public int getCaseId() {
			return caseId;
		}

		public void setCaseId(int caseId) {
			this.caseId = caseId;
		}

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public Date getEntryDate() {
			return entryDate;
		}

		public void setEntryDate(Date entryDate) {
			this.entryDate = entryDate;
		}

		public Date getEstimatedSolutionDate() {
			return estimatedSolutionDate;
		}

		public void setEstimatedSolutionDate(Date estimatedSolutionDate) {
			this.estimatedSolutionDate = estimatedSolutionDate;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getParentWorkItemId() {
			return parentWorkItemId;
		}

		public void setParentWorkItemId(int parentWorkItemId) {
			this.parentWorkItemId = parentWorkItemId;
		}

		public int getStateId() {
			return stateId;
		}

		public void setStateId(int stateId) {
			this.stateId = stateId;
		}

		public int getTaskId() {
			return taskId;
		}

		public void setTaskId(int taskId) {
			this.taskId = taskId;
		}
	}
}
