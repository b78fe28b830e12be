package PriroVan.Defs;

public class EGraphType extends system.Enum
{
    public final static String AN_iNET = "prirovan.defs";
    /**
     * Codes start at 0, so the default long value of 0 means Bars.
     */
    public static EGraphType Bars = new EGraphType(0);
    public static EGraphType Lines = new EGraphType(1);
    public static EGraphType Columns = new EGraphType(2);
    public static EGraphType Pie = new EGraphType(3);
    public EGraphType()
    {
    }
    public EGraphType(long aEnuValue)
    {
        super(aEnuValue);
    }
}
