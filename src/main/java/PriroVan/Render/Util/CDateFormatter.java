package PriroVan.Render.Util;

import PriroVan.Defs.CUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import Vision.Settings.CSettingsFactory;

import system.DateTime;
import system.Globalization.CultureInfo;
import system.Objectpeer;
import system.Web.HttpContext;
import system.string;

public class CDateFormatter extends Objectpeer
{
/**
 * CDateFormatter.java
 *
 * Globalization class.
 *
 *
 */
    public static final String AN_iNET = "prirovan.render";

    /**
     * Current UI culture.
     *
     */
    public static CultureInfo currentUICulture;

    /**
     * Gets a CultureInfo instance representing the UI culture.
     *
     */
    public static CultureInfo get_CurrentUICulture()
    {
        String sCulture = "";
        CultureInfo culture = null;

        // A culture taken from the GlobalCulture setting is cached in a static field for the whole
        // process until static_inet resets it. A culture taken from the request is resolved per call.
        culture = currentUICulture;
        if (culture == null)
        {
            sCulture = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture");
            boolean bFromSetting = !CUtil.isEmpty(sCulture);

            // The order of choice is the GlobalCulture setting, then the first Accept-Language
            // entry of the current request, then "en-US" when there is no request or no languages.
            if (CUtil.isEmpty(sCulture))
                if (HttpContext.get_Current() == null)
                    sCulture = "en-US";
                else
                {
                    String[] userLanguages = HttpContext.get_Current().get_Request().get_UserLanguages();
                    // Requests without an Accept-Language header carry no user languages
                    if (userLanguages == null || userLanguages.length == 0)
                        sCulture = "en-US";
                    else
                        sCulture = userLanguages[0];
                }
            
            // An entry such as "es-CO" is used as given. A neutral tag such as "es" is mapped to a
            // specific culture. An entry carrying a quality suffix like ";q=0.8" is passed through
            // unchanged.
            culture = CultureInfo.CreateSpecificCulture(sCulture);
            if (bFromSetting)
                currentUICulture = culture;
        }
       
        return culture;
    }

    /**
     * Converts the date part of the DateTime to its equivalent short date format to the current ui culture.
     *
     * @param {DateTime}    dtDate      The date to format as short date.
     */
    public static String ToShortDateString(DateTime dtDate)
    {
        // Forwards with bTime false, so the result holds the date only.
        return ToShortDateString((DateTime) dtDate.MemberwiseClone(), false);
    }

    /**
     * Converts the date part of the DateTime to its equivalent short date format to the current ui culture.
     *
     * @param {DateTime}    dtDate      The date to format as short date.
     * @param {Boolean}     bTime       Define if the time must be present on the result.
     */
    public static String ToShortDateString(DateTime dtDate, boolean bTime)
    {
        String timeSuffix = null;
        String sTimeFormat = "";
        String sDateFormat = "";

        sTimeFormat = "";
        // Either pattern falls back to its resource string only when the setting is null or empty.
        // The time pattern is read only when bTime is set.
        sDateFormat = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture_ShortDatePattern");
        if (bTime)
            sTimeFormat = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture_ShortTimePattern");

        if (sDateFormat == null || string.op_Equality_Boolean(sDateFormat, ""))
            sDateFormat = CResourceManager.get_RM().GetString("ShortDateFormat");
        
        if (bTime)
            if (sTimeFormat == null || string.op_Equality_Boolean(sTimeFormat, ""))
            sTimeFormat = CResourceManager.get_RM().GetString("ShortTimeFormat");

        if (!bTime)
            timeSuffix = "";
        else
            timeSuffix = string.Concat(" ", dtDate.ToString(sTimeFormat, get_CurrentUICulture()));

        return string.Concat(dtDate.ToString(sDateFormat, get_CurrentUICulture()), timeSuffix);
    }

    /**
     * Converts the date part of the DateTime to its equivalent long date format to the current ui culture.
     *
     * @param {DateTime}    dtDate      The date to format as long date.
     */
    public static String ToLongDateString(DateTime dtDate)
    {
        return ToLongDateString((DateTime)dtDate.MemberwiseClone(), false);
    }

    /**
     * Converts the date part of the DateTime to its equivalent long date format to the current ui culture.
     *
     * @param {DateTime}    dtDate      The date to format as long date.
     * @param {boolean}     bTime       Define if the date must contain the time part.
     */
    public static String ToLongDateString(DateTime dtDate, boolean bTime)
    {
        String timeSuffix = null;
        String sTimeFormat = "";
        String sDateFormat = "";

        sTimeFormat = "";
        sDateFormat = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture_LongDatePattern");
        
        if (bTime)
            sTimeFormat = CSettingsFactory.getSettings().get_Item_CAppSettings("LongTimeFormat");

        if (sDateFormat == null || string.op_Equality_Boolean(sDateFormat , ""))
            sDateFormat = CResourceManager.get_RM().GetString("LongDateFormat");
            
        if (bTime)
            if (sTimeFormat == null || string.op_Equality_Boolean( sTimeFormat , ""))
                sTimeFormat = CResourceManager.get_RM().GetString("LongTimeFormat");

        if (!bTime)
            timeSuffix = "";
        else
            timeSuffix = string.Concat(" ", dtDate.ToString(sTimeFormat, get_CurrentUICulture()));

        return string.Concat(dtDate.ToString(sDateFormat, get_CurrentUICulture()), timeSuffix);
    }
    
    /**
     * Clears the cached culture. It runs once at class load, and calling it again forces the next
     * get_CurrentUICulture call to resolve the culture afresh.
     */
    static void static_inet()
    {
    	currentUICulture = null;
    }
    
    static {
    	static_inet();
    }
}
