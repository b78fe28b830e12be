/*
 * Enumerates provider families 1 to 5 plus NONE (-1). GetProviderTypeFromSubType returns NONE for
 * unknown subtypes, and EProviderTypeNames uses NONE as its default.
 */
package Vision.Defs;

public class EProviderType extends system.Enum
{
    public static final String AN_iNET = "vision.defs";
    public EProviderType()
    {
    }
    public EProviderType(long lVal)
    {
        super(lVal);
    }
    public static EProviderType MSSqlClient = new EProviderType(0x1);
    public static EProviderType MSOleDb = new EProviderType(0x2);
    public static EProviderType Odbc = new EProviderType(0x3);
    public static EProviderType MSSqlOLAP = new EProviderType(0x4);
    public static EProviderType Oracle = new EProviderType(0x5);
    public static EProviderType NONE = new EProviderType(-1);
};
