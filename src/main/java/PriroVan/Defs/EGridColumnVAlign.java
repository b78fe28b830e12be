/*
 * Vertical alignment choices for grid columns, shaped like the horizontal set: Default at 1, then
 * Top through Baseline at 2 to 5.
 */
package PriroVan.Defs;

public class EGridColumnVAlign extends system.Enum
{
    public final static String AN_iNET = "prirovan.defs";
    public static EGridColumnVAlign Default = new EGridColumnVAlign(1);
    public static EGridColumnVAlign Top = new EGridColumnVAlign(2);
    public static EGridColumnVAlign Middle = new EGridColumnVAlign(3);
    public static EGridColumnVAlign Bottom = new EGridColumnVAlign(4);
    public static EGridColumnVAlign Baseline = new EGridColumnVAlign(5);
    public EGridColumnVAlign()
    {
    }
    public EGridColumnVAlign(long aEnuValue)
    {
        super(aEnuValue);
    }
}
