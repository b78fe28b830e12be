package PriroVan.Defs.WFES;

import system.DateTime;
import system.GC;
import system.IDisposable;
import system.Objectpeer;

/**
This class represents a CProcessVO object.
*/
public class CProcessVO extends Objectpeer implements IDisposable
{
    /**
     * Process value object; the dates are defensive copies, while the workflow class and error are
     * shared references.
     */
    public static final String AN_iNET = "prirovan.defs";
    /**
    Gets or sets process identifier
    */
    public int get_Id() 
    {
        return iId;
    }
    /**
    Gets or sets process identifier
    */
    public void set_Id(int value) 
    {
        iId = value;
    }
    /**
    Gets or sets process radicado number
    */
    public String get_RadNumber() 
    {
        return sRadNumber;
    }
    /**
    Gets or sets process radicado number
    */
    public void set_RadNumber(String value) 
    {
        sRadNumber = value;
    }
    /**
    Get or sets process saved Message
    
    @return String saved message
    */
    public String get_SavedMessage() 
    {
        return sSavedMessage;
    }
    /**
    Get or sets process saved Message
    
    @param value The process saved message;
    */
    public void set_SavedMessage(String value) 
    {
        sSavedMessage = value;
    }
    /**
    Gets or sets process creation date
    */
    public DateTime get_CreationDate() 
    {
        DateTime result = new DateTime();
        result = (DateTime)dtCreationDate.MemberwiseClone();
        return result;
    }
    /**
    Gets or sets process creation date
    */
    public void set_CreationDate(DateTime value) 
    {
        dtCreationDate = (DateTime)value.MemberwiseClone();
    }
    /**
    Gets or sets process solution date
    */
    public DateTime get_SolutionDate() 
    {
        DateTime result = new DateTime();
        result = (DateTime)dtSolutionDate.MemberwiseClone();
        return result;
    }
    /**
    Gets or sets process solution date
    */
    public void set_SolutionDate(DateTime value) 
    {
        // Throws on null; keeps a private copy.
        dtSolutionDate = (DateTime)value.MemberwiseClone();
    }
    /**
    Gets or sets process class
    */
    public CWorkflowClassVO get_WorkflowClass() 
    {
        // Hands back the shared instance, not a copy.
        return workflowClass;
    }
    /**
    Gets or sets process class
    */
    public void set_WorkflowClass(CWorkflowClassVO value) 
    {
        workflowClass = value;
    }
    /**
    Gets or sets error info, this contains process creation error details.
    */
    public CErrorVO get_Error() 
    {
        return error;
    }
    /**
    Gets or sets error info, this contains process creation error details.
    */
    public void set_Error(CErrorVO value) 
    {
        error = value;
    }
    /**
    Default constructor
    */
    public CProcessVO()
    {
        // The error is never null after construction, so callers can read its fields without a
        // check.
        error = new CErrorVO();
    }
    /**
    Constructor with justified values
    @param iId The process's identifier
    @param sRadNumber The process radicado number
    @param dtCreationDate The process creation date
    @param dtSolutionDate The process solution date
    @param workflowClass The process class
    */
    public CProcessVO(int iId, String sRadNumber, DateTime dtCreationDate, DateTime dtSolutionDate, CWorkflowClassVO workflowClass)
    {
        this.iId = iId;
        this.sRadNumber = sRadNumber;
        this.dtCreationDate = (DateTime)dtCreationDate.MemberwiseClone();
        // Both dates must be non-null or this throws.
        this.dtSolutionDate = (DateTime)dtSolutionDate.MemberwiseClone();
        this.workflowClass = workflowClass;
        error = new CErrorVO();
    }
    public void Dispose_IDisposable()
    {
    
        Dispose();
    
    }
    /**
    Implement IDisposable.
    Marks this instance as disposed and suppresses its finalization.
    */
    public void Dispose()
    {
        // Disposal only flips the flag and stops finalization; calling it again has no effect.
        if (disposed)
            return;
        // Take yourself off the Finalization queue
        // to prevent finalization code for this object
        // from executing a second time.
        disposed = true;
        GC.SuppressFinalize(this);
    }
    /**
    Disposes this instance on finalization and then
    gives the base class the opportunity to finalize.
    */
    public void Finalize()
    {
    
        try
        {
            Dispose();
    
        }
    
        finally
        {
            // Still reached when Dispose throws.
            Objectpeer.Finalize(this);
            
        }
    }
    public boolean disposed = false;
    /**Process identifier*/
    public int iId;
    /**Process radicado number*/
    public String sRadNumber;
    /**Process creation date*/
    public DateTime dtCreationDate = new DateTime();
    /**Process solution date*/
    public DateTime dtSolutionDate = new DateTime();
    /**Instance of the process class*/
    public CWorkflowClassVO workflowClass;
    /**Instance of the error returned */
    public CErrorVO error;
    
    /** Instance of the Saved Message When a Process is Created */
    public String sSavedMessage;
}
