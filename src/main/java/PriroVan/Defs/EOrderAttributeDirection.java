/*
 * Names the two order directions as system.Enum instances, ASC with value 0 and DESC with value 1,
 * each built through the long constructor.
 */
package PriroVan.Defs;

public class EOrderAttributeDirection extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static EOrderAttributeDirection ASC = new EOrderAttributeDirection(0);

    public static EOrderAttributeDirection DESC = new EOrderAttributeDirection(1);

    public EOrderAttributeDirection()
    {
        super();
    }

    public EOrderAttributeDirection(long value)
    {
        super(value);
    }
}
