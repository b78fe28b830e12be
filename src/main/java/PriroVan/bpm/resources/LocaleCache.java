package PriroVan.bpm.resources;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contiene el caché de locale por hilo de ejecución
 */
public class LocaleCache {
	/**
	 * Estructura que guarda la localización 
	 * por hilo de ejecución
	 */
	private static final HashMap<Long, LocalizationInfo> localizationMap = new HashMap<Long, LocalizationInfo>();
	
	/**
	 * Retorna la información de localización guardada en el cache.
	 * Si aún no ha sido inicializada, crea una instancia nueva y
	 * la guarda en el cache.
	 * @return Información de localización del usuario
	 */
	private static LocalizationInfo getLocalizationInfo(){
		
		// Entries are keyed by thread id and never removed here, so a pooled thread that gets a
		// reused id inherits the earlier locale and time zone.
		Long idThread = Thread.currentThread().getId();
		LocalizationInfo localizationInfo;
		// Only access to the map is locked. The check and the put are separate steps, but each
		// thread touches only its own key, so no other thread competes for it.
		synchronized(localizationMap){
			localizationInfo = localizationMap.get(idThread);
		}
		if (localizationInfo == null){
			localizationInfo = new LocalizationInfo();
			synchronized(localizationMap){
				localizationMap.put(idThread, localizationInfo);
			}
		}
		return localizationInfo;
	}
	
	/**
	 * @return Localización da formato I18n del usuario
	 */
	public static Locale getUserI18NLocale(){
		return getLocalizationInfo().getI18nLocale();
	}
	
	/**
	 * @param locale Localización del usuario para I18n
	 */
	public static void setUser18NLocale(Locale locale){
		LocalizationInfo localizationInfo = getLocalizationInfo();
		localizationInfo.setI18nLocale(locale);
	}

	/**
	 * @return Localización de formatos para UI del objeto usuario
	 */
	public static Locale getUserUILocale() 
	{
		// Returns null until this thread calls setUserUILocale.
		return getLocalizationInfo().getUiLocale();
	}	
	
	/**
	 * @param uiLocale Localización de formatos para la UI
	 */
	public static void setUserUILocale(Locale uiLocale)
	{
		LocalizationInfo localizationInfo = getLocalizationInfo();
		localizationInfo.setUiLocale(uiLocale);
	}
	
	/**
	 * @return TimeZone del usuario
	 */
	public static TimeZone getUserTimeZone(){
		return getLocalizationInfo().getUserTimeZone();
	}
	
	
	/**
	 * @param timeZone TimeZone del usuario
	 */
	public static void setTimeZoneManager(TimeZone timeZone){
		LocalizationInfo localizationInfo = getLocalizationInfo();
		localizationInfo.setUserTimeZone(timeZone);
	}
}
