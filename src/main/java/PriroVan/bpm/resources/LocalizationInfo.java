package PriroVan.bpm.resources;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Contiene información de localización de la sesión del usuario actual
 */
public class LocalizationInfo {
	
	/**
	 * All fields start as null; callers must handle the unset case, as GetString does by falling
	 * back to Locale.ROOT.
	 */
	private java.util.Locale i18nLocale = null;
	private java.util.Locale uiLocale = null;
	private TimeZone userTimeZone;

	/**
	 * @return Localización da formato I18n del usuario
	 */
	public java.util.Locale getI18nLocale() {
		return i18nLocale;
	}
	
	/**
	 * @param i18nLocale Localización del usuario para I18n
	 */
	public void setI18nLocale(java.util.Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}
	
	/**
	 * @return Localización de formatos para UI del objeto usuario
	 */
	public Locale getUiLocale() {
		return uiLocale;
	}
	
	/**
	 * @param uiLocale Localización de formatos UI
	 */
	public void setUiLocale(Locale uiLocale) {
		this.uiLocale = uiLocale;
	}
	
	/**
	 * @return TimeZone del usuario
	 */
	public TimeZone getUserTimeZone() {
		return userTimeZone;
	}

	/**
	 * @param userTimeZone TimeZone del usuario
	 */
	public void setUserTimeZone(TimeZone userTimeZone) {
		this.userTimeZone = userTimeZone;
	}

	/**
	 * Limpia los datos de localización
	 */
	public void clear(){
		// Resets the object to its initial state but keeps it in LocaleCache's map.
		this.i18nLocale = null;
		this.userTimeZone = null;
		this.uiLocale = null;
	}
}
