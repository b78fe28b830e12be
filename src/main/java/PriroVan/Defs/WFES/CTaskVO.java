package PriroVan.Defs.WFES;

import PriroVan.Defs.EPriority;
import PriroVan.Defs.ETaskType;

import java.util.UUID;

import system.IDisposable;
import system.Objectpeer;

/**
	Definition of Tasks. Each task belongs to a process and is executed by a
	resource
	@see CTask
*/

public class CTaskVO extends Objectpeer implements IDisposable
{
	/**
	 * Type-name constant kept with each value object; it matches the value in the other classes
	 * here, so change it everywhere or nowhere.
	 */
	protected static final String AN_iNET = "prirovan.defs";

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	protected int iId;


	public int get_Id()
	{
		return iId;
	}
	public void set_Id(int value)
	{
		iId = value;
	}
	protected String sName;


	public String get_Name()
	{
		return sName;
	}
	public void set_Name(String value)
	{
		sName = value;
	}
	protected String sDisplayName;


	public String get_DisplayName()
	{
		return sDisplayName;
	}
	public void set_DisplayName(String value)
	{
		sDisplayName = value;
	}
	protected String sDescription;


	public String get_Description()
	{
		return sDescription;
	}
	public void set_Description(String value)
	{
		sDescription = value;
	}
	protected String sHelpText;


	public String get_HelpText()
	{
		return sHelpText;
	}
	public void set_HelpText(String value)
	{
		sHelpText = value;
	}
	protected String sHelpURL;


	public String get_HelpURL()
	{
		return sHelpURL;
	}
	public void set_HelpURL(String value)
	{
		sHelpURL = value;
	}
	/**
         	Estimated Duration in seconds.
	*/
	protected int iEstimatedDuration;


	public int get_EstimatedDuration()
	{
		return iEstimatedDuration;
	}
	public void set_EstimatedDuration(int value)
	{
		iEstimatedDuration = value;
	}
	/**
         	Specifies who is the default assignee of this task.
	*/
	protected ETaskType taskType = new ETaskType();


	/**
	 * Unlike get_Priority, this returns the stored object itself, so a caller that mutates it
	 * changes this task's type.
	 */
	public ETaskType get_TaskType()
	{
		return taskType;
	}
	/**
	 * Stores a memberwise copy, so later changes to the caller's object do not reach this task. A
	 * null value throws here instead of clearing the type.
	 */
	public void set_TaskType(ETaskType value)
	{
		taskType = (ETaskType)value.MemberwiseClone();
	}
	/**
	 * Estimated cost if this is an External task.
	*/
	protected double dCost;


	public double get_Cost()
	{
		return dCost;
	}
	public void set_Cost(double value)
	{
		dCost = value;
	}
	protected EPriority priority = new EPriority();


	/**
	 * Returns a copy each time; changing the returned priority has no effect until it is passed
	 * back to set_Priority.
	 */
	public EPriority get_Priority()
	{
		return (EPriority)priority.MemberwiseClone();
	}
	/**
	 * Copies the argument; a null value throws rather than clearing the priority.
	 */
	public void set_Priority(EPriority value)
	{
		priority = (EPriority)value.MemberwiseClone();
	}
	/**
         	Is this a transactional Task? To be considered at runtime.
	*/
	protected boolean transactional = false;


	public boolean get_Transactional()
	{
		return transactional;
	}
	public void set_Transactional(boolean value)
	{
		transactional = value;
	}
	/**
	 * Compensation Task?
	*/
	protected boolean compensation = false;


	public boolean get_Compensation()
	{
		return compensation;
	}
	public void set_Compensation(boolean value)
	{
		compensation = value;
	}
	/**
	 * Seconds. Only valid if this is an Intermediate Timer event Task.
	*/
	protected int iTimerEventDuration = 0;


	public int get_TimerEventDuration()
	{
		return iTimerEventDuration;
	}
	public void set_TimerEventDuration(int value)
	{
		iTimerEventDuration = value;
	}
	/**
	 * Does the task allow reassigning the workitem when the user tries to open directly the workitem?
	*/
	protected boolean bAllowsReassign;


	public boolean get_AllowsReassign()
	{
		return bAllowsReassign;
	}
	public void set_AllowsReassign(boolean value)
	{
		bAllowsReassign = value;
	}
	/**
	 * Send notification
	*/
	protected boolean bSendNotification;


	public boolean get_SendNotification()
	{
		return bSendNotification;
	}
	public void set_SendNotification(boolean value)
	{
		bSendNotification = value;
	}
	/**
	 * Send Alarms
	*/
	protected boolean bSendAlarms;


	public boolean get_SendAlarms()
	{
		return bSendAlarms;
	}
	public void set_SendAlarms(boolean value)
	{
		bSendAlarms = value;
	}
	/**
	 * Estimated Duration of the task when no timeout is set.
	*/
	protected int iExtendedEstimatedDuration;


	public int get_ExtendedEstimatedDuration()
	{
		return iExtendedEstimatedDuration;
	}
	public void set_ExtendedEstimatedDuration(int value)
	{
		iExtendedEstimatedDuration = value;
	}
	/**
	 * Identifier of the form of the task
	*/
	protected UUID iIdForm;


	public UUID get_Form()
	{
		return iIdForm;
	}
	public void set_Form(UUID value)
	{
		iIdForm = value;
	}
	/**
	 * When a user is assigned to a task then this field indicate if it's an Asynch task
	*/
	protected boolean bIsAsynchTask = false;


	public boolean get_IsAsynchTask()
	{
		return bIsAsynchTask;
	}
	public void set_IsAsynchTask(boolean value)
	{
		bIsAsynchTask = value;
	}
	/**
	 * When a user is assigned to a task then this field indicate the number of times the task will retry it's execution 
         	before raising an error
	*/
	protected int iNumberOfRetries;


	public int get_NumberOfRetries()
	{
		return iNumberOfRetries;
	}
	public void set_NumberOfRetries(int value)
	{
		iNumberOfRetries = value;
	}
	/**
	 * When a user is assigned to an asynch task then this field indicate the interval of time (in seconds) to execute each retry.
	*/
	protected int iRetryInterval;


	public int get_RetryInterval()
	{
		return iRetryInterval;
	}
	public void set_RetryInterval(int value)
	{
		iRetryInterval = value;
	}
	/**
	 * When a user is assigned to an asynch task then this field indicate if the feedback will be showed
	*/
	protected boolean bShowFeedback;


	public boolean get_ShowFeedback()
	{
		return bShowFeedback;
	}
	public void set_ShowFeedback(boolean value)
	{
		bShowFeedback = value;
	}
	/**
	 * When a user is assigned to a task then this field indicate TimeoutSeconds, if it's applicable
	*/
	protected int iTimeoutSeconds;


	public int get_TimeoutSeconds()
	{
		return iTimeoutSeconds;
	}
	public void set_TimeoutSeconds(int value)
	{
		iTimeoutSeconds = value;
	}
	/**
	 * (historic - traceable) guid to uniquely identify a vo
	*/
	protected UUID guid;


	public UUID getGuid()
	{
		return guid;
	}
	public void setGuid(UUID guid)
	{
		this.guid = guid;
	}
	protected boolean disposed = false;

	/**
	 * Only sets the flag and releases nothing; repeat calls return at once.
	 */
	public void Dispose()
	{

		if(disposed)
			return;

		disposed = true;

	}
}
