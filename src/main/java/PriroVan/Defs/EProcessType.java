/*
 * Holds process-type constants as system.Enum instances built through the long constructor, with
 * Process at 1 and Module at 2.
 */
package PriroVan.Defs;

/** 
 * This defines the different process types.
 */
public class EProcessType extends system.Enum
{
    /**
     * Carries the same string as the AN_iNET field of the other enum-style classes in this
     * package.
     */
    public static final String AN_iNET = "prirovan.defs";

    public static EProcessType Process = new EProcessType(1);

    public static EProcessType Module = new EProcessType(2);

    public static EProcessType OnlySubProcess = new EProcessType(3);

    public static EProcessType Processes = new EProcessType(3);

    public static EProcessType AllProcessTypes = new EProcessType(3);

    public EProcessType()
    {
        super();
    }

    public EProcessType(long value)
    {
        super(value);
    }
}
