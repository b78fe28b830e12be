/*
 * Holds severity levels as system.Enum instances, numbered 1 to 3 in declaration order: Low,
 * Normal and High.
 */
package PriroVan.Defs;

public class ESeverity extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static ESeverity Low = new ESeverity(1);

    public static ESeverity Normal = new ESeverity(2);

    public static ESeverity High = new ESeverity(3);

    public ESeverity()
    {
        super();
    }

    public ESeverity(long value)
    {
        super(value);
    }
}
