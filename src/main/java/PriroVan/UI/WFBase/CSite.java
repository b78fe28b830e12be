/*
 * Serves as the base page for the web UI. It wraps the platform request, response and server
 * objects in interface adapters and builds the helpers, data objects and business-logic services
 * lazily, caching each in a field for the life of the page. It also resolves the signed-in user
 * and the UI and currency cultures from settings, user properties and the browser. The page
 * lifecycle drives the rest: OnInit checks the referer and page authorization, sets the thread and
 * locale state, disables caching and starts the "BA" timer. Render then stops that timer and
 * appends the timing counters to the server log. WriteHead and the other writers emit script and
 * markup that depend on sDots and the cultures, so they only give correct paths after OnInit has
 * run.
 */
package PriroVan.UI.WFBase;

import PriroVan.BL.CBLAlarm;
import PriroVan.BL.CBLApplication;
import PriroVan.BL.CBLAuthentication;
import PriroVan.BL.CBLAuthorization;
import PriroVan.BL.CBLBusinessPolicy;
import PriroVan.BL.CBLConfiguration;
import PriroVan.BL.CBLEntity;
import PriroVan.BL.CBLFactoryBase;
import PriroVan.BL.CBLLog;
import PriroVan.BL.CBLRule;
import PriroVan.BL.CBLWFES;
import PriroVan.BL.CBLWorkPortal;
import PriroVan.BL.EWFType;
import PriroVan.BL.Item.CItem;
import PriroVan.BL.Organization.UserProperty.CUserPropertiesFacade;
import PriroVan.BL.User.CUser;
import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.BL.Organization.UserProperty.IUserPropertiesFacade;
import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.IBLAlarm;
import PriroVan.Defs.IBLApplication;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.IBLBusinessPolicy;
import PriroVan.Defs.IBLConfiguration;
import PriroVan.Defs.IBLEntity;
import PriroVan.Defs.IBLGlobalization;
import PriroVan.Defs.IBLLog;
import PriroVan.Defs.IBLRule;
import PriroVan.Defs.IBLWFES;
import PriroVan.Defs.IBLWorkPortal;
import PriroVan.Defs.IHttpRequest;
import PriroVan.Defs.IHttpResponse;
import PriroVan.Defs.IHttpServerUtility;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Organization.COrganizationManager;
import PriroVan.Organization.CPosition;
import PriroVan.Organization.CUserManager;
import PriroVan.Organization.IOrganizationManager;
import PriroVan.Organization.IUserManager;
import PriroVan.Render.Util.CFormatUtil;
import PriroVan.Render.Util.ExportToExcelEvent;
import PriroVan.UI.Util.CASP;
import PriroVan.UI.Util.CHTML;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.CFileHelper;
import PriroVan.Util.CHelper;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.globalization.TimeZoneManager;
import PriroVan.bpm.render.admin.AdminServiceLocator;
import PriroVan.bpm.render.admin.UserAdministration;
import PriroVan.bpm.render.localization.LocalizationManager;
import PriroVan.bpm.render.localization.LocalizationManagerHelper;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.resources.LocaleCache;

import Vision.DA.CChrono;
import Vision.DA.CConfiguration;
import Vision.DA.IDataProvider;
import Vision.Defs.EProviderType;
import Vision.Settings.CSettingsFactory;

import java.io.File;
import java.util.Locale;

import system.Char;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.DateTime;
import system.EventArgs;
import system.Globalization.CultureInfo;
import system.IDisposable;
import system.IO.FileInfo;
import system.IO.Path;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.Threading.thread;
import system.Web.HttpCacheability;
import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.HttpResponse;
import system.Web.HttpServerUtility;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.Page;
import system.exception;
import system.string;

import utils.ByrefPtr;

/**
 * Subclasses must supply ValidateUser, which GetHeader uses to turn away invalid users, and
 * GetMagicFormInstance, which InitMagicForm casts to CMagicForm. They may override the no-op
 * FieldRenderCase and ExportToExcel hooks that get_GDI wires to its grid.
 */
public abstract class CSite extends Page
		implements ISite {

	
	
	
	/**
	 * The *_ISite members implement ISite by forwarding each call unchanged to the CSite member of
	 * the same meaning, so callers that only hold an ISite see the same lazily built objects and
	 * cached cultures as the page itself.
	 */
	public void RespWrite_ISite( String s)
	{
		RespWrite( s);
	}

	public IHttpRequest get_Request_ISite( )
	{
		return get_Request_CSite( );
	}

	public IHttpResponse get_Response_ISite( )
	{
		return get_Response_CSite( );
	}

	public IHttpServerUtility get_Server_ISite( )
	{
		return get_Server_CSite( );
	}

	public IDataProvider get_oDB_ISite( )
	{
		return get_oDB( );
	}

	public CultureInfo get_CurrentUICulture_ISite( )
	{
		return get_CurrentUICulture( );
	}

	public CultureInfo get_CurrencyCulture_ISite( )
	{
		return get_CurrencyCulture( );
	}

	public String get_BAURLEncoded_ISite( )
	{
		return get_BAURLEncoded( );
	}

	public String get_ButtonsAlignment_ISite( )
	{
		return get_ButtonsAlignment( );
	}

	public String get_URL_ISite( )
	{
		return get_URL( );
	}

	public String get_sPathUpLoad_ISite( )
	{
		return get_sPathUpLoad( );
	}

	public IBLEntity get_oBLEntity_ISite( )
	{
		return get_oBLEntity( );
	}

	public IBLWorkPortal get_oBLWorkPortal_ISite( )
	{
		return get_oBLWorkPortal( );
	}

	public IBLAuthorization get_oBLAuthorization_ISite( )
	{
		return get_oBLAuthorization( );
	}

	public String get_URLEncoded_ISite( )
	{
		return get_URLEncoded( );
	}

	public Object GetUserObject_ISite( )
	{
		return GetUserObject( );
	}

	public Object GetItemObject_ISite( )
	{
		return GetItemObject( );
	}

	public Object GetMagicFormInstance_ISite( )
	{
		return GetMagicFormInstance( );
	}

	public String GetBAURL_ISite( String sURL)
	{
		return GetBAURL( sURL);
	}

	public String BuildBAURLEncoded_ISite( String sURL)
	{
		return BuildBAURLEncoded( sURL);
	}

	public boolean get_EnableViewState_ISite( )
	{
		return get_EnableViewState( );
	}

	public void set_EnableViewState_ISite( boolean value)
	{
		set_EnableViewState( value);
	}

	public String ShortDate_ISite( Object oDate,  boolean bHour)
	{
		return ShortDate( oDate,  bHour);
	}

	public String LongDate_ISite( Object oDate,  boolean bHour)
	{
		return LongDate( oDate,  bHour);
	}

	public void Ballon_ISite( String sBallonTitle,  String sBallonText)
	{
		Ballon( sBallonTitle,  sBallonText);
	}

	public void Ballon_ISite( String sHelpTitle,  String sHelpText,  String sImage,  int iHelpType)
	{
		Ballon( sHelpTitle,  sHelpText,  sImage,  iHelpType);
	}

	public void FieldRenderCase_ISite( Object sender,  CFieldRenderHookArgs e)
	{
		FieldRenderCase( sender,  e);
	}

	public String ReadAppSettings_ISite( String sKey)
	{
		return ReadAppSettings( sKey);
	}

	public String ReadAppSettings_ISite( String sKey,  String sDefaultValue)
	{
		return ReadAppSettings( sKey,  sDefaultValue);
	}

	 public static final String AN_iNET = "prirovan.ui";
	 /**
	  * The adapters over the base request, response and server are created on first use by the
	  * get_*_CSite getters and reused for the rest of the page's life.
	  */
	 public CHttpRequest m_HttpRequest;
	 public CHttpResponse m_HttpResponse;
	 public CHttpServerUtility m_HttpServerUtility;
	 public CHTML m_H;
	 public CASP m_A;
	 /**
	  * m_GD is built without a data provider, while m_GDI is built with get_oDB() and carries the
	  * render and Excel hooks.
	  */
	 public CGrid m_GD;
	public CGrid m_GDI;
	public String sODBC; 
	/**
	 * get_oDB hands this field back as it is and never creates a provider, so get_GDI passes along
	 * whatever it holds, null included; Dispose releases it.
	 */
	public IDataProvider m_oDB = null;
	/**
	 * Both cultures are built on their first get_* call and then reused, so settings or
	 * user-language changes made later in the same request have no effect on them.
	 */
	public CultureInfo currentUICulture = null;
	public CultureInfo currencyCulture = null;
	 public CUser m_oUser;
	 public CItem m_oItem;
	 public IBLAuthentication m_oBLAuthentication;
	public IBLApplication m_oBLApplication;
	 public IBLWFES m_oBLWFES;
	 public IBLLog m_oBLLog;
	public IBLAlarm m_oBLAlarm;
	public IBLEntity m_oBLEntity;
	 public IUserManager m_oUserManager;
	public IBLRule m_oBLRule;
	 public IBLWorkPortal m_oBLWorkPortal;
	public IBLAuthorization m_oBLAuthorization;
	public IBLConfiguration m_oBLConfiguration;
	public IBLBusinessPolicy m_oBLBusinessPolicy;
	public IOrganizationManager m_oOrganizationManager;
	public IBLGlobalization m_oBLGlobalization;
	public boolean m_bIsAdminPage= false;
	public boolean m_bIgnoreReferer= false;
	 /**
	  * A code of -1 means the page needs no authorization; ValidateRefererSecurity sets another
	  * value only for the admin and analysis URLs it recognizes, and it runs the access check only
	  * when the code is not -1.
	  */
	 public EAuthorizationPages m_eAuthorizationNeeded= EAuthorizationPages.getValue(-1);

	public String sImgLogoHeader;
	public String sImgTDBackgroundHeader;
	 public String sInitialPage;
	 public String sUsername;
	 public String sDomain;
	 public boolean isAuthenticated;
	public String sLoginResource = "/App/Inicio/Login.aspx";
	public String sStartResource = "/Default.aspx";
	 /**
	  * Holds one "../" per directory level between the executing page and the application root.
	  * CalculateDots fills it during OnInit, so it is null before then.
	  */
	 public String sDots;
	 public IUserPropertiesFacade m_oBLUserProperties = null;
	public CFormatUtil _formatUtil = null;

	/**
	 * The settings are read at construction time, before any request work; a missing key comes
	 * back as "" through ReadAppSettings.
	 */
	public CSite()
	{ 
		sImgLogoHeader = ReadAppSettings("ImgLogoHeader");
		sImgTDBackgroundHeader = ReadAppSettings("ImgTDBackgroundHeader");
		sODBC = ReadAppSettings("DSNDB");
	}

	/**
	 * Only the item and the data provider are disposed; the helper and user references are just
	 * dropped. The base Dispose runs last, after these fields are released.
	 */
	@Override
	public void Dispose(){
		m_H= null;
		m_GD = null;
		m_GDI = null;
		m_A = null;
		m_oUser = null;
		if (m_oItem != null)
			m_oItem.Dispose();
		m_oItem = null;
		if (m_oDB != null)
			m_oDB.Dispose_IDisposable();
		m_oDB = null;
		super.Dispose();
	}

	/**
	 * Lazily wraps the base request once, so every caller shares the same CHttpRequest adapter.
	 */
	public IHttpRequest get_Request_CSite(){
		if (m_HttpRequest == null)
			m_HttpRequest = new CHttpRequest(super.get_Request());
		return m_HttpRequest;
	}

	public IHttpResponse get_Response_CSite(){
		if (m_HttpResponse == null)
			m_HttpResponse = new CHttpResponse(super.get_Response());
		return m_HttpResponse;
	}

	public IHttpServerUtility get_Server_CSite(){
		if (m_HttpServerUtility == null)
			m_HttpServerUtility = new CHttpServerUtility(super.get_Server());
		return m_HttpServerUtility;
	}

	/**
	 * If the base page throws when asked for its request, the request of the current context is
	 * used instead; get_PageResponse below follows the same fallback.
	 */
	public HttpRequest get_PageRequest(){
		try
		{
			return super.get_Request(); 
		}
		catch (Exception ex)
		{
             exception.GetException(ex);
			return get_Context().get_Request();
		}
	}

	public HttpResponse get_PageResponse(){
		try
		{
			return super.get_Response();
		}
		catch (Exception ex)
		{
             exception.GetException(ex);
			return get_Context().get_Response();
		}
	}

	public HttpServerUtility get_PageServer(){
		return super.get_Server();
	}

	/**
	 * get_H and get_A each build their helper around this page on first use and return the same
	 * instance afterwards.
	 */
	public CHTML get_H(){
		if (m_H == null)
			m_H = new CHTML(this);
		return m_H;
	}

	public CASP get_A(){
		if (m_A == null)
			m_A = new CASP(this);
		return m_A;
	}

	public CGrid get_GD(){
		if (m_GD == null)
			m_GD = new CGrid(this, null);
		return m_GD;
	}

	/**
	 * The hooks are bound by reflection to the methods named "FieldRenderCase" and "ExportToExcel"
	 * with exactly the parameter types (Object, CFieldRenderHookArgs) and (Object, EventArgs).
	 * Renaming either method or changing its signature breaks the lookup, so subclasses should
	 * override them rather than add overloads.
	 */
	public CGrid get_GDI(){
		if (m_GDI == null)
		{
			m_GDI = new CGrid(this, get_oDB());
			m_GDI.add_EFieldRenderHook(
									   new PriroVan.Render.Util.CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(
																								this,  "FieldRenderCase",  new Class[] {Object.class, CFieldRenderHookArgs.class})));
			m_GDI.excelExport.add_evtExportToExcel( new ExportToExcelEvent(this, MethodInfo.GetMethodInfo(
																										  this, "ExportToExcel",  new Class[] {Object.class, EventArgs.class})));
		}
		return m_GDI;
	}

	/**
	 * Resolves the user once per page and caches it in m_oUser. The identity comes, in order, from
	 * a non-empty REMOTE_USER setting, from the test registration branch, or from get_sSAMAccount.
	 * The domain and user name taken from that identity are loaded through a user object made by
	 * the item factory.
	 */
	public CUser get_oUser(){
		String sRemoteUser = " ";
		boolean bRemoteUser = false;
		CBLFactoryBase oBLFactory = null;
		if (m_oUser != null)
			return m_oUser;
		// obtains the id of the user that launch the authentication process
		// lastly, a user object is obtain
		sRemoteUser = ReadAppSettings("REMOTE_USER");
		bRemoteUser = false;
		// The test branch is taken only when REMOTE_USER is empty and CHelper.RegisterTest accepts
		// the idCase and BATest values read from the query or form.
		if (string.get_Length(sRemoteUser) <= 0 && CHelper.RegisterTest(get_A().ReadQFInt("idCase"), get_A().ReadQFInt("BATest")))
		{	//while testing, register system administrator user

			sRemoteUser = "domain\\admon";
			bRemoteUser = true;
		}
		else
		{
			if (string.get_Length(sRemoteUser) > 0)
			{
				bRemoteUser = true;
			}
		}
		// The remote-user flag also decides later whether RefreshUser runs: users named through
		// REMOTE_USER or the test branch are never refreshed.
		if (bRemoteUser)
		{
			sDomain = CUserManager.getDomain(sRemoteUser);
			sUsername = CUserManager.getUserName(sRemoteUser);
		}
		else
		{
			sDomain = CUserManager.getDomain(get_sSAMAccount());
			// When the account carries no domain part, the literal "domain" is used so that
			// LoadUser always gets a non-empty domain.
			if (sDomain == null || sDomain.isEmpty())
			{
				sDomain = "domain";
			}
			sUsername = CUserManager.getUserName(get_sSAMAccount());
		}
		if (m_oUser == null)
		{
			oBLFactory = CBLFactoryBase.getItemFactory();
			m_oUser = oBLFactory.CreateUser(EWFType.WFBiz, get_sADONET());
		}
		m_oUser.LoadUser(sDomain, sUsername);
		if (get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ != EAuthenticationType.IntegratedWindowsAuthentication.value__ && ! bRemoteUser)
		{
			// refresh the user from the database unless it is a remote user or the authentication is IntegratedWindowsAuthentication
			m_oUser.RefreshUser(m_oUser.get_Domain(), m_oUser.get_Username());
			return m_oUser;
		}
		return m_oUser;
	}

	/**
	 * Returns sDots, so the value is null until OnInit has run CalculateDots; WriteHead publishes
	 * it to the browser as BA_PATH_TO_BASE.
	 */
	public String get_PathToBaseDirectory(){
		String result;
		result = "";
		result = sDots;
		return result;
	}

	public Object GetUserObject(){
		return get_oUser();
	}

	/**
	 * This getter and the ones that follow it each create their service on first call and cache it
	 * in its field. OnUnload clears several of these fields, and any later call simply creates a
	 * new instance.
	 */
	public IBLAuthentication get_oBLAuthentication(){
		if (m_oBLAuthentication == null)
			m_oBLAuthentication = new CBLAuthentication();
		return m_oBLAuthentication;
	}

	public IBLWFES get_oBLWFES(){
		if (m_oBLWFES == null)
			m_oBLWFES = new CBLWFES();
		return m_oBLWFES;
	}

	public IBLLog get_oBLLog(){
		if (m_oBLLog == null)
			m_oBLLog = new CBLLog();
		return m_oBLLog;
	}

	public IBLAlarm get_oBLAlarm(){
		if (m_oBLAlarm == null)
			m_oBLAlarm = new CBLAlarm();
		return m_oBLAlarm;
	}

	public IBLEntity get_oBLEntity(){
		if (m_oBLEntity == null)
			m_oBLEntity = new CBLEntity();
		return m_oBLEntity;
	}

	public IUserManager get_oUserManager(){
		if (m_oUserManager == null)
			m_oUserManager = new CUserManager();
		return m_oUserManager;
	}

	public IBLWorkPortal get_oBLWorkPortal(){
		if (m_oBLWorkPortal == null)
			m_oBLWorkPortal = new CBLWorkPortal();
		return m_oBLWorkPortal;
	}

	public IBLApplication get_oBLApplication(){
		if (m_oBLApplication == null)
			m_oBLApplication = new CBLApplication();
		return m_oBLApplication;
	}

	public IBLAuthorization get_oBLAuthorization(){
		if (m_oBLAuthorization == null)
			m_oBLAuthorization = new CBLAuthorization();
		return m_oBLAuthorization;
	}

	public IBLConfiguration get_oBLConfiguration(){
		if (m_oBLConfiguration == null)
			m_oBLConfiguration = new CBLConfiguration();
		return m_oBLConfiguration;
	}

	public IBLBusinessPolicy get_oBLBusinessPolicy(){
		if (m_oBLBusinessPolicy == null)
			m_oBLBusinessPolicy = new CBLBusinessPolicy();
		return m_oBLBusinessPolicy;
	}

	public IOrganizationManager get_oOrganizationManager(){
		if (m_oOrganizationManager == null)
			m_oOrganizationManager = new COrganizationManager();
		return m_oOrganizationManager;
	}

	public IBLRule get_oBLRule(){
		if (m_oBLRule == null)
			m_oBLRule = new CBLRule();
		return m_oBLRule;
	}

	public IUserPropertiesFacade get_oBLUserProperties(){
		if (m_oBLUserProperties == null)
			m_oBLUserProperties = new CUserPropertiesFacade();
		return m_oBLUserProperties;
	}

	/**
	 * A non-empty REMOTE_USER setting is returned as it is. Otherwise the name comes from the
	 * context principal under Integrated Windows Authentication, or from the servlet request's
	 * user principal for other types. Any exception, including a missing principal, yields "".
	 */
	public String get_sSAMAccount(){
		String sRemoteUser;
		try
		{
			sRemoteUser = ReadAppSettings("REMOTE_USER");
			if (string.get_Length(sRemoteUser) <= 0)
			{
				if (get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.IntegratedWindowsAuthentication.value__)
				{
					return HttpContext.get_Current().get_User().get_Identity_IPrincipal().get_Name_IIdentity();
				}
				else
				{
					return get_PageRequest().request.getUserPrincipal().getName();
				}
			}
		}
		catch (Exception ex)
		{
            exception.GetException(ex);
 			return "";
		}
		return sRemoteUser;
	}

	public String get_sSAMAccountName(){
		return get_oUser().get_sSAMAccountName();
	}

	public String get_sPositionName(){
		return get_oUser().get_sPositionName();
	}
	
	/**
	 * Only the first position in the credential's list is used. Its display name is looked up as a
	 * localized metadata resource for the user's locale, with the user's own position display name
	 * as the fallback; an empty list gives "".
	 */
	public String get_sPositionDisplayName(){
		CPosition oPosition = null; 
		arrayList positionsList = this.get_oUser().get_Credential().get_Positions();
		if (positionsList.get_Count() > 0) {
			oPosition = (CPosition)positionsList.get_Item(0);
		} 		
		if (oPosition != null) {
			return new ResourceManager(getUserLocale()).getMetadataResourceValue(
				EMetadataType.ORGPOSITION,
				"posDisplayName",
				oPosition.get_Id(),
				get_oUser().get_sPositionDisplayName());
		} else {
			return "";
		}
	}
	
	/**
	 * check the timezone property of current user and returns it
	 */
	public String get_TimeZoneName(){
		return get_oUser().get_TimeZoneName();
	}

	public String get_sArea(){
		return get_oUser().get_sArea();
	}

	/**
	 * Turns the configured connection string into the form used by the factories by cutting the 20
	 * characters of "Provider=SQLOLEDB.1;" from the front. For example "Provider=SQLOLEDB.1;Data
	 * Source=db1" becomes "Data Source=db1". Any exception, such as a null sODBC, yields "".
	 */
	public String get_sADONET(){
		try
		{
			if (string.IndexOf(sODBC, "Provider=SQLOLEDB.1;") != -1)
			{
				return string.Substring(sODBC, string.get_Length(Convert.ToString("Provider=SQLOLEDB.1;")), 
										  string.get_Length(sODBC) - string.get_Length(Convert.ToString("Provider=SQLOLEDB.1;")));
			}
			else
			{
				return sODBC;
			}
		}
		catch (Exception ex)
		{
			
            exception.GetException(ex);
			return "";
		}
	}

	/**
	 * Creates the workflow item once through the item factory, using the same connection string as
	 * the user; Dispose disposes it, while OnUnload only drops the reference.
	 */
	public CItem get_oItem(){
		CBLFactoryBase oBLFactory = null;
		if (m_oItem == null)
		{
			oBLFactory = CBLFactoryBase.getItemFactory();
			m_oItem = oBLFactory.CreateItem(EWFType.WFBiz, get_sADONET());
		}
		return m_oItem;
	}

	public Object GetItemObject(){
		return get_oItem();
	}

	public IDataProvider get_oDB(){
		return m_oDB;
	}

	public String get_URLPath(){
		int iLastS = 0;
		iLastS = string.LastIndexOf(get_URL(), '/');
		return string.Substring(get_URL(), 0, iLastS);
	}

	public String get_URL(){
		return super.get_Request().get_Url().ToString();
	}

	public String get_URLEncoded(){
		return get_Server_CSite().UrlEncode_IHttpServerUtility(get_URL());
	}

	public String get_BAURLEncoded(){
		return BuildBAURLEncoded(get_URL());
	}

	/**
	 * Builds the UI culture once. The culture name comes from the user's "language" property,
	 * mapped through LocalizationManager, or else from the GlobalCulture setting, or else from the
	 * browser's first language; any failure in that chain gives "en". The name then drives both
	 * the CultureInfo and the Java Locale. Finally, optional date and time patterns from the
	 * settings override the culture's defaults.
	 */
	public CultureInfo get_CurrentUICulture(){
		String sCulture;
		String m_ShortDatePattern;
		String m_ShortTimePattern;
		String m_LongDatePattern;
		if (currentUICulture == null)
		{
			
			String language = "";
			try {
				AuthenticationManager authManager = new AuthenticationManager();
				// A missing property makes toString throw; the empty catch leaves language as "",
				// which sends the code to the settings and browser branch.
				language = authManager.getUserProperty("language").toString();
			}catch (Exception e) {
				
			}
			try
			{
				// user culture
				if(!CUtil.isNull(language) && !language.isEmpty()){
					int iIdLanguage = Integer.parseInt(language);
					LocalizationManager lm = new LocalizationManager();
					sCulture = lm.getLanguage(iIdLanguage).getCultureName();
				}else{
					// obtains the culture from the app settings, or else from the browser settings
					sCulture = ReadAppSettings("GlobalCulture");
					if (sCulture.isEmpty()) {
						// A request with no Accept-Language entries makes this index fail, and the
						// catch below then chooses "en".
						sCulture = super.get_Request().get_UserLanguages()[0];
					}
				}
			}
			catch (Exception ex)
			{									
				sCulture = "en";
			}
			try
			{
				// obtains the exact culture from the server (this cause an exception to be thrown when the culture is not available from the server)
				currentUICulture = CultureInfo.CreateSpecificCulture(sCulture);
				// A two-letter name becomes a language-only Locale. Any other name is read as
				// language plus region from fixed positions, so "es-CO" gives Locale("es","CO"). A
				// name shorter than five characters throws, and the fallback then sets both the
				// culture and the locale to English.
				if(sCulture.trim().length() == 2)
					localeInstance = new Locale(sCulture);
				else
					localeInstance = new Locale(sCulture.substring(0,2), sCulture.substring(3,5));
			}
			catch (Exception ex)
			{
				// fall back to English
				currentUICulture = CultureInfo.CreateSpecificCulture("en");
				localeInstance = new Locale("en");
			}
			// the formats of the page's controls (LocaleCache) follow the page's culture
			LocaleCache.setUserUILocale(localeInstance);
			
			// Date pattern settings culture section

			m_ShortDatePattern = ReadAppSettings("GlobalCulture_ShortDatePattern","");
			if (string.op_Inequality_Boolean(m_ShortDatePattern, ""))
			{
				currentUICulture.get_DateTimeFormat()
								.set_ShortDatePattern(m_ShortDatePattern);
			}

			
			m_ShortTimePattern = ReadAppSettings("GlobalCulture_ShortTimePattern","");
			if (string.op_Inequality_Boolean(m_ShortTimePattern, ""))
			{
				currentUICulture.get_DateTimeFormat()
								.set_ShortTimePattern(m_ShortTimePattern);
			}

			
			m_LongDatePattern = ReadAppSettings("GlobalCulture_LongDatePattern","");
			if (string.op_Inequality_Boolean(m_LongDatePattern, ""))
			{
				currentUICulture.get_DateTimeFormat()
								.set_LongDatePattern(m_LongDatePattern);
			}

		}//currentUICulture == null

		return currentUICulture;
	}
	
	/**
	 * Built once from both cultures, so it reflects whatever currency overrides
	 * get_CurrencyCulture had applied by the first call.
	 */
	public CFormatUtil get_formatUtil() {
		if(_formatUtil == null){
			_formatUtil = new CFormatUtil(this.get_CurrencyCulture(), this.get_CurrentUICulture());
		}
		return _formatUtil;
	}
	
	/**
	 * Builds the currency culture once, starting from the object that get_CurrentUICulture
	 * returns. For each number setting (decimal digits, decimal separator, group separator, group
	 * size), an explicit CurrencyCulture_* value wins. When that value is absent, a non-empty
	 * GlobalCulture supplies its currency defaults. When both are absent, the starting culture
	 * keeps its own. Each value is written to both the currency and the general number format; the
	 * currency symbol is set only on the currency side.
	 */
	public CultureInfo get_CurrencyCulture(){
		CultureInfo tempCurrencyCulture = null;
		String sCulture = "";
		String m_CurrencyDecimalDigits;
		String m_CurrencyDecimalSeparator;
		String m_CurrencyGroupSeparator;
		String m_CurrencyGroupSize;
		String m_CurrencySymbol;

		if (currencyCulture == null)
		{
			// starts from the current UI culture
			currencyCulture = get_CurrentUICulture();
			
			// verify if a .NET Culture is forced in Web.COnfig
			
			tempCurrencyCulture = null;
			sCulture = ReadAppSettings("GlobalCulture");
			// An invalid GlobalCulture name falls back to "en" here, so the else-branches below
			// take English defaults rather than failing.
			if (string.get_Length(sCulture) != 0)
			{
				try
				{
					tempCurrencyCulture = CultureInfo.CreateSpecificCulture(sCulture);
				}
				catch (Exception ex)
				{
        			exception.GetException(ex);
					tempCurrencyCulture = CultureInfo.CreateSpecificCulture("en");
				}
			}


			

			// Currency pattern settings culture section

			
			// Currency - Decimal Digits
			m_CurrencyDecimalDigits = ReadAppSettings("CurrencyCulture_CurrencyDecimalDigits", "");

			if (string.op_Inequality_Boolean(m_CurrencyDecimalDigits, ""))
			{
				// Convert.ToInt32 throws on a non-numeric setting, and that exception escapes to
				// the caller because this part has no catch.
				currencyCulture.get_NumberFormat()
							   .set_CurrencyDecimalDigits(Convert.ToInt32(m_CurrencyDecimalDigits));
				currencyCulture.get_NumberFormat()
							   .set_NumberDecimalDigits(Convert.ToInt32(m_CurrencyDecimalDigits));
			}
			else if (string.get_Length(sCulture) != 0)
			{
				//if the GlobalCulture is forced then take default NumberFormat From GlobalCulture
				
				currencyCulture.get_NumberFormat()
							   .set_CurrencyDecimalDigits(tempCurrencyCulture.get_NumberFormat()
							   .get_CurrencyDecimalDigits());
				currencyCulture.get_NumberFormat()
							   .set_NumberDecimalDigits(tempCurrencyCulture.get_NumberFormat()
							   .get_CurrencyDecimalDigits());
			}

			// Currency - Decimal Separator
			m_CurrencyDecimalSeparator = ReadAppSettings("CurrencyCulture_CurrencyDecimalSeparator", "");
			if (string.op_Inequality_Boolean(m_CurrencyDecimalSeparator, ""))
			{
				currencyCulture.get_NumberFormat()
							   .set_CurrencyDecimalSeparator(m_CurrencyDecimalSeparator);
				currencyCulture.get_NumberFormat()
							   .set_NumberDecimalSeparator(m_CurrencyDecimalSeparator);
			}
			else if (string.get_Length(sCulture) != 0)
			{
				//if the GlobalCulture is forced then take default NumberFormat From GlobalCulture
				
				currencyCulture.get_NumberFormat()
							   .set_CurrencyDecimalSeparator(tempCurrencyCulture.get_NumberFormat()
							   .get_CurrencyDecimalSeparator());
				currencyCulture.get_NumberFormat()
							   .set_NumberDecimalSeparator(tempCurrencyCulture.get_NumberFormat()
							   .get_CurrencyDecimalSeparator());
			}

							   
			// Currency - Group Separator
			m_CurrencyGroupSeparator = ReadAppSettings("CurrencyCulture_CurrencyGroupSeparator", "");
			if (string.op_Inequality_Boolean(m_CurrencyGroupSeparator, ""))
			{
				currencyCulture.get_NumberFormat()
							   .set_CurrencyGroupSeparator(m_CurrencyGroupSeparator);
				currencyCulture.get_NumberFormat()
							   .set_NumberGroupSeparator(m_CurrencyGroupSeparator);
			}
			else if (string.get_Length(sCulture) != 0)
			{
				//if the GlobalCulture is forced then take default NumberFormat From GlobalCulture
				
				currencyCulture.get_NumberFormat()
							   .set_CurrencyGroupSeparator(tempCurrencyCulture.get_NumberFormat()
							   .get_CurrencyGroupSeparator());
				currencyCulture.get_NumberFormat()
							   .set_NumberGroupSeparator(tempCurrencyCulture.get_NumberFormat()
							   .get_CurrencyGroupSeparator());
			}

			// Equal separators would make numbers ambiguous, so the page fails with an exception;
			// for example "," for both gives a message ending in (','). Error.aspx is exempt so
			// that the error page can still render.
			if (currencyCulture.get_NumberFormat()
							   .get_CurrencyGroupSeparator()
							   .equals(currencyCulture.get_NumberFormat()
													  .get_CurrencyDecimalSeparator()) && ! get_URL().endsWith("/Error.aspx"))
			{
				throw new PriroVanRuntimeException(string.Format("'Currency Group Separator' must be different from "
															   + "'Currency Decimal Separator' ('{0}')", 
															   currencyCulture.get_NumberFormat()
															   .get_CurrencyGroupSeparator()));
			}


			// Currency - Group Size
			m_CurrencyGroupSize = ReadAppSettings("CurrencyCulture_CurrencyGroupSize", "");
			if (string.op_Inequality_Boolean(m_CurrencyGroupSize, ""))
			{
				// Only the first entry of each group-size array is replaced; any later entries
				// keep the culture's values.
				currencyCulture.get_NumberFormat()
							   .get_CurrencyGroupSizes()[0] = Convert.ToInt32(m_CurrencyGroupSize);
				currencyCulture.get_NumberFormat()
							   .get_NumberGroupSizes()[0] = Convert.ToInt32(m_CurrencyGroupSize);
			}
			else if (string.get_Length(sCulture) != 0)
			{
				//if the GlobalCulture is forced then take default NumberFormat From GlobalCulture
				
				currencyCulture.get_NumberFormat()
							   .get_CurrencyGroupSizes()[0] =
								tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0];
				currencyCulture.get_NumberFormat()
							   .get_NumberGroupSizes()[0] =
								tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0];
			}
							   
			// Currency - Symbol
			m_CurrencySymbol = ReadAppSettings("CurrencyCulture_CurrencySymbol", "");
			if (string.op_Inequality_Boolean(m_CurrencySymbol, ""))
			{
				currencyCulture.get_NumberFormat()
							   .set_CurrencySymbol(m_CurrencySymbol);
			}
			else if (string.get_Length(sCulture) != 0)
			{
				//if the GlobalCulture is forced then take default NumberFormat From GlobalCulture
				
				currencyCulture.get_NumberFormat()
							   .set_CurrencySymbol(tempCurrencyCulture.get_NumberFormat()
							   .get_CurrencySymbol());
			}
							   
							   
		}    
							   
		return currencyCulture;
	}

	/**
	 * The default is "left" when the ButtonsAlignment setting is missing or empty.
	 */
	public String get_ButtonsAlignment(){
		return ReadAppSettings("ButtonsAlignment","left");
	}

	/**
	 * Reads ReturnURL from the query, form or hidden-prefixed field and decodes its outermost BA
	 * markers back to '?' and '&'. When the result is empty, the HTTP referer is used instead,
	 * which can be null.
	 */
	public String get_ReturnURL(){
		String sReturnURL = " ";
		sReturnURL = GetBAURL(get_A().ReadQFString("ReturnURL", "", string.Concat(MagicFormDefs.pfxHidden, "ReturnURL")));
		if (string.get_Length(sReturnURL) == 0)
			sReturnURL = get_Request_CSite().get_ServerVariables_IHttpRequest().get_Item("HTTP_REFERER");
		return sReturnURL;
	}

	
	public String get_sPathUpLoad(){
		return CFileHelper.getUploadpath();
	}

	/**
	 * The referer and authorization check runs first, so a redirect can happen before anything
	 * else. The thread's UI culture is set from get_CurrencyCulture, which also builds the UI
	 * culture as a side effect. getTimeZoneManager loads the user through get_oUser, so user
	 * loading happens here, before the base OnInit and VerifyAuthentication.
	 */
	@Override
	public void OnInit(EventArgs e){
		DateTime dtExpires = new DateTime();
		ValidateRefererSecurity();
		sDots = CalculateDots();
				
		// update the culture of the current thread
		thread.get_CurrentThread().set_CurrentUICulture(get_CurrencyCulture());
		LocalizationManagerHelper.setApplicationLocales(get_CurrentUICulture().get_Name(), null);
		// and the dates its controls read and write (LocaleCache) follow the user's time zone
		LocaleCache.setTimeZoneManager(getTimeZoneManager().getUserTimeZone());
		super.OnInit(e);
		VerifyAuthentication();

		// added support for excel export
		if (! Convert.ToBoolean(get_A().ReadQFString("x2xls", "false")))
		{
			// HTML Response
			dtExpires = (DateTime)DateTime.get_Now().MemberwiseClone();
			super.get_Response()
				 .get_Cache()
				 .SetExpires(dtExpires.AddDays(- 1));
			super.get_Response()
				 .get_Cache()
				 .SetCacheability(HttpCacheability.NoCache);
		}
		// measuring runtime to log it in the IIS logs
		CChrono.RegisterInit();
		CChrono.Start("BA");
	}

	/**
	 * Counts the directory levels between the application path and the executing file's folder.
	 * For app path "/app" and "/app/App/Admin/x.aspx", the folder "/app/App/Admin" loses its first
	 * four characters to give "/App/Admin". Splitting that on the separator gives three pieces, so
	 * two levels and "../../". The count is only right when the folder string uses
	 * File.separatorChar.
	 */
	public String CalculateDots(){
		String sBaseDir = "";
		String sRelativePath = "";
		String sDotString = "";
		int iLevels = 0;
		int i = 0;
		char[] cSeparator = null;
		// one "../" per directory level below the application path
      
		sBaseDir = Path.GetDirectoryName(get_Page().get_Request().get_CurrentExecutionFilePath());
		sRelativePath = string.Substring(sBaseDir, string.get_Length(get_Page().get_Request().get_ApplicationPath()));
		cSeparator = new char[1];
		cSeparator[0] = File.separatorChar;
		iLevels = string.Split(sRelativePath, cSeparator).length - 1;
		sDotString = "";
		for(i=0;i<iLevels;i++)
		{
			sDotString = string.Concat(sDotString, "../");
		}
		return sDotString;
	}

	/**
	 * Marks every request as authenticated; subclasses can override it, and OnInit calls it after
	 * the base OnInit.
	 */
	public void VerifyAuthentication(){
		isAuthenticated= true;
	}

	/**
	 * Drops the per-request user, item and most service references after the page unloads; the
	 * item is not disposed here, only in Dispose.
	 */
	@Override
	public void OnUnload(EventArgs e){
		m_oUser = null;
		m_oItem = null;
		if (m_oBLWFES != null)
			m_oBLWFES = null;
		if (m_oBLLog != null)
			m_oBLLog = null;
		if (m_oBLEntity != null)
			m_oBLEntity = null;
		if (m_oUserManager != null)
			m_oUserManager = null;
		if (m_oBLRule != null)
			m_oBLRule = null;
		if (m_oBLWorkPortal != null)
			m_oBLWorkPortal = null;
		if (m_oBLAuthorization != null)
			m_oBLAuthorization = null;
		if (m_oBLApplication != null)
			m_oBLApplication = null;
		if (m_oBLUserProperties != null)
			m_oBLUserProperties = null;
		if (m_oBLGlobalization != null)
			m_oBLGlobalization = null;
		super.OnUnload(e);
	}

	/**
	 * Decides whether a request is let through based on its referer. A request without a referer
	 * passes only when it is one of the listed entry or popup URLs, which set sRefererURL to "".
	 * Any request with a referer, plus PrintVersion.aspx, then gets its page authorization
	 * checked. Requests that end with no referer are redirected to default.htm. Setting
	 * m_bIgnoreReferer before OnInit skips all of this, including the authorization check.
	 */
	public void ValidateRefererSecurity(){
		String sRefererURL = " ";
		String sApplicationPath = "";
		String sUrl = "";
		String sBrowser = "";
		int iTester = 0;
		
		// Bypass by request
		if (m_bIgnoreReferer)
			return ;
		
		// Bypass by REFERER exception
		sRefererURL = get_Request_CSite().get_ServerVariables_IHttpRequest().get_Item("HTTP_REFERER");

		sApplicationPath = get_Request_CSite().get_ApplicationPath_IHttpRequest();
		// An application at the root reports "/", which is cleared so that the concatenations
		// below give "/App/..." and not "//App/...".
		if (string.op_Equality_Boolean(sApplicationPath, "/"))
		{ //Web application running at root
			sApplicationPath = "";
		}

		sUrl = get_Request_CSite().get_ServerVariables_IHttpRequest().get_Item("URL");
		// The URL is lowercased, and the comparisons below also ignore case through their third
		// argument, so mixed-case links still match.
		sUrl = string.ToLower(sUrl);
		if (sRefererURL == null)
		{ //Mozilla fix for AjaxGateway requests without referer
			sBrowser = get_Request_CSite().get_ServerVariables_IHttpRequest().get_Item("HTTP_USER_AGENT");
			if (string.StartsWith(sBrowser, "Mozilla"))
			{
				if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/AJAX/AjaxGateway.aspx"), true) == 0)
				{
					sRefererURL = "";
				}
			}
		}
		if (sRefererURL == null)
		{ 
			iTester = 0;
			// iTester becomes 1 only when the global cache holds a "TST" entry under the request's
			// idCase; it matters only for the entity editor branch at the end of the list.
			if (!CUtil.isEmpty(get_A().ReadQFString("idCase")))
			{
				if (CCacheManager.get_GlobalCache()
								 .GetData_CGlobalCacheManager("TST",get_A().ReadQFString("idCase")) != null)
				{
					iTester = 1;
				}
			}
			//Bypass if referer is null but URL is in this list
			if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Inicio/inicio.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Inicio/Login.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/Default.aspx"), true) == 0 && get_Request_CSite().get_QueryString_IHttpRequest()
																																						   .get_Item("FrameURL") != null)
			{
				if (string.StartsWith(string.ToLower(get_Request_CSite().get_QueryString_IHttpRequest()
																		.get_Item("FrameURL")), 
									  "app/listadetalle/detalle.aspx?idcase="))
				{
					sRefererURL = "";
				}
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/menu.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Cockpit/SemDetails.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/verticalmenu.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/listadetalle/detalle.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/cartas/editarcarta.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Upload/GetFile.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Upload/formaupload.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Forum/ShowForumFrame.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Upload/SendAttachedDocs.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/GetBoss.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/GetDelegate.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/listadetalle/PrintVersion.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/ErrorMessage.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Log/GraphicQueryFrame.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/UserPendingRequests.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/AuthLogQuery.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/CasesMonitorDetail.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/getuser.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/searchintree.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Log/graphicquery.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/SendPasswordToUser.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/WorkPortal/FolderProcessFilter.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/WorkPortal/FolderBusinessFilter.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/ListaDetalle/GetUsersAndGroups.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/GraphicAnalysis/GraphicAnalysis.aspx"), true) == 0)
			{
				sRefererURL = "";
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/app/admin/entity.aspx"), true) == 0)
			{
				// the entity editor is only bypassed while a test case is registered
				if (iTester == 1)
				{
					sRefererURL = "";
				}
			}
		}
		else
		{
			sRefererURL = string.ToLower(sRefererURL);
			// On the admin entity page, coming from the filing page, from the detail page or from
			// the application root ("/app/" when the app lives at "/app") turns off the admin-page
			// flag.
			if (m_bIsAdminPage && string.Compare(sUrl, string.Concat(sApplicationPath, "/app/admin/entity.aspx"), true) == 0)
			{
				if (string.IndexOf(sRefererURL, string.ToLower(string.Concat(sApplicationPath, "/App/Radicar/radicar.aspx"))) >= 0)
					m_bIsAdminPage = false;
				else if (string.IndexOf(sRefererURL, string.ToLower(string.Concat(sApplicationPath, "/App/ListaDetalle/detalle.aspx"))) >= 0)
					m_bIsAdminPage = false;
				if (string.EndsWith(sRefererURL, string.Concat(string.ToLower(sApplicationPath), "/")))
					m_bIsAdminPage = false;
			}
		}
		// Determine authorization needed for page
		if (sRefererURL != null || string.Compare(sUrl, string.Concat(sApplicationPath, "/App/ListaDetalle/PrintVersion.aspx"), true) == 0)
		{
			if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Cockpit/MenuAnalyzer.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.ProcessAnalyzer;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Cockpit/MenuCockPit.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.CockPit;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/ListUsers.aspx"), true) == 0)
			{
				// ListUsers.aspx needs case-admin rights when any WorkItemAdmin value is present,
				// and user-admin rights otherwise.
				if (string.op_Inequality_Boolean(get_A().ReadQFString("WorkItemAdmin", ""), ""))
					m_eAuthorizationNeeded = EAuthorizationPages.CaseAdmin;
				else
					m_eAuthorizationNeeded = EAuthorizationPages.UserAdmin;
			}
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/CaseSearch.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.CaseAdmin;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/AlarmsAdmin.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.AlarmAdmin;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/CurrentUser.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.CurrentUserAdministration;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/BusinessPoliciesAdmin.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.BusinessPolicies;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/Encrypt.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.EncryptionAdmin;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Log/Log.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.StateLog;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/ListaDetalle/PrintVersion.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.PrintableVersion;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/UserPendingRequests.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.UserPendingRequests;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/AuthLogQuery.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.AuthenticationLogQuery;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/CasesMonitor.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.CasesMonitor;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/AsynchDisabledWorkitems.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.AsynchronousWorkitemRetries;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/UserPendingRequests.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.UserPendingRequests;
			else if (string.Compare(sUrl, string.Concat(sApplicationPath, "/App/Admin/AuthLogQuery.aspx"), true) == 0)
				m_eAuthorizationNeeded = EAuthorizationPages.AuthenticationLogQuery;

			// check access needed for page
			if (m_eAuthorizationNeeded.getCode() != -1 && ! get_oBLAuthorization()
				.HasAccessToPage_IBLAuthorization(get_oUser().get_Credential(), m_eAuthorizationNeeded))
			{
				get_Response_CSite().Redirect_IHttpResponse(string.Concat(sApplicationPath, "/ErrorMessage.aspx?idError=1001"));
			}
		}    
		// Any non-null referer, including "" set by a bypass above, ends the check here and lets
		// the page run; only requests that still have no referer reach the redirect to
		// default.htm.
		if (sRefererURL != null)
			return ;
		if (sRefererURL != null)
		{ 
			get_Response_CSite().Redirect_IHttpResponse(string.Concat(sApplicationPath, "/App/Inicio/inicio.aspx"));
		}
		get_Response_CSite().Redirect_IHttpResponse(string.Concat(sApplicationPath, "/default.htm"));
	}
    
	/**
	 * Turns the chrono counters into an IIS log suffix. The "BA" total has every other counter
	 * subtracted from it, floored at 0, so it reports time spent outside the named sections. With
	 * BA=500, DB=120 and Render=80 the stored BA becomes 300. The subtraction happens in key
	 * order, so once a counter is at least the running remainder, BA is set to 0.
	 */
	public void LogChronoCounters(){
		int iQueryStart = 0;
		int iTimeBA = 0;
		int iPosInQS = 0;
		Object oKey = null;
		Object oCounterKey = null;
		IEnumerator itKeys1 = null;
		IEnumerator itKeys2 = null;
		IDisposable disposable1;
		IDisposable disposable2;
		Object[] aLogParts = null;
		iTimeBA = Convert.ToInt32(CChrono.get_Counters()
										 .get_Item("BA"));
		itKeys1 = CChrono.get_Counters().get_Keys().GetEnumerator_IEnumerable();
		try
		{
			while (itKeys1.MoveNext_IEnumerator()){
				oKey = itKeys1.get_Current_IEnumerator();
				if (string.op_Inequality_Boolean(Objectpeer.ToString(oKey), "BA"))
				{
					if (Convert.ToInt32(CChrono.get_Counters().get_Item(oKey)) < iTimeBA)
					{
						iTimeBA -= Convert.ToInt32(CChrono.get_Counters().get_Item(oKey));
					}
					else
					{
						iTimeBA = 0;
					}
				}
			}
		}
		finally
		{
			// The key enumerator is disposed only when it implements IDisposable, and the finally
			// block makes sure this happens even if reading a counter throws.
			disposable1 = (IDisposable)((itKeys1 instanceof IDisposable)?itKeys1:null);
			if (disposable1 != null)
				disposable1.Dispose_IDisposable();
		}
		CChrono.get_Counters().set_Item("BA",new Int32(iTimeBA));
		// When the query string has keys, the position starts at 1, so the first entry is also
		// prefixed with "&" and joins the query already in the log; without keys the first entry
		// has no separator. With keys, BA=300 and DB=120 log as "&TimeBA=300&TimeDB=120".
		if (! get_Request_CSite().get_QueryString_IHttpRequest().HasKeys() == true)
			iQueryStart = 0;
		else
			iQueryStart = 1;
		iPosInQS = iQueryStart;
		itKeys2 = CChrono.get_Counters().get_Keys().GetEnumerator_IEnumerable();
		try
		{
			while (itKeys2.MoveNext_IEnumerator()){
				oCounterKey = itKeys2.get_Current_IEnumerator();
				
				if ((iPosInQS++) > 0)
				{
					super.get_Response()
						 .AppendToLog("&");
				}
				aLogParts = new Object[]{"Time", Objectpeer.ToString(oCounterKey), "=", CChrono.get_Counters().get_Item(oCounterKey)};
				super.get_Response().AppendToLog(string.Concat(aLogParts));
			}
		}
		finally
		{
			disposable2 = (IDisposable)((itKeys2 instanceof IDisposable)?itKeys2:null);
			if (disposable2 != null)
				disposable2.Dispose_IDisposable();
		}
	}

	/**
	 * The finally block makes the timer stop and the log entries get written even when rendering
	 * throws.
	 */
	@Override
	public void Render(HtmlTextWriter writer){
		int idTaskValue = 0;
		int idTask = 0;
		
		try
		{
			super.Render(writer);
		}
		finally
		{
			CChrono.Stop("BA");
			// A positive idTask in the query or form wins; otherwise the hidden-prefixed field is
			// read with -1 as its default, and only a positive result is logged as "&idTask=n".
			if (get_A().ReadQFInt("idTask") <= 0)
			{
				idTaskValue = get_A().ReadQFInt(string.Concat(MagicFormDefs.pfxHidden,"idTask"),- 1);
			}
			else
			{
				idTaskValue = get_A().ReadQFInt("idTask",- 1);
			}
			idTask = idTaskValue;
			if (idTask > 0)
			{
				super.get_Response()
					 .AppendToLog(string.Concat("&idTask=", new Int32(idTask)));
			}
			LogChronoCounters();
			CChrono.Unregister();
		}
	}

	public String ReadAppSettings( String sKey){
		return ReadAppSettings(sKey,"");
	}

	/**
	 * Any value that IsNull accepts (null, DBNull, an empty string, or a single space under
	 * Oracle) is replaced by the default, so an empty setting behaves like a missing one.
	 */
	public String ReadAppSettings( String sKey,  String sDefaultValue){
		String sValue = "";
		sValue = CSettingsFactory.getSettings()
						.get_Item_CAppSettings(sKey);
		if (IsNull(sValue))
			sValue = sDefaultValue;
		return sValue;
	}

	

	/**
	 * The RespWrite overloads write straight to the base response, not through the CHttpResponse
	 * adapter.
	 */
	public void RespWrite( char ch)
	{
		super.get_Response().Write(ch);
	}

	public void RespWrite(Object obj) {
		super.get_Response().Write(obj);
	}
	public void RespWrite(String s) {
		super.get_Response().Write(s);
	}
	public void RespWrite(char[] buffer, int index, int count) {
		super.get_Response().Write(buffer, index, count);
	}

	/**
	 * Splits on a whole separator string, keeping empty pieces. The first pass counts occurrences
	 * to size the array, and the second pass slices between them. For example, "a,b,,c" with ","
	 * counts 3 separators, gives a 4-slot array and returns "a", "b", "" and "c". A string with no
	 * separator comes back as a single-item array.
	 */
	public String[] MySplit( String sStr,  String sSeparator)
	{
		int iCount = 0;
		int iBeginPos = 0;
		int iEndPos = 0;
		String[] parts = null;
		iCount = 0;
		iBeginPos = string.IndexOf(sStr, sSeparator, 0);
		while (iBeginPos >= 0)
		{
			iBeginPos = string.IndexOf(sStr, sSeparator, 
									   iBeginPos + string.get_Length(sSeparator));
			iCount += 1;
		}
		parts = new String[iCount + 1];
		if (iCount == 0)
		{
			parts[0] = sStr;
			return parts;
		}
		iCount = 0;
		iBeginPos = string.IndexOf(sStr, sSeparator, 0);
		iEndPos = string.IndexOf(sStr, sSeparator, 
								 iBeginPos + string.get_Length(sSeparator));
		parts[iCount++] = string.Substring(sStr, 0, iBeginPos);
		while (iEndPos > 0)
		{
			parts[iCount++] = string.Substring(sStr, iBeginPos + string.get_Length(sSeparator), 
											   iEndPos - iBeginPos - string.get_Length(sSeparator));
			iBeginPos = iEndPos;
			iEndPos = string.IndexOf(sStr, sSeparator, 
									 iBeginPos + string.get_Length(sSeparator));
		}
		parts[iCount] = string.Substring(sStr, iBeginPos + string.get_Length(sSeparator), 
										 string.get_Length(sStr) - iBeginPos - string.get_Length(sSeparator));
		return parts;
	}

	/**
	 * Decodes only the markers at the URL's highest nesting level back to '?' and '&', leaving
	 * inner levels encoded for later calls. It undoes BuildBAURLEncoded:
	 * "a.aspxbp013fbx=1bp012fby=2" has level 1, so it decodes to "a.aspx?x=1&y=2".
	 */
	public String GetBAURL( String sURL)
	{
		int iNestedLevel = 0;
		String sNL = "";
		String sURLDec = "";
		iNestedLevel = GetNestedURLLevel(sURL);
		sNL = string.Concat("0", new Int32(iNestedLevel));
		sURLDec = string.Replace(sURL, string.Concat("bp", sNL, "3fb"), "?");
		sURLDec = string.Replace(sURLDec, string.Concat("bp", sNL, "2fb"), "&");
		return sURLDec;
	}

	/**
	 * Encodes '?' and '&' as markers tagged one level above the deepest level already present.
	 * This lets a URL carrying an encoded URL be encoded again and then decoded one layer at a
	 * time. For example "a.aspx?x=1&y=2" has level 0, so it becomes "a.aspxbp013fbx=1bp012fby=2".
	 */
	public String BuildBAURLEncoded( String sURL)
	{
		int iNestedLevel = 0;
		String sNL = "";
		String sBAURLEncoded = "";
		iNestedLevel = GetNestedURLLevel(sURL) + 1;
		// The level is zero-padded by plain concatenation, which gives two digits for levels 1 to
		// 9, matching the two digits GetNestedURLLevel reads back.
		sNL = string.Concat("0", new Int32(iNestedLevel));
		sBAURLEncoded = string.Replace(sURL, "?", string.Concat("bp", sNL, "3fb"));
		sBAURLEncoded = string.Replace(sBAURLEncoded, "&", string.Concat("bp", sNL, "2fb"));
		return sBAURLEncoded;
	}

	/**
	 * Splits on "bp" and treats a piece as a marker when its characters 3 and 4 are "fb"; the
	 * level is then read from its first two characters. For example, "013fbx=1" counts as level 1.
	 * A piece shaped like a marker whose first two characters are not digits makes Convert.ToInt32
	 * throw.
	 */
	public int GetNestedURLLevel( String sURL)
	{
		int iNestedLevel = 0;
		int i = 0;
		String[] aParams = null;
		String sParam = "";
		iNestedLevel = 0;
		aParams = MySplit(sURL, "bp");
		for (i=0;i<aParams.length;i++)
		{
			sParam = aParams[i];
			if (string.get_Length(sParam) >= 5 && string.op_Equality_Boolean(string.Substring(sParam, 3, 2), "fb"))
			{
				if (iNestedLevel < Convert.ToInt32(string.Substring(sParam, 0, 2)))
					iNestedLevel = Convert.ToInt32(string.Substring(sParam, 0, 2));
			}
		}
		return iNestedLevel;
	}

	public abstract boolean ValidateUser();

	/**
	 * Delegates to the administration service from AdminServiceLocator to switch off the given
	 * user's delegation.
	 */
	public void DisableDelegation( int iIdUser)
	{
		UserAdministration userAdministration = AdminServiceLocator.getInstance().getUserAdministration();
		userAdministration.disableDelegation(iIdUser);
	}

	/**
	 * Validates the user first and redirects to UserNotValid.aspx when ValidateUser returns false.
	 * It also redirects when ValidateUser throws with a message ending in "not found in the
	 * system." or "is not enabled."; any other exception is rethrown. The redirect path uses
	 * sDots, so this must run after OnInit.
	 */
	public String GetHeader()
	{
		String sHeader = "";
		String sScriptStart = "";
		exception cause = null;
		String[] parts = null;
		DateTime dateNow = new DateTime();
		DateTime timeNow = new DateTime();
		sHeader = "";
		try
		{
			if (!ValidateUser())
				get_Response_CSite().Redirect_IHttpResponse(string.Concat(sDots, "App/Inicio/UserNotValid.aspx"));
		}
		catch (Exception ex)
		{
			cause = exception.GetException(ex);
			if (!string.EndsWith(cause.get_Message(), "not found in the system.")
					&& !string.EndsWith(cause.get_Message(), "is not enabled."))
				throw cause;
			get_Response_CSite().Redirect_IHttpResponse(string.Concat(sDots, "App/Inicio/UserNotValid.aspx"));
		}
		sHeader = "<script language='javascript'>\n";
		sScriptStart = sHeader;
		parts = new String[6];
		parts[0] = sScriptStart;
		parts[1] = " UpdateToolBar('";
		dateNow = (DateTime)DateTime.get_Now().MemberwiseClone();
		parts[2] = dateNow.ToString("D", get_CurrentUICulture());
		parts[3] = "','";
		timeNow = (DateTime)DateTime.get_Now().MemberwiseClone();
		parts[4] = timeNow.ToString("t", get_CurrentUICulture());
		parts[5] = "')";
		sHeader = string.Concat(parts);
		sHeader = string.Concat(sHeader, "</SCRIPT>");
		// the toolbar script is built but an empty header is returned
		sHeader = "";
		return sHeader;
	}

	/**
	 * Writes GetHeader's result, so its visible effect is the user validation and possible
	 * redirect inside GetHeader.
	 */
	public void Header()
	{
		RespWrite(GetHeader());
	}

	/**
	 * Treats null, DBNull and any value whose string form is empty as null; ReadAppSettings relies
	 * on this to fall back to defaults.
	 */
	public static boolean IsNull( Object oValue)
	{
		if (oValue == null)
		{
			return true;
		}
		if (Objectpeer.op_Equals(oValue, DBNull.Value))
		{
			return true;
		}
		if (string.get_Length(Objectpeer.ToString(oValue)) == 0)
		{
			return true;
		}
		// a single space also counts as null for provider type 5
		if (CConfiguration.get_ProviderType().value__ == EProviderType.Oracle.value__
				&& string.op_Equality_Boolean(Objectpeer.ToString(oValue), " "))
		{
			return true;
		}
		return false;
	}

	/**
	 * Delegates to IsNull, whose cases already include an empty string form, so both methods give
	 * the same answer for every input.
	 */
	public static boolean IsEmpty( Object sValue)
	{
		if (IsNull(sValue))
		{
			return true;
		}
		if (string.op_Equality_Boolean(Objectpeer.ToString(sValue), ""))
		{
			return true;
		}
		return false;
	}

	public String WizzardOnBody()
	{
		return "onload=\"BAonload()\"";
	}

	public abstract Object GetMagicFormInstance();

	/**
	 * Disposes the provider and stores null into the caller's reference holder; the local
	 * assignment only matters because it is what gets copied into refObj.obj.
	 */
	public void ReleaseDB( IDataProvider oDB,  ByrefPtr refObj)
	{
		oDB.Dispose_IDisposable();
		oDB = null;
		refObj.obj = oDB;
	}

	/**
	 * Builds a collapsible section header. sTagContent is the id prefix for the row and for its
	 * Tab1, Tab2 and Tab3 elements, and the same id is passed to the setBorder and showHideContent
	 * scripts. Both values go into the markup exactly as given, and the image paths are made
	 * relative through sDots.
	 */
	public String GetItemSeparator( String sTagContent,  String sCaption)
	{
		String[] parts = null;
		parts = new String[]{
			"<TABLE class=HPFrameTab onmouseover=\"setBorder('",
			sTagContent,
			"',true);\" style=\"CURSOR: hand\" onmouseout=\"setBorder('",
			sTagContent,
			"',false);\" cellSpacing=0 cellPadding=0 width=\"100%\" border=0><TR id=",
			sTagContent,
			"Tab vAlign=center bgColor=Navy><TD align=right><IMG id=",
			sTagContent,
			"Tab1 alt=\"\" src=\"",
			sDots,
			"img/separador/curve.gif\" border=0></TD><TD align=left width=\"100%\" height=20><FONT id=",
			sTagContent,
			"Tab2 face=Tahoma, Helvetica; color=#FFFFFF ><B>",
			sCaption,
			"</B> </FONT></TD><TD align=left><IMG id=",
			sTagContent,
			"Tab3 style=\"CURSOR: hand\" onclick=\"showHideContent('",
			sTagContent,
			"');\" alt=\"\" src=\"",
			sDots,
			"img/separador/collapse.gif\" border=0></TD></TR></TABLE>"
		};
		return string.Concat(parts);
	}

	/**
	 * Fills the subclass's magic form with the page, class, case and help values and loads its
	 * case data through get_oItem and get_oUser. The class and case ids go through Convert.ToInt32
	 * for the fields and ToString for GetCase.
	 */
	public Object InitMagicForm( String sPagUp,  String sMode,  Object idWFClass,  Object idCase,  String sHelpText,  String sSQL)
	{
		CMagicForm MF = null;
		MF = (CMagicForm)GetMagicFormInstance();
		
		MF.sPagUp = sPagUp;
		MF.idWFClass = Convert.ToInt32(idWFClass);
		MF.idCase = Convert.ToInt32(idCase);
		MF.sHelpText = sHelpText;
		MF.dsCase = get_oItem()
									.GetCase(get_oUser(), Objectpeer.ToString(idWFClass), Objectpeer.ToString(idCase), 0, false, 0);
		return MF;
	}

	/**
	 * Uses "merlin1.gif" and help type 1 as the defaults.
	 */
	public void Ballon( String sHelpTitle,  String sHelpText)
	{
		Ballon(sHelpTitle, sHelpText, "merlin1.gif", 1);
	}

	/**
	 * Emits an inline script that stores the help values on document and then calls
	 * printWizardMagic and setHelp. The title, text and image name are placed between double
	 * quotes exactly as given.
	 */
	public void Ballon( String sHelpTitle,  String sHelpText,  String sImage,  int iHelpType)
	{
		RespWrite("\r"
										 + "<script language=\"JavaScript\">\r");
		RespWrite(string.Concat("document.sDefHelpTitle=\"", sHelpTitle, "\";"));
		RespWrite(string.Concat("document.sDefHelpText=\"", sHelpText, "\";"));
		RespWrite(string.Concat("document.iDefHelpType=", new Int32(iHelpType), ";\r"));
		RespWrite(string.Concat("printWizardMagic(\"", sImage, "\");\r"));
		RespWrite("setHelp(document.sDefHelpTitle, document.sDefHelpText, document.iDefHelpType);\r");
		RespWrite("</script>\r");
	}

	/**
	 * Empty by default; get_GDI binds this method by reflection as the grid's Excel export
	 * handler, so subclasses override it to react.
	 */
	public void ExportToExcel( Object sender,  EventArgs e){
	}

	/**
	 * Empty by default; get_GDI binds this method by reflection as the grid's field render hook.
	 */
	public void FieldRenderCase( Object sender,  CFieldRenderHookArgs e){
	}
	
	/**
	 * Formats with the UI culture's short date pattern, with its short time pattern appended after
	 * a space when bHour is set. For example, "dd/MM/yyyy" plus "HH:mm" gives "dd/MM/yyyy HH:mm".
	 * The input goes through Convert.ToDateTime, so anything it cannot convert throws.
	 */
	public String ShortDate( Object oDate,  boolean bHour)
	{
		String sFormat = "";
		DateTime dateValue = new DateTime();
		sFormat = get_CurrentUICulture()
						  .get_DateTimeFormat()
						  .get_ShortDatePattern();
		if (bHour)
			sFormat = string.Concat(sFormat, " ", get_CurrentUICulture()
												  .get_DateTimeFormat()
												  .get_ShortTimePattern());
		dateValue = (DateTime)Convert.ToDateTime(oDate).MemberwiseClone();
		return dateValue.ToString(sFormat, get_CurrentUICulture());
	}

	/**
	 * Same as ShortDate but with the long date pattern; the time part still uses the short time
	 * pattern.
	 */
	public String LongDate( Object oDate,  boolean bHour)
	{
		String sFormat = "";
		DateTime dateValue = new DateTime();
		sFormat = get_CurrentUICulture()
						  .get_DateTimeFormat()
						  .get_LongDatePattern();
		if (bHour)
			sFormat = string.Concat(sFormat, " ", get_CurrentUICulture()
												  .get_DateTimeFormat()
												  .get_ShortTimePattern());
		dateValue = (DateTime)Convert.ToDateTime(oDate).MemberwiseClone();
		return dateValue.ToString(sFormat, get_CurrentUICulture());
	}

    /**
     * Writes the page head in a fixed order: the optional history script, the localization script,
     * the stylesheet and scripts (all relative to sDots), and then the BA_* variables. Those
     * variables hand the cultures' date masks, currency digits, separators, group size and culture
     * names, plus the base path, to client script.
     */
    public void WriteHead()
    {
        // the browser history script is skipped when DisableBrowserHistoryJS is "1"
        if (string.op_Inequality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("DisableBrowserHistoryJS"), "1")) {
            get_Response_CSite().Write_IHttpResponse("<script language=\"JavaScript\">\n\tif (history.length>0)\n\t\thistory.go(+1);\n</script>\r");
        }
	
		// The localization script is written before the other scripts, so its definitions exist
		// when they load.
		WriteLocalizationJS();
		get_Response_CSite().Write_IHttpResponse( string.Concat("<LINK href=\"",sDots,"css/WorkPortal/wpcustomstyles.css","\" type=\"text/css\" rel=\"stylesheet\">\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("<script language=\"JavaScript\" src=\"",sDots,"js/wpsettings.js","\"></script>\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("<script language=\"JavaScript\" src=\"",sDots,"js/scripts.js","\"></script>\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("<script language=\"JavaScript\" src=\"",sDots,"js/scriptsj2ee.js","\"></script>\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("<script language=\"JavaScript\" src=\"",sDots,"js/wmask.js","\"></script>\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("<script language=\"JavaScript\" src=\"",sDots,"js/pupdate1.js","\"></script>\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("<script language=\"JavaScript\" src=\"",sDots,"js/wizard.js","\"></script>\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("<script language=\"JavaScript\" src=\"",sDots,"js/cache.js","\"></script>\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("<script language=\"JavaScript\" src=\"",sDots,"js/bizagiajax.js","\"></script>\r"));
		get_Response_CSite().Write_IHttpResponse( "<script language=\"JavaScript\">\r");
		get_Response_CSite().Write_IHttpResponse( string.Concat("\tvar BA_DATE_FORMAT_MASK = \"", get_CurrentUICulture()
																						 .get_DateTimeFormat()
																						 .get_ShortDatePattern(), "\";\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("\tvar BA_TIME_FORMAT_MASK = \"", get_CurrentUICulture()
																						 .get_DateTimeFormat()
																						 .get_ShortTimePattern(), "\";\r"));
		// Reads only the first group size entry, matching the single entry get_CurrencyCulture
		// overrides.
		get_Response_CSite().Write_IHttpResponse( string.Concat("\tvar BA_DIGITS_AFTER_DECIMAL = \"", new Int32(get_CurrencyCulture()
																										.get_NumberFormat()
																										.get_CurrencyDecimalDigits()), "\";\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("\tvar BA_DECIMAL_SEPARATOR = \"", get_CurrencyCulture()
																					  .get_NumberFormat()
																					  .get_CurrencyDecimalSeparator(), "\";\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("\tvar BA_GROUP_SEPARATOR = \"", get_CurrencyCulture()
																					.get_NumberFormat()
																					.get_CurrencyGroupSeparator(), "\";\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("\tvar BA_GROUP_SIZE = \"", new Int32(get_CurrencyCulture()
																						  .get_NumberFormat()
																						  .get_CurrencyGroupSizes()[0]), "\";\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("\tvar BA_CULTURE = \"", get_CurrentUICulture().get_Name(), "\";\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("\tvar BA_CURRENCY_CULTURE = \"", get_CurrencyCulture().get_Name(), "\";\r"));
		get_Response_CSite().Write_IHttpResponse( string.Concat("\tvar BA_PATH_TO_BASE = \"", get_PathToBaseDirectory(), "\";\r"));
		get_Response_CSite().Write_IHttpResponse( "\tvar bOnSubmit = false;\r");
		get_Response_CSite().Write_IHttpResponse( "</script>\r");
	}
	
	/**
	 * Write the javascript localization file on the head of the page
	 */
	public void WriteLocalizationJS(){
		// Picks a localization script by checking the file system under the folder that holds
		// "App". It first tries the full culture name in upper case (for example "es-CO" gives
		// LocalizationES-CO.js), then the two-letter language (LocalizationES.js), then
		// LocalizationEN.js.
		FileInfo fi = null;
		int intPos;
		String sHeader = "";
		String sPath = "";
		String sFile = "";
		String sFileDefault = "";
		sFileDefault = string.Concat(sDots,"Localization/LocalizationEN.js");
		try
		{
			sPath = super.MapPath(get_Request_CSite().get_ServerVariables_IHttpRequest().get_Item("PATH_INFO"));
			// The +1 keeps the leading separator, so a mapped path ending in
			// \site\App\Admin\x.aspx is cut to the \site\ folder; no "\App\" in the path gives -1
			// + 1 = 0 and takes the default-file branch.
			intPos = string.LastIndexOf(sPath, string.Concat(new Char(Path.DirectorySeparatorChar), "App", new Char(Path.DirectorySeparatorChar))) + 1;
			if (intPos > 0)
			{
				sPath = string.Substring(sPath, 0, intPos);
				// Backslashes become '/' before the culture file name is appended, so the
				// existence check runs on a forward-slash path.
				sPath = string.Replace(sPath, "\\", "/");
				sFile = string.Concat("Localization/Localization", string.ToUpper(get_CurrentUICulture().get_Name()), ".js");
				//check if the localization file exists in the path
				fi = new FileInfo(string.Concat(sPath, sFile));
				if (fi.get_Exists())
				{
					sHeader = string.Concat(sDots, sFile);
				}
				else
				{    
					//try the two letter language name
					sFile = string.Concat("Localization/Localization", string.ToUpper(get_CurrentUICulture().get_TwoLetterISOLanguageName()), ".js");
					//check if the localization file exists in the path. For example: ES
					fi = new FileInfo(string.Concat(sPath, sFile));
					if (fi.get_Exists())
					{
						sHeader = string.Concat(sDots, sFile);
					}
					else
					{
						sHeader = sFileDefault;
					}
				}
			}
			else
			{
				sHeader = sFileDefault;
			}
			// The script tag points at a path relative through sDots, while the existence check
			// above used the mapped physical path.
			get_Response_CSite()
				.Write_IHttpResponse(string.Concat("<script language=\"JavaScript\" src=\"", sHeader, "\"></script>\r"));
		}	
		catch (Exception ex)
		{
			// On any exception the error is reported and printed, and the English default script
			// is still emitted, so the page always gets some localization script.
			Exception cause = exception.GetException(ex);
            Run.run((exception)cause);
			cause.printStackTrace();			
			sHeader = sFileDefault;
			get_Response_CSite()
				.Write_IHttpResponse( string.Concat("<script language=\"JavaScript\" src=\"", sHeader, "\"></script>\r"));
		}
	}


  /**
   * Maps a virtual path through the base page's MapPath for ISite callers.
   */
  public String MapPath_ISite( String sPath)
  {
    return( super.MapPath(sPath) );
  }
	/**
	 * Set only while get_CurrentUICulture builds the culture, so getUserLocale returns null until
	 * that getter has run once.
	 */
	private Locale localeInstance;
	
	public Locale getUserLocale() {
		return this.localeInstance;
	}
	
	private TimeZoneManager timeZoneManager = null;
	
	/**
	 * Built once from the time zone stored on the user's credential; the first call loads the user
	 * through get_oUser, and OnInit makes that call when it sets up LocaleCache.
	 */
	public TimeZoneManager getTimeZoneManager() {
		if (timeZoneManager == null) {
			String userTimeZoneId = this.get_oUser().get_Credential().get_TimeZoneName(); 
			timeZoneManager = new TimeZoneManager(userTimeZoneId);
		}
		return timeZoneManager;
	}
}
