/*
 * Carries one task's definition as plain values, filled by ProcessInfoAssembler.getTaskVO from a
 * Task entity. Numeric and boolean fields are primitives, so an unfilled TaskVO reports 0 or false
 * rather than null.
 */
package PriroVan.bpm.soa.defs;

import PriroVan.bpm.defs.PriorityType;
import PriroVan.bpm.defs.TaskType;

public class TaskVO {
		
	private int taskId;	
	private String taskName;
	private String taskDisplayName;
	private String taskDescription;
	private String taskHelpText;
	/**
	 * Filled from the entity's getTskExtDuration value.
	 */
	private int taskEstimatedDuration;
	/**
	 * Parsed from the entity's task type id by TaskType.parseType.
	 */
	private TaskType taskType;
	/**
	 * Converted from the entity's cost with doubleValue(), so any finer precision the source holds
	 * is rounded to a double.
	 */
	private double taskCost;
	/**
	 * PriorityType.Normal when the stored priority is 0, otherwise the value
	 * PriorityType.parseType returns for it.
	 */
	private PriorityType taskPriority;
	private boolean taskTransactional;
	private boolean taskCompensation;
	private int taskTimerEventDuration;
	
	
	public int getTaskId() {
		return taskId;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	
	public String getTaskDisplayName() {
		return taskDisplayName;
	}
	public void setTaskDisplayName(String taskDisplayName) {
		this.taskDisplayName = taskDisplayName;
	}
	public String getTaskDescription() {
		return taskDescription;
	}
	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}
	public String getTaskHelpText() {
		return taskHelpText;
	}
	public void setTaskHelpText(String taskHelpText) {
		this.taskHelpText = taskHelpText;
	}
	public int getTaskEstimatedDuration() {
		return taskEstimatedDuration;
	}
	public void setTaskEstimatedDuration(int taskEstimatedDuration) {
		this.taskEstimatedDuration = taskEstimatedDuration;
	}
	public TaskType getTaskType() {
		return taskType;
	}
	public void setTaskType(TaskType taskType) {
		this.taskType = taskType;
	}
	public double getTaskCost() {
		return taskCost;
	}
	public void setTaskCost(double taskCost) {
		this.taskCost = taskCost;
	}
	public PriorityType getTaskPriority() {
		return taskPriority;
	}
	public void setTaskPriority(PriorityType taskPriority) {
		this.taskPriority = taskPriority;
	}
	public boolean isTaskTransactional() {
		return taskTransactional;
	}
	public void setTaskTransactional(boolean taskTransactional) {
		this.taskTransactional = taskTransactional;
	}
	public boolean isTaskCompensation() {
		return taskCompensation;
	}
	public void setTaskCompensation(boolean taskCompensation) {
		this.taskCompensation = taskCompensation;
	}
	public int getTaskTimerEventDuration() {
		return taskTimerEventDuration;
	}
	public void setTaskTimerEventDuration(int taskTimerEventDuration) {
		this.taskTimerEventDuration = taskTimerEventDuration;
	}
	
}
