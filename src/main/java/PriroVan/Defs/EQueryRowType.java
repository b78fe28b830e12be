/*
 * Holds the two query row types as system.Enum instances: DrillUpDown with value 0 and FixedLevel
 * with value 1.
 */
package PriroVan.Defs;

public class EQueryRowType extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static EQueryRowType DrillUpDown = new EQueryRowType(0);

    public static EQueryRowType FixedLevel = new EQueryRowType(1);

    public EQueryRowType()
    {
        super();
    }

    public EQueryRowType(long value)
    {
        super(value);
    }
}
