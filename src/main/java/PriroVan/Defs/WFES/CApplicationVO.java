package PriroVan.Defs.WFES;

import PriroVan.Defs.EAllocationPrinciple;

import system.DateTime;
import system.GC;
import system.IDisposable;
import system.Objectpeer;

/**
This class represents a CApplicationVO object.
*/
public class CApplicationVO extends Objectpeer implements IDisposable
{
    public static final String AN_iNET = "prirovan.defs";
    
    /**
    Gets or sets application identifier
    */
    public int get_Id() 
    {
        return iId;
    }
    
    /**
    Gets or sets application identifier
    */
    public void set_Id(int value) 
    {
        iId = value;
    }
    
    /**
    Gets or sets application name
    */
    public String get_Name() 
    {
        return sName;
    }
    
    /**
    Gets or sets application name
    */
    public void set_Name(String value) 
    {
        sName = value;
    }
    
    /**
    Gets or sets application display name
    */
    public String get_DisplayName() 
    {
        return sDisplayName;
    }
    
    /**
    Gets or sets application display name
    */
    public void set_DisplayName(String value) 
    {
        sDisplayName = value;
    }
    
    /**
    Gets or sets application creation date
    */
    public DateTime get_CreationDate() 
    {
        DateTime result = new DateTime();
        result = (DateTime)dtCreationDate.MemberwiseClone();
        return result;
    }
    
    /**
    Gets or sets application creation date
    */
    public void set_CreationDate(DateTime value)
    {
        // Throws on a null value; the clone stops later changes to the caller's DateTime from
        // reaching this object.
        dtCreationDate = (DateTime)value.MemberwiseClone();
    }
    
    /**
    Gets or sets application allocation principle
    */
    public EAllocationPrinciple get_AllocationPrinciple() 
    {
        EAllocationPrinciple result = new EAllocationPrinciple();
        // Returns a copy, so altering the result does not change the stored allocation principle.
        result = (EAllocationPrinciple)allocationPrinciple.MemberwiseClone();
        return result;
    }
    
    /**
    Gets or sets application allocation principle
    */
    public void set_AllocationPrinciple(EAllocationPrinciple value) 
    {
        allocationPrinciple = (EAllocationPrinciple)value.MemberwiseClone();
    }
    
    /**
    Gets or sets application organization's identifier
    */
    public int get_OrganizationId() 
    {
        return iOrganizationId;
    }
    
    /**
    Gets or sets application organization's identifier
    */
    public void set_OrganizationId(int value) 
    {
        iOrganizationId = value;
    }
    
    /**
    Default constructor
    */
    public CApplicationVO()
    {
    
    }
    
    /**
    Constructor with justified values
    @param iId The application's identifier
    @param sName The application name
    @param sDisplayName The application display name
    @param dtCreationDate The application creation date
    @param iOrganizationId The application organization's identifier 
    @param allocationPrinciple The application allocation principle
    */
    public CApplicationVO(int iId, String sName, String sDisplayName, DateTime dtCreationDate, int iOrganizationId, EAllocationPrinciple allocationPrinciple)
    {
        this.iId = iId;
        this.sName = sName;
        this.sDisplayName = sDisplayName;
        this.dtCreationDate = (DateTime)dtCreationDate.MemberwiseClone();
        this.iOrganizationId = iOrganizationId;
        // Both dtCreationDate and allocationPrinciple must be non-null, since each is cloned here.
        this.allocationPrinciple = (EAllocationPrinciple)allocationPrinciple.MemberwiseClone();
    }
    
    /**
     * Forwards to Dispose so both entry points share the single disposed guard.
     */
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
        // Repeat calls do nothing, so Dispose may be called any number of times.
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
    
        // Dispose runs first, and the finally block still hands off to the base finalizer even if
        // Dispose throws.
        try
        {
            Dispose();
    
        }
       finally
       {
    
            Objectpeer.Finalize(this);
    
        }
    }
    
    public boolean disposed = false;
    
    /**Application's identifier*/
    public int iId;
    
    /**Application name*/
    public String sName;
    
    /**Application display name*/
    public String sDisplayName;
    
    /**Application creation date*/
    public DateTime dtCreationDate = new DateTime();
    
    /**Application allocation principle*/
    public EAllocationPrinciple allocationPrinciple = new EAllocationPrinciple();
    
    /**Application organization's identifier*/
    public int iOrganizationId;
}
