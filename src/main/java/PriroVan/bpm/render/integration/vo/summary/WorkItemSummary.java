/*
 * Mutable bean extending Summary with one work item's description, estimated solution date, state,
 * color, help link, task and flags for event, assignment, reassignment and async execution. It
 * keeps its own description field and overrides the description accessors, so description reads
 * and writes on a WorkItemSummary use this field.
 */
package PriroVan.bpm.render.integration.vo.summary;

import java.util.Date;

/**
 * <p>
 * Title: WorkItemSummary Class.
 * </p>
 * <p>
 * Description: Encapsulates useful information about a work item.
 * </p>
 */
public class WorkItemSummary extends Summary
{
	/**
	 * Because the accessors below override the parent's, a call to getDescription through a
	 * Summary reference still returns this field.
	 */
	private String description;
	private Date estimatedSolutionDate;
	/**
	 * The four primitive booleans in this class default to false, so an unset flag reads as false.
	 */
	private boolean isEvent;
	private String helpUrl;

	private String currentState;
	private String colorState;
	private boolean isAssignedToCurrent;
	/**
	 * Shared TaskSummary reference, null until setTask is called; changes made through the
	 * returned object affect this work item.
	 */
	private TaskSummary task;
	private boolean allowsReassing;
	private boolean isAsync;

	public boolean isAllowsReassing()
	{
		return allowsReassing;
	}

	public void setAllowsReassing(boolean allowsReassing)
	{
		this.allowsReassing = allowsReassing;
	}

	public boolean isAssignedToCurrent()
	{
		return isAssignedToCurrent;
	}

	public void setIsAssignedToCurrent(boolean isAssignedToCurrent)
	{
		this.isAssignedToCurrent = isAssignedToCurrent;
	}

	public String getCurrentState()
	{
		return currentState;
	}

	public void setCurrentState(String currentState)
	{
		this.currentState = currentState;
	}

	public String getColorState()
	{
		return colorState;
	}

	public void setColorState(String colorState)
	{
		this.colorState = colorState;
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	@Override
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Returns the stored mutable Date itself, so altering it changes this work item's date.
	 */
	public Date getEstimatedSolutionDate()
	{
		return estimatedSolutionDate;
	}

	public void setEstimatedSolutionDate(Date estimatedSolutionDate)
	{
		this.estimatedSolutionDate = estimatedSolutionDate;
	}

	public boolean isEvent()
	{
		return isEvent;
	}

	public void setIsEvent(boolean isEvent)
	{
		this.isEvent = isEvent;
	}

	public String getHelpUrl()
	{
		return helpUrl;
	}

	public void setHelpUrl(String helpUrl)
	{
		this.helpUrl = helpUrl;
	}

	public TaskSummary getTask()
	{
		return task;
	}

	public void setTask(TaskSummary task)
	{
		this.task = task;
	}

	public boolean isAsync()
	{
		return isAsync;
	}

	public void setIsAsync(boolean isAsync)
	{
		this.isAsync = isAsync;
	}
}
