/*
 * Translates EProviderSubType values to and from member names and maps each subtype to its parent
 * EProviderType. One shared default, set to MSSqlClient_2000 by the static initializer, backs both
 * name conversions: names that fail to parse return it, and undefined values report its name.
 * GetProviderTypeFromSubType switches on the numeric value alone and does not use the default.
 */
package Vision.Defs;

import prirovan.utils.SysInfo;

import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;

public class EProviderSubTypeNames extends Objectpeer
{
    public static final String AN_iNET = "vision.defs";
    public EProviderSubTypeNames()
    {
    }
    public static EProviderSubType m_oDefaultProvider = new EProviderSubType();
    /**
     * Unlike EProviderTypeNames, a name that fails to parse does not throw here; the caught
     * exception is passed to exception.GetException and the default subtype is returned.
     */
    public static EProviderSubType GetProviderSubTypeByName(String sProviderName)
    {
        try
        {
            return (EProviderSubType) ((EProviderSubType) SysInfo.unbox("Vision.Defs.EProviderSubType", system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EProviderSubType")), sProviderName))).MemberwiseClone();
        }
        catch(java.lang.Exception oEx)
        {
                exception.GetException(oEx);
            return (EProviderSubType) m_oDefaultProvider.MemberwiseClone();
        }
    }
    public static String GetProviderSubTypeName(EProviderSubType oProviderType)
    {
        // The test is negated here, unlike the sibling classes, but the outcome is the same: an
        // undefined value such as 102 reports the default's name.
        if(!system.Enum.IsDefined(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EProviderSubType")), new EProviderSubType(oProviderType.value__)))
        {
            return system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EProviderSubType")), new EProviderSubType(m_oDefaultProvider.value__));
        }
        else
        {
            return system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EProviderSubType")), new EProviderSubType(oProviderType.value__));
        }
    }
    static void static_inet()
    {
        m_oDefaultProvider = (EProviderSubType) EProviderSubType.MSSqlClient_2000.MemberwiseClone();
    }

    /**
     * Returns the provider type from the provider subtype
     * @param eProviderSubType EProviderSubType
     * @return EProviderType
     */
    public static EProviderType GetProviderTypeFromSubType(EProviderSubType eProviderSubType)
    {
        // resulting provider type
        EProviderType response = new EProviderType();
        // return value

        // local provider subtype
        EProviderSubType l_eProviderSubType = new EProviderSubType();

        // A null argument throws a NullPointerException at this call.
        l_eProviderSubType = (EProviderSubType) eProviderSubType.MemberwiseClone();
        
        // Casts to int for the switch; UNDEFINED (-1) and any unlisted code such as 102 reach the
        // default branch and yield NONE.
        switch ((int)l_eProviderSubType.value__)
        {
        // Codes in the same hundred band share a parent, so 100 and 101 both give MSSqlClient.
        case 100:
            response = (EProviderType) EProviderType.MSSqlClient.MemberwiseClone();
            break;
        case 101:
            response = (EProviderType) EProviderType.MSSqlClient.MemberwiseClone();
            break;

        case 200:
            response = (EProviderType) EProviderType.MSOleDb.MemberwiseClone();
            break;
        case 201:
            response = (EProviderType) EProviderType.MSOleDb.MemberwiseClone();
            break;

        case 300:
            response = (EProviderType) EProviderType.Odbc.MemberwiseClone();
            break;

        case 400:
            response = (EProviderType) EProviderType.MSSqlOLAP.MemberwiseClone();
            break;

        case 500:
            response = (EProviderType) EProviderType.Oracle.MemberwiseClone();
            break;
        case 501:
            response = (EProviderType) EProviderType.Oracle.MemberwiseClone();
            break;

        // Catches every value not listed above, including UNDEFINED.
        default:
            response = (EProviderType) EProviderType.NONE.MemberwiseClone();
            break;
        }

        return (EProviderType) response.MemberwiseClone();
        }
    /**
     * The field initializer runs first, then this block sets the default to MSSqlClient_2000
     * before any static method call.
     */
    static
    {
        static_inet();
    }
};
