/*
 * Number formats for graph values as system.Enum instances, numbered from 0 for Decimal through 3
 * for Currency in declaration order.
 */
package PriroVan.Defs;

public class EGraphFormat extends system.Enum
{
    public final static String AN_iNET = "prirovan.defs";
    public static EGraphFormat Decimal = new EGraphFormat(0);
    public static EGraphFormat Quantity = new EGraphFormat(1);
    public static EGraphFormat Percent = new EGraphFormat(2);
    public static EGraphFormat Currency = new EGraphFormat(3);
    public EGraphFormat()
    {
    }
    public EGraphFormat(long aEnuValue)
    {
        super(aEnuValue);
    }
}
