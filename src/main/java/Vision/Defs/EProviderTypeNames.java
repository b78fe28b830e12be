/*
 * Resolves an EProviderType from a name, reading the PROVIDERTYPE application setting when the
 * name is null, and turns a type back into its member name. Unlike the other Names classes, a
 * failed lookup throws system.ArgumentException. Only name output uses the NONE default set by the
 * static initializer.
 */
package Vision.Defs;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import system.ArgumentException;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

public class EProviderTypeNames extends Objectpeer
{
    public static final String AN_iNET = "vision.defs";
    public EProviderTypeNames()
    {
    }
    public static EProviderType m_oDefaultProvider = new EProviderType();
    public static EProviderType GetProviderTypeByName(String sProviderName)
    {
        exception ex = null;

        /* 	 *  si no se ha seteado el valor del parametro sProviderName 	 *  se trata de obtener el valor de CAppSettings 	 */
        if((sProviderName == null))
        {
            // Only null triggers the setting lookup; an empty string skips it and throws below.
            sProviderName = CSettingsFactory.getSettings().get_Item_CAppSettings("PROVIDERTYPE");
        }
        // Checks the resolved value too, so a null or empty setting also ends in
        // ArgumentException.
        if((sProviderName == null) || (string.get_Length(sProviderName) == 0))
        {
            throw (new system.ArgumentException("EProviderType specified is empty."));
        }
        try
        {
            return (EProviderType) ((EProviderType) SysInfo.unbox("Vision.Defs.EProviderType", system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EProviderType")), sProviderName))).MemberwiseClone();
        }
        catch(java.lang.Exception oEx)
        {
            ex = exception.GetException(oEx);
            // The message names the rejected value and the parse error; for example, "Foo"
            // produces "EProviderType Foo specified is not valid." followed by that error's
            // message.
            throw (new system.ArgumentException(string.Format("EProviderType {0} specified is not valid. {1}", sProviderName, ex.get_Message()), ex));
        }
    }
    public static String GetProviderTypeName(EProviderType oProviderType)
    {
        // An undefined value such as 9 reports the name of the default, NONE.
        if(system.Enum.IsDefined(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EProviderType")), new EProviderType(oProviderType.value__)))
        {
            return system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EProviderType")), new EProviderType(oProviderType.value__));
        }
        else
        {
            return system.Enum.GetName(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EProviderType")), new EProviderType(m_oDefaultProvider.value__));
        }
    }
    static void static_inet()
    {
        m_oDefaultProvider = (EProviderType) EProviderType.NONE.MemberwiseClone();
    }
    /**
     * The field initializer runs first, then this block sets the default to NONE before any static
     * method call.
     */
    static
    {
        static_inet();
    }
};
