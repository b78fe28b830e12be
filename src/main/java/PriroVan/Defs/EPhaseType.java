package PriroVan.Defs;

/** 
 * Defines the Phase Types
 */
public class EPhaseType extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * Specifies that the phase is Radication
     */
    public static EPhaseType Radication = new EPhaseType(1);

    /** 
     * Specifies that the phase is Flow
     */
    public static EPhaseType Flow = new EPhaseType(2);

    /**
     * Phase type values start at 1, so a value of 0 matches no named phase.
     */
    public EPhaseType()
    {
        super();
    }

    public EPhaseType(long value)
    {        
		super(value);
    }
}
