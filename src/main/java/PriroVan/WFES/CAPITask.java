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
        int result = 0;
        // Every getter reads through task, so an instance built with the empty constructor throws
        // on first use.
        result = task.get_Id();
        return result;
    }

    /**
     * Property Get Name
     */
    public String get_Name()
    {
        String result = "";
        result = task.get_Name();
        return result;
    }

    /**
     * Property Get DisplayName
     */
    public String get_DisplayName()
    {
        String result = "";
        result = task.get_DisplayName();
        return result;
    }

    /**
     * Property Get Description
     */
    public String get_Description()
    {
        String result = "";
        result = task.get_Description();
        return result;
    }

    /**
     * Property Get HelpText
     */
    public String get_HelpText()
    {
        String result = "";
        result = task.get_HelpText();
        return result;
    }
    /**
     * Property Get EstimatedDuration
     */
    public int get_EstimatedDuration()
    {
        int result = 0;
        result = task.get_EstimatedDuration();
        return result;
    }

    /**
     * Property Get AllowsReassign
     */
    public boolean get_AllowsReassign()
    {
        boolean result = false;
        result = task.get_AllowsReassign();
        return result;
    }

    /**
     * Property Get Phase
     */
    public CPhase get_Phase()
    {
        CPhase result = null;
        result = task.get_Phase();
        return result;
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
        CFunctionalArea result = null;
        result = task.get_FunctionalArea();
        return result;
    }

    /**
     * Property Get SendNotification
     */
    public boolean get_SendNotification()
    {
        boolean result = false;
        result = task.get_SendNotification();
        return result;
    }

    /**
     * Property Get ExtendedEstimatedDuration
     */
    public int get_ExtendedEstimatedDuration()
    {
        int result = 0;
        result = task.get_ExtendedEstimatedDuration();
        return result;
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
