/*
 * Holds the identifier, name, display name and description of a functional area. The four-argument
 * constructor sets them and getters read them back, and a flag records disposal.
 */
package PriroVan.WFES;

import system.IDisposable;
import system.Objectpeer;

/**
 * Functional area.
 */
public class CFunctionalArea extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.wfes";

	/// Functional area identifier.
	
    public int iId;
    public    int get_Id()
    {
        return this.iId;
    }
 
	/// Functional area name.
	
    public String sName;
    public    String get_Name()
    {
        return this.sName;
    }
    
	/// Functional area display name.
	
    public String sDisplayName;
    public    String get_DisplayName()
    {
        return this.sDisplayName;
    }

	/// Functional area description.
    
    public String sDescription;
    public    String get_Description()
    {
        return this.sDescription;
    }

	public CFunctionalArea()
	{
	}

    public CFunctionalArea(int iId, String sName, String sDisplayName, String sDescription)
    {
        this.iId = iId;
        this.sName = sName;
        this.sDisplayName = sDisplayName;
        this.sDescription = sDescription;
    }

    /**
     * Dispose only sets the flag; a second call returns at once and has no further effect.
     */
    public void Dispose()
    {
        if (disposed)
            return;
 
        disposed = true;
    }

    public boolean disposed = false;
    /**
     * Routes the interface's disposal name to Dispose, so both paths share the same one-time flag.
     */
    public  void Dispose_IDisposable()
    {
        this.Dispose();     
    }
}
