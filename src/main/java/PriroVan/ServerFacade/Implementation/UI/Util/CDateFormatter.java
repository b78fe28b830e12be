package PriroVan.ServerFacade.Implementation.UI.Util;

import PriroVan.PAL.Util.Format.FormatUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Settings.CSettingsFactory;

import java.util.Locale;

import system.DateTime;
import system.Globalization.CultureInfo;
import system.string;

/// <summary>
/// Utility class to handle date formatting.
/// 
/// Global date and time formatting support (CULTURE)
/// Its the center for all dates formatting to be done
/// in ASP module.
/// </summary>
public class CDateFormatter extends system.Objectpeer
{
	public static final String AN_iNET = "prirovan.serverfacade";
	private static final Logger log = LoggerFactory.getLogger(CDateFormatter.class);
	/// <summary>
	/// The CULTURE where the application is running
	/// </summary>
	/// <value>The current UI culture.</value>
	/// <remarks></remarks>
	private static CultureInfo get_CurrentUICulture() 
	{
		String sCulture = "";
		CultureInfo culture = null;
		Locale uiLocale;
		uiLocale = LocaleCache.getUserUILocale();
		sCulture = FormatUtil.getInstance().getLocale(uiLocale);
		culture = CultureInfo.CreateSpecificCulture(sCulture);
		log.logReturnValue("get_CurrentUICulture", culture);
		return culture;
	}
	/// <summary>
	/// Short format without time.
	/// </summary>
	/// <param name="dtDate">Culture independent input date.</param>
	/// <returns>Culture formatted date.</returns>
	/// <remarks></remarks>
	public static String ToShortDateString(DateTime dtDate) 
	{
		// Passes a clone so the caller's DateTime is not shared with the formatter.
		return ToShortDateString((DateTime)dtDate.MemberwiseClone(), false);
	}
	public static String ToShortDateString(DateTime dtDate, boolean bTime) 
	{
		String timeSuffix = null;
		String sTimeFormat = "";
		String sDateFormat = "";
		sTimeFormat = "";
		sDateFormat = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture_ShortDatePattern");
		// Do we need a time?
		if (bTime) 
		{
			sTimeFormat = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture_ShortTimePattern");
		}
		// A null or empty settings pattern falls back to the ShortDateFormat resource; the time
		// pattern is only resolved when bTime is true.
		if (sDateFormat == null || string.op_Equality_Boolean(sDateFormat, "")) {
			sDateFormat = CResourceManager.get_RM().GetString("ShortDateFormat");
		}
		if (bTime && (sTimeFormat == null || string.op_Equality_Boolean(sTimeFormat, ""))) {
			sTimeFormat = CResourceManager.get_RM().GetString("ShortTimeFormat");
		}
		// The culture is resolved per call, so it is resolved once and used for both parts.
		CultureInfo culture = get_CurrentUICulture();
		if (!bTime) {
			timeSuffix = "";
		}
		else {
			timeSuffix = string.Concat(" ", dtDate.ToString(sTimeFormat, culture));
		}
		return string.Concat(dtDate.ToString(sDateFormat, culture), timeSuffix);
	}
	/// <summary>
	/// Long format without time.
	/// </summary>
	/// <param name="dtDate">Culture independent input date.</param>
	/// <returns>Culture formatted date.</returns>
	/// <remarks></remarks>
	public static String ToLongDateString(DateTime dtDate) 
	{
		return ToLongDateString((DateTime)dtDate.MemberwiseClone(), false);
	}
	public static String ToLongDateString(DateTime dtDate, boolean bTime) 
	{
		String timeSuffix = null;
		String sTimeFormat = "";
		String sDateFormat = "";
		sTimeFormat = "";
		// Try get from settings first
		sDateFormat = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture_LongDatePattern");
		// Need a time included?
		if (bTime) 
		{
			// The settings key for the time pattern is LongTimeFormat, not a GlobalCulture_ key,
			// and it is also the resource name used as the fallback.
			sTimeFormat = CSettingsFactory.getSettings().get_Item_CAppSettings("LongTimeFormat");
		}
		if (sDateFormat == null || string.op_Equality_Boolean(sDateFormat, "")) {
			sDateFormat = CResourceManager.get_RM().GetString("LongDateFormat");
		}
		if (bTime && (sTimeFormat == null || string.op_Equality_Boolean(sTimeFormat, "")) ) {
			sTimeFormat = CResourceManager.get_RM().GetString("LongTimeFormat");
		}
		// The culture is resolved per call, so it is resolved once and used for both parts.
		CultureInfo culture = get_CurrentUICulture();
		if (!bTime) {
			timeSuffix = "";
		}
		else {
			timeSuffix = string.Concat(" ", dtDate.ToString(sTimeFormat, culture));
		}
		return string.Concat(dtDate.ToString(sDateFormat, culture), timeSuffix);
	}
}
