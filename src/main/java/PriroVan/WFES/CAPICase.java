package PriroVan.WFES;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.ESeverity;
import PriroVan.Defs.ESubProcessType;
import PriroVan.EntityManager.CEntity;
import PriroVan.Organization.COrganization;
import PriroVan.Organization.CUser;

import system.Collections.arrayList;
import system.DateTime;
import system.Decimal;
import system.Objectpeer;

/// Clase de manipulaci√≥n de casos a large de las APIs
public class CAPICase extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	///Variables locales
	public CProcess process;


    /**
     * Property Get Id
     */
    public int get_Id()
    {
        return process.get_Id();
    }

    /**
     * Property Get RadicationNumber
     */
    public String get_RadicationNumber()
    {
        return process.get_RadicationNumber();
    }

    /**
     * Property Get CreationDate
     */
    public DateTime get_CreationDate()
    {
        DateTime result = new DateTime();
        // Returns a member-wise clone of the process date, so a caller that changes the returned
        // object leaves the process untouched.
        result = (DateTime)process.get_CreationDate().MemberwiseClone();
        return result;
    }

    /**
     * Property Set CreationDate
     */
    public void set_CreationDate(DateTime value)
    {
        // Stores a clone of the caller's value rather than the caller's object, so later changes
        // by the caller do not reach the process; a null value fails here before the process is
        // touched.
        process.set_CreationDate((DateTime)value.MemberwiseClone());
    }

    /**
     * Property Get SolutionDate
     */
    public DateTime get_SolutionDate()
    {
        DateTime result = new DateTime();
        // Cloned for the same reason as the creation date: the caller gets its own copy.
        result = (DateTime)process.get_SolutionDate().MemberwiseClone();
        return result;
    }

    /**
     * Property Set SolutionDate
     */
    public void set_SolutionDate(DateTime value)
    {
        // Cloned before storing so the process never shares this object with the caller.
        process.set_SolutionDate((DateTime)value.MemberwiseClone());
    }

    /**
     * Property Get ExtendedSolutionDate
     */
    public DateTime get_ExtendedSolutionDate()
    {
        DateTime result = new DateTime();
        // The caller receives a copy of the process value, not the stored object.
        result = (DateTime)process.get_ExtendedSolutionDate().MemberwiseClone();
        return result;
    }

    /**
     * Property Set ExtendedSolutionDate
     */
    public void set_ExtendedSolutionDate(DateTime value)
    {
        // Cloned before storing; a null value fails on the clone call.
        process.set_ExtendedSolutionDate((DateTime)value.MemberwiseClone());
    }

    /**
     * Property Get Priority
     */
    public EPriority get_Priority()
    {
        EPriority result = new EPriority();
        // Priority is cloned on read, but the setter below stores the caller's object as is,
        // without a copy.
        result = (EPriority)process.get_Priority().MemberwiseClone();
        return result;
    }

    /**
     * Property Set Priority
     */
    public void set_Priority(EPriority value)
    {
        // Stored without cloning, unlike the date and amount setters, so the caller and the
        // process share the same object.
        process.set_Priority(value);
    }

    /**
     * Property Get Severity
     */
    public ESeverity get_Severity()
    {
        ESeverity result = new ESeverity();
        // Cloned on read; the setter below stores the caller's object directly.
        result = (ESeverity)process.get_Severity().MemberwiseClone();
        return result;
    }

    /**
     * Property Set Severity
     */
    public void set_Severity(ESeverity value)
    {
        process.set_Severity(value);
    }

    /**
     * Property Get ProcessDefinition
     */
    public CProcessDefinition get_ProcessDefinition()
    {
        return process.get_ProcessDefinition();
    }

    /**
     * Property Get Creator
     */
    public CUser get_Creator()
    {
        return process.get_Creator();
    }

    /**
     * Property Set Creator
     */
    public void set_Creator(CUser value)
    {
        process.set_Creator(value);
    }

    /**
     * Property Get ProcessState
     */
    public EProcessState get_ProcessState()
    {
        EProcessState result = new EProcessState();
        // Cloned on read; set_ProcessState stores the caller's object without a copy.
        result = (EProcessState)process.get_ProcessState().MemberwiseClone();
        return result;
    }

    /**
     * Property Set ProcessState
     */
    public void set_ProcessState(EProcessState value)
    {
        process.set_ProcessState(value);
    }

    /**
     * Property Get ParentProcessId
     */
    public int get_ParentProcessId()
    {
        return process.get_ParentProcessId();
    }

    /**
     * Case number of the parent process, or an empty string if there is none.
     */
    public String getParentProcessCaseNumber()
    {
        // Only a non-null parent yields a case number; a case with no parent gets an empty string
        // instead of null.
        CProcess oProcess = process.getParentProcess();
        if (oProcess != null)
            return oProcess.get_RadicationNumber();
        return "";
    }
    
    /**
     * Property Set ParentProcessId
     */
    public void set_ParentProcessId(int value)
    {
        process.set_ParentProcessId(value);
    }

    /**
     * Property Get ParentTaskId
     */
    public int get_ParentTaskId()
    {
        return process.get_ParentTaskId();
    }

    /**
     * Property Get SubProcessType
     */
    public ESubProcessType get_SubProcessType()
    {
        ESubProcessType result = new ESubProcessType();
        // There is no setter for the subprocess type, so this clone is the only way a caller sees
        // it.
        result = (ESubProcessType)process.get_SubProcessType().MemberwiseClone();
        return result;
    }

    /**
     * Property Get WorkingCredential
     */
    public CCredential get_WorkingCredential()
    {
        return process.get_WorkingCredential();
    }

    /**
     * Property Get CurrentWorkItems
     */
    public arrayList get_CurrentWorkItems()
    {
        return process.get_CurrentWorkItems();
    }

    /**
     * Property Get Properties
     */
    public CApplicationProperties get_Properties()
    {
        return process.get_Properties();
    }

    /**
     * Property Get ApplicationEntity
     */
    public CEntity get_ApplicationEntity()
    {
        return process.get_ApplicationEntity();
    }

    /**
     * Property Get AllowsBack
     */
    public boolean get_AllowsBack()
    {
        return process.get_AllowsBack();
    }

    /**
     * Property Get Path
     */
    public String get_Path()
    {
        return process.get_Path();
    }

    /**
     * Property Set Path
     */
    public void set_Path(String value)
    {
        process.set_Path(value);
    }
    

    /**
     * Property Get Amount
     */
    public Decimal get_Amount()
    {
        Decimal result = new Decimal();
        // Cloned on read so the caller cannot change the stored amount through the returned
        // object.
        result = (Decimal)process.get_Amount().MemberwiseClone();
        return result;
    }

    /**
     * Property Set Amount
     */
    public void set_Amount(Decimal value)
    {
        // Cloned before storing so the amount the process holds is separate from the caller's
        // object.
        process.set_Amount((Decimal)value.MemberwiseClone());
    }
    
    /**
     * Property Get Organization
     */
    public COrganization get_Organization()
    {
        return process.get_Organization();
    }


    ///Constructor empty.
    public CAPICase() 
    {
    }//public CAPICase() 


    /// Constructor with a parameter for load a apiCase class 
    /// from CProcess.
    /// @param process The process instance.
    public CAPICase(CProcess process)
    {
        // Every accessor reads through this reference, so building an instance with the empty
        // constructor leaves it null and any accessor call throws.
        this.process = process;
    }//public CAPICase(CProcess process)

    /// Loads the child processes.
    /// @return An arrayList of the child processes.
    public arrayList getChildProcesses()
    {
    	// The list comes straight from the process; it is not copied here.
    	return process.getChildProcesses();
    }//public arrayList getChildProcesses()

    /// Loads a work item given the task id.
    /// @param _iTaskId The native task id.
    /// @returns The work item instance.
    public CWorkItem getWorkItem(int _iTaskId)
    {
        // Looks the work item up by the task id; getWorkItemById below takes the work item's own
        // id instead.
        return process.getWorkItem(_iTaskId);
    }//public CWorkItem getWorkItem(int _iTaskId)

    /// Loads a work item given the work item id.
    /// @param _iWorkItemId The work item id.
    /// @returns The work item instance.
    public CWorkItem getWorkItemById(int _iWorkItemId)
    {
        return process.getWorkItemById(_iWorkItemId);
    }//public CWorkItem getWorkItemById(int _iWorkItemId)

    /// Loads the current work items for this process.
    /// @returns An arrayList of the current work items.
    public arrayList getCurrentWorkItems()
    {
        return process.getCurrentWorkItems();
    }//public arrayList getCurrentWorkItems()

    /// Assigns (delegates if replace = true) a work item (by task id) to the 
    /// given log user in the parameters.
    /// @param iTaskId The native task id.
    /// @param iNewUserId The log user id to assign to.
    /// @param bReplace Delegate the work item to the given user if true.
    public void assignWorkItem(int iTaskId, int iNewUserId, boolean bReplace)
    {
        // bReplace is passed through unchanged; the process decides whether the work item is
        // delegated or assigned.
        process.assignWorkItem(iTaskId, iNewUserId, bReplace);
    }//assignWorkItem(int iTaskId, int iNewUserId, boolean bReplace)

    /// Assigns (delegates if replace = true) a work item (by workItem id) to the 
    /// given log user in the parameters.
    /// @param iWorkItemId The work item id.
    /// @param iNewUserId The log user id to assign to.
    /// @param bReplace Delegate the work item to the given user if true.
    public void assignWorkItemById(int iWorkItemId, int iNewUserId, boolean bReplace)
    {
        process.assignWorkItemById(iWorkItemId, iNewUserId, bReplace);
    }//public void assignWorkItemById(int iWorkItemId, int iNewUserId, boolean bReplace)

    ///Persists this process information.
    public void persistProcess()
    {
        // Only the process information is saved here; property values are saved per work item by
        // persistProperties.
        process.persistProcess();
    }//public void persistProcess()

    ///Persists the values of the properties for the given work item.
    ///@param iWorkitemId The associated workitem id.
    public void persistProperties(int iWorkitemId)
    {
        // Saves only the property values tied to the given work item id.
        process.persistProperties(iWorkitemId);
    }//public void persistProperties(int iWorkitemId) 

    
}//public class CAPICase
