package PriroVan.Defs.WFES;

import system.GC;
import system.IDisposable;
import system.Objectpeer;

public class CErrorVO extends Objectpeer implements IDisposable
{
    public static final String AN_iNET = "prirovan.defs";
    /**
    Gets or sets error code
    */
    public String get_ErrorCode() 
    {
        return sErrorCode;
    }
    /**
    Gets or sets error code
    */
    public void set_ErrorCode(String value) 
    {
        sErrorCode = value;
    }
    /**
    Gets or sets error message
    */
    public String get_ErrorMessage() 
    {
        return sErrorMessage;
    }
    /**
    Gets or sets error message
    */
    public void set_ErrorMessage(String value) 
    {
        sErrorMessage = value;
    }
    /**
     * Starts both fields as empty strings, so a default error reads as "no error" rather than
     * null.
     */
    public CErrorVO()
    {
        sErrorCode = "";
        sErrorMessage = "";
    }
    /**
    Constructor with justified data
    @param sErrorCode The code of the error
    @param sErrorMessage The message of the error
    */
    public CErrorVO(String sErrorCode, String sErrorMessage)
    {
        this.sErrorCode = sErrorCode;
        this.sErrorMessage = sErrorMessage;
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
        // Later calls return at once; disposal only sets the flag and has no resources to release.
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
            Objectpeer.Finalize(this);
    
        }
    }
    /**Disposed flag to know if object was already cleared*/
    public boolean disposed = false;
    /**error code*/
    public String sErrorCode;
    /**error message*/
    public String sErrorMessage;
}
