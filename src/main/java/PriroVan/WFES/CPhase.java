package PriroVan.WFES;

import PriroVan.Defs.EPhaseType;

import system.IDisposable;
import system.Objectpeer;

/**
 *  class CPhase - Represents a phase in which the users can work.
 */
public class CPhase extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.wfes";

	/// phase identifier.
	
    public int iId;
    public    int get_Id()
    {
        return this.iId;
    }
 
	/// phase name.
	
    public String sName;
    public    String get_Name()
    {
        return this.sName;
    }
    
	/// phase display name.
	
    public String sDisplayName;
    public    String get_DisplayName()
    {
        return this.sDisplayName;
    }

	/// phase description.
    
    public String sDescription;
    public    String get_Description()
    {
        return this.sDescription;
    }

	/// phase help text.
    
    public String sHelpText;
    public    String get_HelpText()
    {
        return this.sHelpText;
    }

	/// phase type.
    
    public EPhaseType phaseType = new EPhaseType();
    public    EPhaseType get_PhaseType()
    {
        EPhaseType result = new EPhaseType();
        // Returns a copy, so callers cannot change the stored phase type.
        result = (EPhaseType)phaseType.MemberwiseClone();
        return result;
    }

	/**
	 * Initializes a new instance of the <see cref="CPhase"/> class.
	 */
	public CPhase()
	{
	}

    /**
     * Initializes a new instance of the <see cref="CPhase"/> class.
     */
    public CPhase(int iId, String sName, String sDisplayName, String sDescription, String sHelpText, EPhaseType phaseType)
    {
        this.iId = iId;
        this.sName = sName;
        this.sDisplayName = sDisplayName;
        this.sDescription = sDescription;
        this.sHelpText = sHelpText;
        // The type is copied on construction; a null phase type throws.
        this.phaseType = (EPhaseType)phaseType.MemberwiseClone();
    }

    /**
     * Only sets the disposed flag; there is nothing else to release.
     */
    public void Dispose()
    {
        if (disposed)
            return;
 
        disposed = true;
    }

    public boolean disposed = false;
    public  void Dispose_IDisposable()
    {
        this.Dispose();     
    }
}
