/*
 * Enumerates concrete provider variants with codes grouped by hundreds (100, 200, 300, 400, 500
 * bands). EProviderSubTypeNames maps each band to one EProviderType, and UNDEFINED (-1) maps to
 * NONE.
 */
package Vision.Defs;

public class EProviderSubType extends system.Enum
{
    public static final String AN_iNET = "vision.defs";
    public EProviderSubType()
    {
    }
    public EProviderSubType(long lVal)
    {
        super(lVal);
    }
    /**
     * 0x64 is 100 and 0x65 is 101; both map to EProviderType.MSSqlClient.
     */
    public static EProviderSubType MSSqlClient_2000 = new EProviderSubType(0x64);
    public static EProviderSubType MSSqlClient_2005 = new EProviderSubType(0x65);
    public static EProviderSubType MSOleDb_2000 = new EProviderSubType(0xc8);
    public static EProviderSubType MSOleDb_2005 = new EProviderSubType(0xc9);
    public static EProviderSubType Odbc = new EProviderSubType(0x12c);
    public static EProviderSubType MSSqlOLAP = new EProviderSubType(0x190);
    /**
     * 0x1f4 and 0x1f5 are 500 and 501; both map to EProviderType.Oracle.
     */
    public static EProviderSubType Oracle_9i = new EProviderSubType(0x1f4);
    public static EProviderSubType Oracle_10g = new EProviderSubType(0x1f5);
    public static EProviderSubType UNDEFINED = new EProviderSubType(-1);
};
