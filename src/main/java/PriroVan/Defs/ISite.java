/*
 * Defines the page-level services a form renderer reaches through one site object: writing to the
 * response, access to the request, response and server, the data provider and business-logic
 * entities, culture and locale, URL building, application settings, date formatting and balloon
 * messages. It only declares members, and each implementation decides how they behave.
 */
package PriroVan.Defs;

import PriroVan.bpm.globalization.TimeZoneManager;

import Vision.DA.IDataProvider;

import java.util.Locale;

import system.Globalization.CultureInfo;

/**
 * Description of the site interface
 */
public interface ISite {
	public static final String AN_iNET = "prirovan.defs";
	
	boolean get_EnableViewState_ISite();
	void set_EnableViewState_ISite(boolean enableViewState);

	void RespWrite_ISite(final String str);

	IHttpRequest get_Request_ISite();
	IHttpResponse get_Response_ISite();
	IHttpServerUtility get_Server_ISite();
	IDataProvider get_oDB_ISite();
	IBLEntity get_oBLEntity_ISite();
	IBLWorkPortal get_oBLWorkPortal_ISite();
	IBLAuthorization get_oBLAuthorization_ISite();
	String get_sPathUpLoad_ISite();
	CultureInfo get_CurrentUICulture_ISite();
	CultureInfo get_CurrencyCulture_ISite();
	String get_BAURLEncoded_ISite();
	String get_URLEncoded_ISite();
	String get_URL_ISite();
	Object GetItemObject_ISite();
	Object GetUserObject_ISite();
	Object GetMagicFormInstance_ISite();
	String ShortDate_ISite( Object d, boolean  bonlyDate );
	String LongDate_ISite( Object d, boolean  bonlyDate );
	void Ballon_ISite( String sTitle, String sMessage );
	/**
	 * The longer overload adds a balloon type and a sound index to the title and message.
	 */
	void Ballon_ISite( String sTitle, String sMessage, String fBalloonType, int iIndexSound );
	// this method is used to render in specific way the BAM column
	void FieldRenderCase_ISite(Object  iKey, CFieldRenderHookArgs  vargs);
	String GetBAURL_ISite( String URL) ;
	String BuildBAURLEncoded_ISite( String URL) ;
	String ReadAppSettings_ISite( String sKey );
	/**
	 * This overload takes a fallback value alongside the key; the single-argument form takes none.
	 */
	String ReadAppSettings_ISite( String sKey, String sDefault);
	String MapPath_ISite(String  strUrl);
	String get_ButtonsAlignment_ISite();
	Locale getUserLocale();
	TimeZoneManager getTimeZoneManager();
	
}
