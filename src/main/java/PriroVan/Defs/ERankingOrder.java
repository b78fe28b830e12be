/*
 * Holds ranking order as two system.Enum instances, Top with value 0 and Bottom with value 1.
 */
package PriroVan.Defs;

public class ERankingOrder extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static ERankingOrder Top = new ERankingOrder(0);

    public static ERankingOrder Bottom = new ERankingOrder(1);

    public ERankingOrder()
    {
        super();
    }

    public ERankingOrder(long value)
    {
        super(value);        
    }
}
