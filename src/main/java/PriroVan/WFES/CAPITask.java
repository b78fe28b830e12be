package PriroVan.WFES;

import PriroVan.Defs.ETaskType;

import system.Objectpeer;

/**
 * Read-only view of a CTask; every getter reads from the wrapped task.
 */
public class CAPITask extends Objectpeer
{
	/**
	 * Kept as a public constant of the same value as in CAPICase.
	 */
	public static final String AN_iNET = "prirovan.wfes";

	///Local vars
	public CTask task;


    ///Constructor empty.
    public CAPITask()
    {
    }//public CAPITask()

    /**
     * Property Get Id
     */
    public int get_Id()
    {
        // Every getter reads through task, so an instance built with the empty constructor throws
        // on first use.
        return task.get_Id();
    }

    /**
     * Property Get Name
     */
    public String get_Name()
    {
        return task.get_Name();
    }

    /**
     * Property Get DisplayName
     */
    public String get_DisplayName()
    {
        return task.get_DisplayName();
    }

    /**
     * Property Get Description
     */
    public String get_Description()
    {
        return task.get_Description();
    }

    /**
     * Property Get HelpText
     */
    public String get_HelpText()
    {
        return task.get_HelpText();
    }
    /**
     * Property Get EstimatedDuration
     */
    public int get_EstimatedDuration()
    {
        return task.get_EstimatedDuration();
    }

    /**
     * Property Get AllowsReassign
     */
    public boolean get_AllowsReassign()
    {
        return task.get_AllowsReassign();
    }

    /**
     * Property Get Phase
     */
    public CPhase get_Phase()
    {
        return task.get_Phase();
    }

    /**
     * Property Get TaskType
     */
    public ETaskType get_TaskType()
    {
        ETaskType result = new ETaskType();
        // The task type is cloned, so the caller cannot change the task's value through the
        // returned object.
        result = (ETaskType)task.get_TaskType().MemberwiseClone();
        return result;
    }

    /**
     * Property Get FunctionalArea
     */
    public CFunctionalArea get_FunctionalArea()
    {
        return task.get_FunctionalArea();
    }

    /**
     * Property Get SendNotification
     */
    public boolean get_SendNotification()
    {
        return task.get_SendNotification();
    }

    /**
     * Property Get ExtendedEstimatedDuration
     */
    public int get_ExtendedEstimatedDuration()
    {
        return task.get_ExtendedEstimatedDuration();
    }

    /// Constructor with a parameter for load a apiTask class 
    /// from CTask.
    /// @param task The task instance.
    public CAPITask(CTask task)
    {
        // The reference is stored as given; a null task only fails when a getter is called.
        this.task = task;
    }//public CAPITask(CTask task)
    
}//public class CAPITask
