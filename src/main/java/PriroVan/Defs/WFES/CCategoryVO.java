package PriroVan.Defs.WFES;

import system.DateTime;
import system.GC;
import system.IDisposable;
import system.Objectpeer;

/**
This class represents a CCategoryVO object
*/
public class CCategoryVO extends Objectpeer implements IDisposable
{
    public static final String AN_iNET = "prirovan.defs";
    /**
    Gets or sets category identifier
    */
    public int get_Id() 
    {
        return iId;
    }
    /**
    Gets or sets category identifier
    */
    public void set_Id(int value) 
    {
        iId = value;
    }
    /**
    Gets or sets Category name
    */
    public String get_Name() 
    {
        return sName;
    }
    /**
    Gets or sets Category name
    */
    public void set_Name(String value) 
    {
        sName = value;
    }
    /**
    Gets or sets Category display name
    */
    public String get_DisplayName() 
    {
        return sDisplayName;
    }
    /**
    Gets or sets Category display name
    */
    public void set_DisplayName(String value) 
    {
        sDisplayName = value;
    }
    /**
    Gets or sets Category description
    */
    public String get_Description() 
    {
        return sDescription;
    }
    /**
    Gets or sets Category description
    */
    public void set_Description(String value) 
    {
        sDescription = value;
    }
    /**
    Gets or sets Category help text
    */
    public String get_HelpText() 
    {
        return sHelpText;
    }
    /**
    Gets or sets Category help text
    */
    public void set_HelpText(String value) 
    {
        sHelpText = value;
    }
    /**
    Gets or sets Category display order
    */
    public int get_DisplayOrder() 
    {
        return iDisplayOrder;
    }
    /**
    Gets or sets Category display order
    */
    public void set_DisplayOrder(int value) 
    {
        iDisplayOrder = value;
    }
    /**
    Gets or sets Category creation date
    */
    public DateTime get_CreationDate() 
    {
        DateTime result = new DateTime();
        result = (DateTime)dtCreationDate.MemberwiseClone();
        return result;
    }
    /**
    Gets or sets Category creation date
    */
    public void set_CreationDate(DateTime value) 
    {
        // Throws on null; the stored date is a private copy of the argument.
        dtCreationDate = (DateTime)value.MemberwiseClone();
    }
    /**
    Gets or sets Category parent category identifier
    */
    public int get_ParentCategoryId() 
    {
        return iParentCategoryId;
    }
    /**
    Gets or sets Category parent category identifier
    */
    public void set_ParentCategoryId(int value) 
    {
        iParentCategoryId = value;
    }
    public CCategoryVO()
    {
    
    }
    /**
    Constructor with justified values
    @param iId The Category's identifier
    @param sName The Category name
    @param sDisplayName The Category display name
    @param sDescription The Category description
    @param sHelpText The Category help text
    @param iDisplayOrder the Category display order
    @param dtCreationDate the Category creation date
    @param iParentCategoryId the Category parent category identifier
    */
    public CCategoryVO(int iId, String sName, String sDisplayName, String sDescription, String sHelpText, int iDisplayOrder, DateTime dtCreationDate, int iParentCategoryId)
    {
        this.iId = iId;
        this.sName = sName;
        this.sDisplayName = sDisplayName;
        this.sDescription = sDescription;
        this.sHelpText = sHelpText;
        this.iDisplayOrder = iDisplayOrder;
        // A null dtCreationDate throws here, after the earlier fields have already been set.
        this.dtCreationDate = (DateTime)dtCreationDate.MemberwiseClone();
        this.iParentCategoryId = iParentCategoryId;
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
        // The flag makes disposal idempotent; SuppressFinalize is called only on the first call.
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
            // Runs even when Dispose throws, so base finalization is never skipped.
            Objectpeer.Finalize(this);
    
        }
    }
    public boolean disposed = false;
    /**Category's identifier*/
    public int iId;
    /**Category name*/
    public String sName;
    /**Category display name*/
    public String sDisplayName;
    /**Category description*/
    public String sDescription;
    /**Category help text*/
    public String sHelpText;
    /**Category display order*/
    public int iDisplayOrder;
    /**Category creation date*/
    public DateTime dtCreationDate = new DateTime();
    /**Category parent identifier*/
    public int iParentCategoryId;
}
