/*
 * Horizontal alignment choices for grid columns, as system.Enum instances coded 1 to 5.
 */
package PriroVan.Defs;

public class EGridColumnAlign extends system.Enum
{
    public final static String AN_iNET = "prirovan.defs";
    /**
     * Default takes code 1 ahead of the explicit alignments, so no constant uses 0; the vertical
     * set follows the same layout.
     */
    public static EGridColumnAlign Default = new EGridColumnAlign(1);
    public static EGridColumnAlign Left = new EGridColumnAlign(2);
    public static EGridColumnAlign Center = new EGridColumnAlign(3);
    public static EGridColumnAlign Right = new EGridColumnAlign(4);
    public static EGridColumnAlign Justify = new EGridColumnAlign(5);
    public EGridColumnAlign()
    {
    }
    public EGridColumnAlign(long aEnuValue)
    {
        super(aEnuValue);
    }
}
