package PriroVan.WFES;

import java.util.ArrayList;
import java.util.List;

import system.Objectpeer;

/**
 * Current assignees assigned to a work item.
 */
public class CCurrentAssignee extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	/// Id Work item associated.
	
	public int iWorkItemId;
	public int get_WorkItemId()
	{
		return iWorkItemId;
	}
	public void set_WorkItemId(int value)
	{
		iWorkItemId = value;
	}
	/// Array of current assignees.
	
	public List<Integer> alCurrentAssignees;
	public List<Integer> get_CurrentAssignees()
	{
		return alCurrentAssignees;
	}
	public void set_CurrentAssignees(List<Integer> value)
	{
		alCurrentAssignees = value;
	}
	/**
	 * Starts with an empty assignee list and work item id zero.
	 */
	public CCurrentAssignee()
	{
		alCurrentAssignees = new ArrayList<Integer>();
	}

	/**
	 * Initializes a new instance of the <see cref="CCurrentAssignee"/> class.
	 * 
	 * @param iWorkItemId The i work item id.
	 */
	public CCurrentAssignee(int iWorkItemId)
	{
		this.iWorkItemId = iWorkItemId;
		alCurrentAssignees = new ArrayList<Integer>();
	}

	/**
	 * Initializes a new instance of the <see cref="CCurrentAssignee"/> class.
	 * 
	 * @param iWorkItemId The i work item id.
	 * @param alCurrentAssignees Array of current assignees.
	 */
	public CCurrentAssignee(int iWorkItemId, List<Integer> alCurrentAssignees)
	{
		this.iWorkItemId = iWorkItemId;
		// The given list is kept as is, not copied; a null here makes addAssignee and
		// clearAssignees throw.
		this.alCurrentAssignees = alCurrentAssignees;
	}

	public void addAssignee(Integer iAssigneeId)
	{
		// Duplicate ids are ignored, so the list holds each assignee at most once.
		if (alCurrentAssignees.contains(iAssigneeId)) return;

		alCurrentAssignees.add(iAssigneeId);
	}

	
	public void clearAssignees()
	{
		alCurrentAssignees.clear();
	}
}
