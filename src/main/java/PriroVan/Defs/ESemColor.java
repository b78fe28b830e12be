package PriroVan.Defs;

/** 
 * Use this enum to define color image of ESem documents (Green, Yellow, Red)
 */
public class ESemColor extends system.Enum
{
    /**
     * The numeric order runs from Red 0 through Yellow 1 to Green 2, which differs from the order
     * given in the summary.
     */
    public static final String AN_iNET = "prirovan.defs";

    public static ESemColor Red = new ESemColor(0);

    public static ESemColor Yellow = new ESemColor(1);

    public static ESemColor Green = new ESemColor(2);

    public ESemColor()
    {
        super();
    }

    public ESemColor(long value)
    {
        super(value);
    }
}
