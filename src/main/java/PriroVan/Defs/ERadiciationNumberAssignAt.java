/*
 * Gives the two assign-at choices for radication numbers as system.Enum instances: CASECREATION
 * with value 0 and ENDOFRADICATIONPHASE with value 1.
 */
package PriroVan.Defs;

public class ERadiciationNumberAssignAt extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static ERadiciationNumberAssignAt CASECREATION = new ERadiciationNumberAssignAt(0);

    public static ERadiciationNumberAssignAt ENDOFRADICATIONPHASE = new ERadiciationNumberAssignAt(1);

    public ERadiciationNumberAssignAt()
    {
        super();
    }

    public ERadiciationNumberAssignAt(long value)
    {
        super(value);
        
    }
}
