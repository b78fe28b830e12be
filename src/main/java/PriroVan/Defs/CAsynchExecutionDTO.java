package PriroVan.Defs;

import system.Objectpeer;

/** 
 Class that maps information about an asynchronous execution error.
*/
public class CAsynchExecutionDTO extends Objectpeer
{
	/**
	 * Carries one failed asynchronous execution, so the retry logic can report the case, task and
	 * last error.
	 */
	public static final String AN_iNET = "prirovan.defs";

    // int that represents case's unique identifier 
    public int iIdCase;

    // String that represents the radication number 
    public String sRadicationNumber;

    // Int that represents the workitem identifier 
    public int iIdWorkitem;

    // int that represents task's unique identifier 
    public int iIdTask;

    // String that represents the task display name 
    public String sTaskDisplayName;

    // string that represents the workflow class display name
    public String sWfClassDisplayName;

    // int that represents the number of current error retries
    public int iCurrentRetries;

    // The last exception that occurred during the retry process
    public String sLastException;

    /**
     * Getters and setters wrap the public fields directly and add no checks.
     */
    public  int get_IdCase()
    {
        return iIdCase;
    }
    public void set_IdCase(int value)
    {
        iIdCase = value; return;
    }

    /**
     * Returns null when no radication number has been set; the initial empty string is
     * overwritten.
     */
    public String get_RadicationNumber()
    {
        return sRadicationNumber;
    }
    public void set_RadicationNumber(String value)
    {
        sRadicationNumber = value; return;
    }

    public int get_IdWorkitem()
    {
        return iIdWorkitem;
    }
    public void set_IdWorkitem(int value)
    {
        iIdWorkitem = value; return;
    }

    public int get_IdTask()
    {
        return iIdTask;
    }
    public void set_IdTask(int value)
    {
        iIdTask = value; return;
    }

    public String get_TaskDisplayName()
    {
        return sTaskDisplayName;
    }
    public void set_TaskDisplayName(String value)
    {
        sTaskDisplayName = value; return;
    }

    public String get_WfClassDisplayName()
    {
        return sWfClassDisplayName;
    }
    public void set_WfClassDisplayName(String value)
    {
        sWfClassDisplayName = value; return;
    }

    public int get_CurrentRetries()
    {
        return iCurrentRetries;
    }
    public void set_CurrentRetries(int value)
    {
        iCurrentRetries = value; return;
    }

    /**
     * Holds the exception as text, not as an object, so the DTO stays serializable.
     */
    public String get_LastException()
    {
        return sLastException;
    }

    public void set_LastException(String value)
    {
        sLastException = value; return;
    }
}
