/*
 * Holds priority levels as three system.Enum instances, numbered 1 to 3 in declaration order: Low,
 * Normal, High.
 */
package PriroVan.Defs;

public class EPriority extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static EPriority Low = new EPriority(1);

    public static EPriority Normal = new EPriority(2);

    public static EPriority High = new EPriority(3);

    public EPriority()
    {
        super();
    }

    public EPriority(long value)
    {
        super(value);
    }
}
