/*
 * Holds result row schemas as system.Enum instances: StandardMember carries 0 and LastYearMonths
 * carries 1, both through the long constructor.
 */
package PriroVan.Defs;

public class EResultRowSchema extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static EResultRowSchema StandardMember = new EResultRowSchema(0);

    public static EResultRowSchema LastYearMonths = new EResultRowSchema(1);

    public EResultRowSchema()
    {
        super();
    }

    public EResultRowSchema(long value)
    {
        super(value);
    }
}
