/*
 * Builds culture objects for UI text and for money display, starting from the language of the JVM
 * default locale and then overriding date and number formats with application settings.
 * get_CurrencyCulture begins by calling get_CurrentUICulture, so the currency result also carries
 * any date patterns from the settings. It then fills each currency field from its own setting or,
 * when a "GlobalCulture" setting names a culture, from that culture's currency values. Every
 * setting is read through ReadAppSettings, which treats a missing or empty value as absent. No
 * field holds state between calls besides the AN_iNET constant.
 */
package PriroVan.WFES.Util;

import PriroVan.Util.PriroVanRuntimeException;

import Vision.Settings.CSettingsFactory;

import java.util.Locale;

import system.Convert;
import system.Globalization.CultureInfo;
import system.Objectpeer;
import system.string;

public class CCulture extends Objectpeer
{
    public static final String AN_iNET = "prirovan.wfes";

    /**
     * Locale.getLanguage gives only a language code such as "de", and the culture is created from
     * that code. Each date pattern setting replaces the culture's pattern only when it is
     * non-empty, so with no settings the culture's own patterns stay.
     */
    public static CultureInfo get_CurrentUICulture()
	{
		String sCulture = "";
		
		String m_ShortDatePattern = "";
		CultureInfo m_currentUICulture = null;


        // Get UI Culture based on the default locale language
		sCulture = Locale.getDefault().getLanguage();
		// An empty language code falls back to "en-US", so a culture is always created.
		if (string.get_Length(sCulture) == 0)
			sCulture = "en-US";
		m_currentUICulture = CultureInfo.CreateSpecificCulture(sCulture);                

        // Read DateTimeFormat.ShortDatePattern
		m_ShortDatePattern = ReadAppSettings("GlobalCulture_ShortDatePattern", "");
		if (string.op_Inequality_Boolean(m_ShortDatePattern , ""))
			m_currentUICulture.get_DateTimeFormat().set_ShortDatePattern(m_ShortDatePattern );

        // Read DateTimeFormat.ShortTimePattern
        String m_ShortTimePattern = "";
        m_ShortTimePattern = ReadAppSettings("GlobalCulture_ShortTimePattern", "");
        if (string.op_Inequality_Boolean(m_ShortTimePattern, ""))
            m_currentUICulture.get_DateTimeFormat().set_ShortTimePattern(m_ShortTimePattern);

        // Read DateTimeFormat.LongDatePattern
        String m_LongDatePattern = "";
        m_LongDatePattern = ReadAppSettings("GlobalCulture_LongDatePattern", "");
        if (string.op_Inequality_Boolean(m_LongDatePattern, ""))
            m_currentUICulture.get_DateTimeFormat().set_LongDatePattern(m_LongDatePattern);


        return m_currentUICulture;
	}

    /**
     * Each currency field is chosen in this order: its own CurrencyCulture_ setting, then the
     * GlobalCulture culture's value, then whatever the UI culture already has. For example, with
     * no CurrencyCulture_CurrencySymbol setting and GlobalCulture set to "fr-FR", the symbol is
     * copied from the fr-FR culture.
     */
    public static CultureInfo get_CurrencyCulture()
	{
		CultureInfo m_currencyCulture = null;
		CultureInfo m_tempCurrencyCulture = null;


		
		String sCulture = "";

        // Get "CurrencyCulture"
        m_currencyCulture = get_CurrentUICulture();

        // Get number and currency format from specific culture (GlobalCulture)
        m_tempCurrencyCulture = null;
		sCulture = ReadAppSettings("GlobalCulture");
		// The temporary culture exists only when GlobalCulture is non-empty; every fallback branch
		// below tests the same condition before reading from it.
		if (string.get_Length(sCulture) != 0)
			m_tempCurrencyCulture = CultureInfo.CreateSpecificCulture(sCulture);

        // Read NumberFormat.CurrencyDecimalDigits
        String m_CurrencyDecimalDigits = "";
        m_CurrencyDecimalDigits = ReadAppSettings("CurrencyCulture_CurrencyDecimalDigits", "");
        if (string.op_Inequality_Boolean(m_CurrencyDecimalDigits, ""))
        {
            // One setting drives both the currency and the plain number format, so ordinary
            // numbers use the same digits as money.
            m_currencyCulture.get_NumberFormat().set_CurrencyDecimalDigits(Convert.ToInt32(m_CurrencyDecimalDigits));
            m_currencyCulture.get_NumberFormat().set_NumberDecimalDigits(Convert.ToInt32(m_CurrencyDecimalDigits));
        }
        else
        {
            if (string.get_Length(sCulture) != 0)
            {
                // The number format also takes the GlobalCulture's currency digits, not its number
                // digits, keeping the two formats alike.
                m_currencyCulture.get_NumberFormat().set_CurrencyDecimalDigits(m_tempCurrencyCulture.get_NumberFormat().get_CurrencyDecimalDigits());
                m_currencyCulture.get_NumberFormat().set_NumberDecimalDigits(m_tempCurrencyCulture.get_NumberFormat().get_CurrencyDecimalDigits());
            }
        }
        // Read NumberFormat.CurrencyDecimalSeparator
        String m_CurrencyDecimalSeparator = "";
        m_CurrencyDecimalSeparator = ReadAppSettings("CurrencyCulture_CurrencyDecimalSeparator", "");
        if (string.op_Inequality_Boolean(m_CurrencyDecimalSeparator, ""))
        {
            m_currencyCulture.get_NumberFormat().set_CurrencyDecimalSeparator(m_CurrencyDecimalSeparator);
            m_currencyCulture.get_NumberFormat().set_NumberDecimalSeparator(m_CurrencyDecimalSeparator);
        }
        else
        {
            if (string.get_Length(sCulture) != 0)
            {
                m_currencyCulture.get_NumberFormat().set_CurrencyDecimalSeparator(m_tempCurrencyCulture.get_NumberFormat().get_CurrencyDecimalSeparator());
                m_currencyCulture.get_NumberFormat().set_NumberDecimalSeparator(m_tempCurrencyCulture.get_NumberFormat().get_CurrencyDecimalSeparator());
            }
        }
        // Read NumberFormat.CurrencyGroupSeparator
        String m_CurrencyGroupSeparator = "";
        m_CurrencyGroupSeparator = ReadAppSettings("CurrencyCulture_CurrencyGroupSeparator", "");
        if (string.op_Inequality_Boolean(m_CurrencyGroupSeparator, ""))
        {
            m_currencyCulture.get_NumberFormat().set_CurrencyGroupSeparator(m_CurrencyGroupSeparator);
            m_currencyCulture.get_NumberFormat().set_NumberGroupSeparator(m_CurrencyGroupSeparator);
        }
        else
        {
            if (string.get_Length(sCulture) != 0)
            {
                m_currencyCulture.get_NumberFormat().set_CurrencyGroupSeparator(m_tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSeparator());
                m_currencyCulture.get_NumberFormat().set_NumberGroupSeparator(m_tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSeparator());
            }
        }


        // Group and decimal separators must differ
        if (m_currencyCulture.get_NumberFormat().get_CurrencyGroupSeparator().equals(m_currencyCulture.get_NumberFormat().get_CurrencyDecimalSeparator()))
        {
            // Runs after both separators are settled from settings, GlobalCulture or the UI
            // culture. For example, a group separator setting of "," together with a decimal
            // separator of "," throws here and quotes ','.
            throw new PriroVanRuntimeException(string.Format("'Currency Group Separator' must be different from 'Currency Decimal Separator' ('{0}')", m_currencyCulture.get_NumberFormat().get_CurrencyGroupSeparator()));
        }

        // Read NumberFormat.CurrencyGroupSize
        String m_CurrencyGroupSize = "";
        m_CurrencyGroupSize = ReadAppSettings("CurrencyCulture_CurrencyGroupSize", "");
        if (string.op_Inequality_Boolean(m_CurrencyGroupSize, ""))
        {
            // Only element 0 of each group-size array is written; any later entries are left as
            // they were. A setting of "4" makes the first group four digits long.
            m_currencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0] = Convert.ToInt32(m_CurrencyGroupSize);
            m_currencyCulture.get_NumberFormat().get_NumberGroupSizes()[0] = Convert.ToInt32(m_CurrencyGroupSize);
        }
        else
        {
            if (string.get_Length(sCulture) != 0)
            {
                m_currencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0] = m_tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0];
                m_currencyCulture.get_NumberFormat().get_NumberGroupSizes()[0] = m_tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0];
            }
        }
        // Read NumberFormat.CurrencySymbol
        String m_CurrencySymbol = "";
        m_CurrencySymbol = ReadAppSettings("CurrencyCulture_CurrencySymbol", "");
        // Unlike the other fields, the symbol is set on the currency format only, since the number
        // format has no counterpart.
        if (string.op_Inequality_Boolean(m_CurrencySymbol, ""))
            m_currencyCulture.get_NumberFormat().set_CurrencySymbol(m_CurrencySymbol);
        else
        {
            if (string.get_Length(sCulture) != 0)
            {
                m_currencyCulture.get_NumberFormat().set_CurrencySymbol(m_tempCurrencyCulture.get_NumberFormat().get_CurrencySymbol());
            }
        }

        return m_currencyCulture;
	}	

	
	public static String ReadAppSettings(String sKey)
	{		
	
		// Delegates with an empty default, so a missing key yields "".
		return ReadAppSettings(sKey, "");
	}

	public static String ReadAppSettings(String sKey, String sDefaultValue)
	{
		String sValue = "";
		
		sValue = CSettingsFactory.getSettings().get_Item_CAppSettings(sKey);
		
		// A null result and an empty string are both treated as absent, so callers cannot tell a
		// key set to "" from a key that is missing; either way they get the default.
		if (sValue == null || string.op_Equality_Boolean(sValue, ""))
			sValue = sDefaultValue;

		return sValue;
	}
}
