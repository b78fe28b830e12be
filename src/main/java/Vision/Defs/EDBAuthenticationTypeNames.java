/*
 * Converts between EDBAuthenticationType values and their member names, sharing one default that
 * the static initializer sets to Undefined. Name lookup goes through system.Enum.Parse and falls
 * back to the default on any caught exception. Name output falls back to the default's name when
 * the value is not a defined member.
 */
package Vision.Defs;

import prirovan.utils.SysInfo;

import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;

public class EDBAuthenticationTypeNames extends Objectpeer
{
    public static final String AN_iNET = "vision.defs";
    public EDBAuthenticationTypeNames()
    {
    }
    public static EDBAuthenticationType m_oDefaultAuthentication = new EDBAuthenticationType();
    public static EDBAuthenticationType GetDBAuthenticationTypeByName(String sAuthenticationName)
    {
        try
        {
            return (EDBAuthenticationType) ((EDBAuthenticationType) SysInfo.unbox("Vision.Defs.EDBAuthenticationType", system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDBAuthenticationType")), sAuthenticationName))).MemberwiseClone();
        }
        catch(java.lang.Exception oEx)
        {
            // A name that no member carries, such as "Kerberos", ends here and returns the default
            // instead of propagating.
            exception.GetException(oEx);
            return (EDBAuthenticationType) m_oDefaultAuthentication.MemberwiseClone();
        }
    }
    public static String GetDBAuthenticationTypeName(EDBAuthenticationType oAuthenticationType)
    {
        // A value of 7, which no member carries, reports the name of the default (Undefined).
        if(system.Enum.IsDefined(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDBAuthenticationType")), new EDBAuthenticationType(oAuthenticationType.value__)))
        {
            return system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDBAuthenticationType")), new EDBAuthenticationType(oAuthenticationType.value__));
        }
        else
        {
            return system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDBAuthenticationType")), new EDBAuthenticationType(m_oDefaultAuthentication.value__));
        }
    }
    static void static_inet()
    {
        m_oDefaultAuthentication = (EDBAuthenticationType) EDBAuthenticationType.Undefined.MemberwiseClone();
    }
    /**
     * The field initializer runs first, then this block replaces the default with Undefined before
     * any static method call.
     */
    static
    {
        static_inet();
    }
};
