/*
 * Plain value object for one work item: its id, state, entry, estimated and actual solution dates,
 * duration, task and process, plus a WorkItemCollection of subprocess items that lets items nest
 * into a tree. The accessors only store and return references, with no checks or copies, and the
 * class is what WorkItemCollection serializes as each workItem element.
 */
package PriroVan.bpm.soa.defs;

import PriroVan.bpm.defs.WorkItemState;

import java.util.Date;

public class WorkItemVO {
	/**
	 * Stays 0 until set, since an int cannot be null.
	 */
	private int workItemId;
	private WorkItemState workItemState;
	/**
	 * The Date fields hold the caller's object by reference, so changing that Date after calling a
	 * setter changes this item too.
	 */
	private Date workItemEntryDate;
	private int workItemDuration;
	private Date workItemEstimatedSolutionDate;
	private Date workItemSolutionDate;
	private TaskVO task;
	private ProcessVO process;
	/**
	 * Null until set; each child item can hold its own collection, so the serialized XML nests as
	 * deep as the tree does.
	 */
	private WorkItemCollection workItemSubprocesses;

	public int getWorkItemId() {

		return workItemId;
	}

	public void setWorkItemId(int workItemId) {

		this.workItemId = workItemId;
	}

	public WorkItemState getWorkItemState() {

		return workItemState;
	}

	public void setWorkItemState(WorkItemState workItemState) {

		this.workItemState = workItemState;
	}

	public Date getWorkItemEntryDate() {

		return workItemEntryDate;
	}

	public void setWorkItemEntryDate(Date workItemEntryDate) {

		this.workItemEntryDate = workItemEntryDate;
	}

	public int getWorkItemDuration() {

		return workItemDuration;
	}

	public void setWorkItemDuration(int workItemDuration) {

		this.workItemDuration = workItemDuration;
	}

	public Date getWorkItemEstimatedSolutionDate() {

		return workItemEstimatedSolutionDate;
	}

	public void setWorkItemEstimatedSolutionDate(
			Date workItemEstimatedSolutionDate) {

		this.workItemEstimatedSolutionDate = workItemEstimatedSolutionDate;
	}

	public Date getWorkItemSolutionDate() {

		return workItemSolutionDate;
	}

	public void setWorkItemSolutionDate(Date workItemSolutionDate) {

		this.workItemSolutionDate = workItemSolutionDate;
	}

	public TaskVO getTask() {

		return task;
	}

	public void setTask(TaskVO task) {

		this.task = task;
	}

	public ProcessVO getProcess() {

		return process;
	}

	public void setProcess(ProcessVO process) {

		this.process = process;
	}

	public WorkItemCollection getWorkItemSubprocesses() {

		return workItemSubprocesses;
	}

	public void setWorkItemSubprocesses(WorkItemCollection workItemSubprocesses) {

		this.workItemSubprocesses = workItemSubprocesses;
	}

}
