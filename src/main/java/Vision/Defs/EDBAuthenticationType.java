/*
 * Enum-style class of database authentication kinds, each a static instance built around a numeric
 * value passed to system.Enum; Undefined (0) is the fallback that EDBAuthenticationTypeNames uses.
 */
package Vision.Defs;

public class EDBAuthenticationType extends system.Enum
{
    public static final String AN_iNET = "vision.defs";
    public EDBAuthenticationType()
    {
    }
    public EDBAuthenticationType(long lVal)
    {
        super(lVal);
    }
    public static EDBAuthenticationType Undefined = new EDBAuthenticationType(0);
    public static EDBAuthenticationType SqlServer_WinAuth = new EDBAuthenticationType(1);
    public static EDBAuthenticationType SqlServer_DBAuth = new EDBAuthenticationType(2);
    public static EDBAuthenticationType Oracle_DBAuth = new EDBAuthenticationType(3);
};
