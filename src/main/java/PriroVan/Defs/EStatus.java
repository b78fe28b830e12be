/*
 * Holds status values as system.Enum instances: Active is 1, Inactive is 2, and All is 3, a
 * separate value next to the two states.
 */
package PriroVan.Defs;

/** 
 * Enumeration for status information.
 */
public class EStatus extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static EStatus Active = new EStatus(1);

    public static EStatus Inactive = new EStatus(2);

    public static EStatus All = new EStatus(3);

    public EStatus()
    {
        super();
    }

    public EStatus(long value)
    {
        super(value);
    }
}
