/*
 * Holds the two sort directions as system.Enum instances, Asc with value 0 and Desc with value 1.
 */
package PriroVan.Defs;

/** 
 * Enumeration for Sort direction
 */
public class ESortType extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static ESortType Asc = new ESortType(0);

    public static ESortType Desc = new ESortType(1);

    public ESortType()
    {
        super();
    }

    public ESortType(long value)
    {
        super(value);
    }
}
