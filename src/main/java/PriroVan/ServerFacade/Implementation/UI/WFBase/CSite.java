/*
 * Serves as the base for workflow web pages: it extends Page, implements ISite by forwarding each
 * *_ISite call to a member with the same name, and lazily creates per-page helpers (HTML, ASP and
 * grid renderers), business-layer objects, the data provider, the current user and the workflow
 * item. Configuration comes from application settings through ReadAppSettings, which supplies the
 * header images, the connection string, the culture, the date patterns and the currency formats.
 * get_CurrentUICulture picks a culture from the user's language property, the settings or the
 * browser, and get_CurrencyCulture then changes the number format of that same object. A page
 * created from another site is set up through cloneFrom. Subclasses supply ValidateUser and
 * GetMagicFormInstance, which GetHeader and InitMagicForm rely on.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBase;

import PriroVan.BL.CBLApplication;
import PriroVan.BL.CBLAuthorization;
import PriroVan.BL.CBLEntity;
import PriroVan.BL.CBLFactoryBase;
import PriroVan.BL.CBLWorkPortal;
import PriroVan.BL.EWFType;
import PriroVan.BL.Item.CItem;
import PriroVan.BL.Item.CItemWFBiz;
import PriroVan.BL.User.CUser;
import PriroVan.BL.User.CUserWFBiz;
import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.IBLApplication;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.IBLEntity;
import PriroVan.Defs.IBLGlobalization;
import PriroVan.Defs.IBLWorkPortal;
import PriroVan.Defs.IHttpRequest;
import PriroVan.Defs.IHttpResponse;
import PriroVan.Defs.IHttpServerUtility;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.ServerFacade.Implementation.Sys.Web.UI.Page;
import PriroVan.ServerFacade.Implementation.UI.Util.CASP;
import PriroVan.ServerFacade.Implementation.UI.Util.CHTML;
import PriroVan.Util.CFileHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.globalization.TimeZoneManager;
import PriroVan.bpm.render.localization.LocalizationManager;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import java.util.Locale;

import system.ApplicationException;
import system.Convert;
import system.DBNull;
import system.DateTime;
import system.Globalization.CultureInfo;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Threading.thread;
import system.Web.HttpRequest;
import system.Web.HttpResponse;
import system.exception;
import system.string;

import utils.ByrefPtr;

public abstract class CSite extends Page implements ISite
{
	public static String sKeyBA;
	public static String UserActionKey;
	public static String CaseActionKey;
	public static String CaseAdminKey;
	public static String WorkItemAdminKey;
	public static String CaseIDRadNumberSep;
	public static String idNewUserKey;

	/**
	 * Helper and business objects below are created on first use by their get_ methods, so code
	 * should reach them through those getters rather than the fields, which may still be null.
	 */
	public CHTML m_H;
	public CASP m_A;
	public CGrid m_GD;
	public CGrid m_GDI;
	public IBLEntity m_oBLEntity;
	public IBLWorkPortal m_oBLWorkPortal;
	public IBLAuthorization m_oBLAuthorization;
    public IBLGlobalization m_oBLGlobalization;
    public IBLApplication m_oBLApplication;
    
	public String sODBC;
	/**
	 * Owned by this page: get_oDB creates it and Dispose releases it.
	 */
	public IDataProvider m_oDB = null;
	/**
	 * Cache for get_CurrentUICulture, filled on the first call and then reused.
	 */
	public CultureInfo currentUICulture = null;
	/**
	 * Cache for get_CurrencyCulture; once filled it refers to the same object as currentUICulture.
	 */
	public CultureInfo currencyCulture = null;
	public CUser m_oUser = null;
	public CItem m_oItem = null;
	public String sImgLogoHeader;
	public String sImgTDBackgroundHeader;

	/**
	 * Each *_ISite method forwards to the member of the same name, so overriding that member also
	 * changes what ISite callers get.
	 */
	public void RespWrite_ISite(String s)
	{
		RespWrite(s);
	}

	public IDataProvider get_oDB_ISite()
	{
		return get_oDB();
	}

	public CultureInfo get_CurrentUICulture_ISite()
	{
		return get_CurrentUICulture();
	}

	public CultureInfo get_CurrencyCulture_ISite()
	{
		return get_CurrencyCulture();
	}

	public String get_BAURLEncoded_ISite()
	{
		return get_BAURLEncoded();
	}

	public String get_ButtonsAlignment_ISite()
	{
		return get_ButtonsAlignment();
	}

	public String get_URL_ISite()
	{
		return get_URL();
	}

	public String get_sPathUpLoad_ISite()
	{
		return get_sPathUpLoad();
	}

	public IBLEntity get_oBLEntity_ISite()
	{
		return get_oBLEntity();
	}

	public IBLWorkPortal get_oBLWorkPortal_ISite()
	{
		return get_oBLWorkPortal();
	}

	public IBLAuthorization get_oBLAuthorization_ISite()
	{
		return get_oBLAuthorization();
	}

	public String get_URLEncoded_ISite()
	{
		return get_URLEncoded();
	}

	public Object GetUserObject_ISite()
	{
		return GetUserObject();
	}

	public Object GetItemObject_ISite()
	{
		return GetItemObject();
	}

	public Object GetMagicFormInstance_ISite()
	{
		return GetMagicFormInstance();
	}

	public String GetBAURL_ISite(String sURL)
	{
		return GetBAURL(sURL);
	}

	public String BuildBAURLEncoded_ISite(String sURL)
	{
		return BuildBAURLEncoded(sURL);
	}

	public boolean get_EnableViewState_ISite()
	{
		return get_EnableViewState();
	}

	public void set_EnableViewState_ISite(boolean value)
	{
		set_EnableViewState(value);
	}

	public String ShortDate_ISite(Object oDate, boolean bHour)
	{
		return ShortDate(oDate, bHour);
	}

	public String LongDate_ISite(Object oDate, boolean bHour)
	{
		return LongDate(oDate, bHour);
	}

	public void Ballon_ISite(String sBallonTitle, String sBallonText)
	{
		Ballon(sBallonTitle, sBallonText);
	}

	public void Ballon_ISite(String sHelpTitle, String sHelpText, String sImage, int iHelpType)
	{
		Ballon(sHelpTitle, sHelpText, sImage, iHelpType);
	}

	public void FieldRenderCase_ISite(Object sender, CFieldRenderHookArgs e)
	{
		FieldRenderCase(sender, e);
	}

	public String ReadAppSettings_ISite(String sKey)
	{
		return ReadAppSettings(sKey);
	}

	public String ReadAppSettings_ISite(String sKey, String sDefaultValue)
	{
		return ReadAppSettings(sKey, sDefaultValue);
	}

	/**
	 * Runs before any request is attached, so it only reads settings and adjusts the thread
	 * culture; request-dependent members such as get_URL must not be called here.
	 */
	public CSite()
	{
		try
		{
			// Lowercase AM/PM designators are set on the culture of the current thread, so every
			// later time format on that thread shows "am"/"pm"; a failure is passed to
			// exception.GetException and construction continues.
			thread.get_CurrentThread().get_CurrentCulture().get_DateTimeFormat().set_AMDesignator("am");
			thread.get_CurrentThread().get_CurrentCulture().get_DateTimeFormat().set_PMDesignator("pm");
		}
		catch (Exception e)
		{
			exception.GetException(e);
		}
		// Missing settings come back as "" from ReadAppSettings, and GetHeader then leaves out the
		// logo table or its background.
		sImgLogoHeader = ReadAppSettings("ImgLogoHeader");
		sImgTDBackgroundHeader = ReadAppSettings("ImgTDBackgroundHeader");
		// The DSNDB setting is the raw connection string; get_sADONET derives the string passed to
		// the item factory from it.
		sODBC = ReadAppSettings("DSNDB");
	}

	/**
	 * Prepares this page to act for a parent site on the given request and response; a null
	 * request or response leaves the existing wrapper in place.
	 */
	public void cloneFrom(ISite parent, HttpRequest request, HttpResponse response)
	{
		m_A = new CASP(this);
		m_H = new CHTML(this);
		// Unlike get_GD and get_GDI, these grids are built without a data provider.
		m_GD = new CGrid(this);
		m_GDI = new CGrid(this);
		if (response != null)
		{
			m_Response = new PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse(response);
		}
		if (request != null)
		{
			m_Request = new PriroVan.ServerFacade.Implementation.Sys.Web.HttpRequest(request);
		}
		// The parent's item and user are copied through copy constructors, so the parent must hold
		// CItemWFBiz and CUserWFBiz instances or the casts throw ClassCastException.
		if (parent.GetItemObject_ISite() != null)
		{
			m_oItem = new CItemWFBiz((CItemWFBiz)parent.GetItemObject_ISite());
		}
		if (parent.GetUserObject_ISite() != null)
		{
			m_oUser = new CUserWFBiz((CUserWFBiz)parent.GetUserObject_ISite());
		}
		this.sODBC = sODBC;
		this.sImgLogoHeader = sImgLogoHeader;
		this.sImgTDBackgroundHeader = sImgTDBackgroundHeader;
		// The thread's UI culture is set to the currency culture, which builds both culture caches
		// at this point; get_CurrencyCulture calls get_URL, so m_Request must already be set when
		// this runs.
		thread.get_CurrentThread().set_CurrentUICulture(this.get_CurrencyCulture());
	}

	/**
	 * The item and the data provider are disposed because this page created them; the other
	 * helpers are only dropped before the base Page is disposed.
	 */
	@Override
	public void Dispose()
	{
		m_H = null;
		m_GD = null;
		m_GDI = null;
		m_A = null;
		m_oUser = null;
		if (m_oItem != null) m_oItem.Dispose();
		m_oItem = null;
		if (m_oDB != null) m_oDB.Dispose_IDisposable();
		m_oDB = null;
		super.Dispose();
	}

	public CHTML get_H()
	{
		if (m_H == null)
		{
			m_H = new CHTML(this);
		}
		return m_H;
	}

	public CASP get_A()
	{
		if (m_A == null)
		{
			m_A = new CASP(this);
		}
		return m_A;
	}

	public CGrid get_GD()
	{
		if (m_GD == null)
		{
			m_GD = new CGrid(this, this.get_oDB());
		}
		return m_GD;
	}

	/**
	 * The grid calls this site's FieldRenderCase, found by reflection with the (Object,
	 * CFieldRenderHookArgs) signature, as it renders fields; the hook is registered only when the
	 * grid is first created.
	 */
	public CGrid get_GDI()
	{
		if (m_GDI == null)
		{
			CSite site = this;
			m_GDI = new CGrid(this, this.get_oDB());
			m_GDI.add_EFieldRenderHook(new CGrid.FieldRenderHook(site, MethodInfo.GetMethodInfo(
				site, "FieldRenderCase", new Class[] { Object.class, CFieldRenderHookArgs.class })));
		}
		return m_GDI;
	}

	/**
	 * The user is taken from the request wrapper on first access, so m_Request must be set before
	 * the first call; after that the cached user is returned even if the request changes.
	 */
	public CUser get_oUser()
	{
		PriroVan.ServerFacade.Implementation.Sys.Web.HttpRequest oRequest = null;
		if (m_oUser == null)
		{
			oRequest = m_Request;
			m_oUser = oRequest.get_User();
		}
		return m_oUser;
	}

	public IBLEntity get_oBLEntity()
	{
		if (m_oBLEntity == null)
		{
			m_oBLEntity = new CBLEntity();
		}
		return m_oBLEntity;
	}

	public IBLWorkPortal get_oBLWorkPortal()
	{
		if (m_oBLWorkPortal == null)
		{
			m_oBLWorkPortal = new CBLWorkPortal();
		}
		return m_oBLWorkPortal;
	}

	public IBLAuthorization get_oBLAuthorization()
	{
		if (m_oBLAuthorization == null)
		{
			m_oBLAuthorization = new CBLAuthorization();
		}
		return m_oBLAuthorization;
	}

	public IBLApplication get_oBLApplication()
    {
        if (m_oBLApplication == null)
        {
            m_oBLApplication = new CBLApplication();
        }
        return m_oBLApplication;
    }

	public Object GetUserObject()
	{
		return get_oUser();
	}

	/**
	 * The REMOTE_USER setting takes priority: only when it is empty is the REMOTE_USER server
	 * variable of the request used, and any exception gives "".
	 */
	public String get_sSAMAccount()
	{
		String result = "";

		try
		{
			if (string.op_Equality_Boolean(ReadAppSettings("REMOTE_USER"), ""))
			{
				result = super.get_Request().get_ServerVariables_IHttpRequest().get_Item("REMOTE_USER");
			}
			else
			{
				result = ReadAppSettings("REMOTE_USER");
			}
		}
		catch (Exception e)
		{
			exception.GetException(e);
			result = "";
		}
		return result;
	}

	public String get_sSAMAccountName()
	{
		return get_oUser().get_sSAMAccountName();
	}

	public String get_sPositionName()
	{
		return get_oUser().get_sPositionName();
	}

	public String get_sArea()
	{
		return get_oUser().get_sArea();
	}

	/**
	 * Turns the configured connection string into the form handed to the item factory. When it
	 * contains "Provider=SQLOLEDB.1;", as many leading characters as that prefix has are cut off,
	 * e.g. "Provider=SQLOLEDB.1;Data Source=db1" gives "Data Source=db1"; otherwise sODBC is
	 * returned as is, and any exception gives "".
	 */
	public String get_sADONET()
	{
		String result = "";
		try
		{
			if (string.IndexOf(sODBC, "Provider=SQLOLEDB.1;") != -1)
			{
				result = string.Substring(sODBC, string.get_Length(Convert.ToString("Provider=SQLOLEDB.1;")), string.get_Length(sODBC) - string.get_Length(Convert.ToString("Provider=SQLOLEDB.1;")));
			}
			else
			{
				result = sODBC;
			}
		}
		catch (Exception e)
		{
			exception.GetException(e);
			result = "";
		}
		return result;
	}

	/**
	 * The item is created once by the item factory for the WFBiz workflow type, using the
	 * connection string from get_sADONET.
	 */
	public CItem get_oItem()
	{
		if (m_oItem == null)
        {
            CBLFactoryBase oBLFactory = CBLFactoryBase.getItemFactory();
			m_oItem = oBLFactory.CreateItem(EWFType.WFBiz, get_sADONET());
		}
		return m_oItem;
	}

	public Object GetItemObject()
	{
		return get_oItem();
	}

	public IDataProvider get_oDB()
	{
		if (m_oDB == null)
		{
			m_oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();
		}
		return m_oDB;
	}

	public String get_URLPath()
	{
		int iLastS = 0;

		iLastS = string.LastIndexOf(get_URL(), '/');
		return string.Substring(get_URL(), 0, iLastS);
	}

	public String get_URL()
	{
		return string.ToString(this.m_Request.get_Url());
	}

	public String get_URLEncoded()
	{
		return super.get_Server().UrlEncode_IHttpServerUtility(get_URL());
	}

	public String get_BAURLEncoded()
	{
		return BuildBAURLEncoded(get_URL());
	}

	/**
	 * Filled together with currentUICulture by get_CurrentUICulture; getUserLocale calls that
	 * method when this is still null.
	 */
	private Locale localeInstance;

	/**
	 * Built once per page. The culture name comes, in this order, from the user's numeric
	 * "language" property mapped through LocalizationManager, the GlobalCulture setting, or the
	 * first browser language; an exception at any point in that choice gives "en".
	 */
	public CultureInfo get_CurrentUICulture()
	{
		String sCulture = "";
		String m_ShortDatePattern = "";
		String m_ShortTimePattern = "";
		String m_LongDatePattern = "";

		if (currentUICulture == null)
		{
			String language = "";
			try
			{
				AuthenticationManager authManager = new AuthenticationManager();
				// A failure to read the property is ignored and leaves language empty, which moves
				// on to the settings and browser fallbacks.
				language = authManager.getUserProperty("language").toString();
			}
			catch (Exception e)
			{
			}

			try
			{
				if (!CUtil.isNull(language) && !language.isEmpty())
				{
					int iIdLanguage = Integer.parseInt(language);
					LocalizationManager lm = new LocalizationManager();
					sCulture = lm.getLanguage(iIdLanguage).getCultureName();
				}
				else
				{
					sCulture = ReadAppSettings("GlobalCulture");

					if (sCulture.isEmpty())
					{
						sCulture = super.get_Request().get_UserLanguages_IHttpRequest()[0];
					}
				}
			}
			catch (Exception e)
			{
				sCulture = "en";
			}

			try
			{
				currentUICulture = CultureInfo.CreateSpecificCulture(sCulture);
				// A two-letter name gives a language-only Locale; a longer one is split by
				// position, so "es-MX" gives language "es" and country "MX". If the culture or the
				// Locale cannot be built, both fall back to "en".
				if (sCulture.trim().length() == 2)
				{
					localeInstance = new Locale(sCulture);
				}
				else
				{
					localeInstance = new Locale(sCulture.substring(0, 2), sCulture.substring(3, 5));
				}
			}
			catch (Exception e)
			{
				currentUICulture = CultureInfo.CreateSpecificCulture("en");
				localeInstance = new Locale("en");
			}
			// Each non-empty GlobalCulture_*Pattern setting replaces that pattern on the chosen
			// culture, which changes ShortDate, LongDate and GetHeader output.
			m_ShortDatePattern = ReadAppSettings("GlobalCulture_ShortDatePattern", "");
			if (string.op_Inequality_Boolean(m_ShortDatePattern, ""))
			{
				currentUICulture.get_DateTimeFormat().set_ShortDatePattern(m_ShortDatePattern);
			}

			m_ShortTimePattern = ReadAppSettings("GlobalCulture_ShortTimePattern", "");
			if (string.op_Inequality_Boolean(m_ShortTimePattern, ""))
			{
				currentUICulture.get_DateTimeFormat().set_ShortTimePattern(m_ShortTimePattern);
			}

			m_LongDatePattern = ReadAppSettings("GlobalCulture_LongDatePattern", "");
			if (string.op_Inequality_Boolean(m_LongDatePattern, ""))
			{
				currentUICulture.get_DateTimeFormat().set_LongDatePattern(m_LongDatePattern);
			}
		}
		return currentUICulture;
	}

	/**
	 * Built once per page. It starts from the UI culture object itself, not a copy, so every
	 * number format change below also applies to currentUICulture.
	 */
	public CultureInfo get_CurrencyCulture()
	{

		if (currencyCulture == null)
		{
			currencyCulture = get_CurrentUICulture();

			CultureInfo tempCurrencyCulture = null;
			String sCulture = ReadAppSettings("GlobalCulture");
			// The GlobalCulture culture is only a source of defaults; if its name is invalid,
			// en-US is used instead. With GlobalCulture empty, tempCurrencyCulture stays null and
			// every else-if branch below is skipped.
			if (sCulture.length() != 0)
			{
				try
				{
					tempCurrencyCulture = CultureInfo.CreateSpecificCulture(sCulture);
				}

				catch (Exception e)
				{
					tempCurrencyCulture = CultureInfo.CreateSpecificCulture("en-US");
				}
			}

			// Each currency setting follows one rule: a non-empty CurrencyCulture_* value wins and
			// is applied to both currency and general number formats, else the value is copied
			// from the GlobalCulture culture, else the UI culture's value stays. For example
			// CurrencyDecimalDigits "2" sets both decimal-digit counts to 2.
			String m_CurrencyDecimalDigits = ReadAppSettings("CurrencyCulture_CurrencyDecimalDigits", "");
			if (!m_CurrencyDecimalDigits.isEmpty())
			{
				currencyCulture.get_NumberFormat().set_CurrencyDecimalDigits(Convert.ToInt32(m_CurrencyDecimalDigits));
				currencyCulture.get_NumberFormat().set_NumberDecimalDigits(Convert.ToInt32(m_CurrencyDecimalDigits));
			}
			else if (sCulture.length() != 0)
			{
				currencyCulture.get_NumberFormat().set_CurrencyDecimalDigits(
					tempCurrencyCulture.get_NumberFormat().get_CurrencyDecimalDigits());
				currencyCulture.get_NumberFormat().set_NumberDecimalDigits(
					tempCurrencyCulture.get_NumberFormat().get_CurrencyDecimalDigits());
			}

			String m_CurrencyDecimalSeparator = ReadAppSettings("CurrencyCulture_CurrencyDecimalSeparator", "");
			if (!m_CurrencyDecimalSeparator.isEmpty())
			{
				currencyCulture.get_NumberFormat().set_CurrencyDecimalSeparator(m_CurrencyDecimalSeparator);
				currencyCulture.get_NumberFormat().set_NumberDecimalSeparator(m_CurrencyDecimalSeparator);
			}
			else if (sCulture.length() != 0)
			{
				currencyCulture.get_NumberFormat().set_CurrencyDecimalSeparator(
					tempCurrencyCulture.get_NumberFormat().get_CurrencyDecimalSeparator());
				currencyCulture.get_NumberFormat().set_NumberDecimalSeparator(
					tempCurrencyCulture.get_NumberFormat().get_CurrencyDecimalSeparator());
			}

			String m_CurrencyGroupSeparator = ReadAppSettings("CurrencyCulture_CurrencyGroupSeparator", "");
			if (!m_CurrencyGroupSeparator.isEmpty())
			{
				currencyCulture.get_NumberFormat().set_CurrencyGroupSeparator(m_CurrencyGroupSeparator);
				currencyCulture.get_NumberFormat().set_NumberGroupSeparator(m_CurrencyGroupSeparator);
			}
			else if (sCulture.length() != 0)
			{
				currencyCulture.get_NumberFormat().set_CurrencyGroupSeparator(
					tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSeparator());
				currencyCulture.get_NumberFormat().set_NumberGroupSeparator(
					tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSeparator());
			}

			// Equal group and decimal separators, e.g. "," for both, stop page setup with an
			// exception; pages whose URL ends in /ERROR.ASPX skip the check so they can still be
			// shown.
			if (currencyCulture.get_NumberFormat().get_CurrencyGroupSeparator().equals(
				currencyCulture.get_NumberFormat().get_CurrencyDecimalSeparator())
				&& !get_URL().toUpperCase().endsWith("/ERROR.ASPX"))
			{
				throw new RuntimeException("'Currency Group Separator' must be different from 'Currency Decimal Separator'");
			}

			String m_CurrencyGroupSize = ReadAppSettings("CurrencyCulture_CurrencyGroupSize", "");
			if (!m_CurrencyGroupSize.isEmpty())
			{
				// Only the first entry of each group-size array is replaced; any further entries
				// the culture has stay unchanged.
				currencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0] = Convert.ToInt32(m_CurrencyGroupSize);
				currencyCulture.get_NumberFormat().get_NumberGroupSizes()[0] = Convert.ToInt32(m_CurrencyGroupSize);
			}
			else if (sCulture.length() != 0)
			{
				currencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0] =
					tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0];
				currencyCulture.get_NumberFormat().get_NumberGroupSizes()[0] =
					tempCurrencyCulture.get_NumberFormat().get_CurrencyGroupSizes()[0];
			}

			String m_CurrencySymbol = ReadAppSettings("CurrencyCulture_CurrencySymbol", "");
			if (!m_CurrencySymbol.isEmpty())
			{
				currencyCulture.get_NumberFormat().set_CurrencySymbol(m_CurrencySymbol);
			}
			else if (sCulture.length() != 0)
			{
				currencyCulture.get_NumberFormat().set_CurrencySymbol(
					tempCurrencyCulture.get_NumberFormat().get_CurrencySymbol());
			}

			// The negative currency pattern is always set to 1, whatever the chosen culture or the
			// settings say.
			currencyCulture.get_NumberFormat().set_CurrencyNegativePattern(1);
		}
		return currencyCulture;
	}

	public String get_sPathUpLoad()
	{
        return CFileHelper.getUploadpath();
	}

	/**
	 * ReturnURL is read under its own name or with the hidden-field prefix, and its BA markers are
	 * turned back into '?' and '&'; when nothing is found, the HTTP_REFERER header is used.
	 */
	public String get_ReturnURL()
	{
		String sReturnURL = "";

		sReturnURL = GetBAURL(this.get_A().ReadQFString("ReturnURL", "", string.Concat(MagicFormDefs.pfxHidden, "ReturnURL")));
		if (string.get_Length(sReturnURL) == 0)
		{
			sReturnURL = super.get_Request().get_ServerVariables_IHttpRequest().get_Item("HTTP_REFERER");
		}
		return sReturnURL;
	}

	public String get_ButtonsAlignment()
	{
		return ReadAppSettings("ButtonsAlignment", "left");
	}

	/**
	 * Both accessors always throw ApplicationException with the CSite_NoEnableViewState resource
	 * text.
	 */
	public boolean get_EnableViewState()
	{
		throw new ApplicationException(CResources.GetResourceString("CSite_NoEnableViewState", "EnableViewState not implemented"));
	}

	public void set_EnableViewState(boolean value)
	{
		throw new ApplicationException(CResources.GetResourceString("CSite_NoEnableViewState", "EnableViewState not implemented"));
	}

	public String ReadAppSettings(String sKey)
	{
		return ReadAppSettings(sKey, "");
	}

	/**
	 * A missing setting, DBNull or an empty string all give sDefaultValue, so an empty setting
	 * cannot be told apart from a missing one.
	 */
	public String ReadAppSettings(String sKey, String sDefaultValue)
	{
		String sValue = "";

		sValue = CSettingsFactory.getSettings().get_Item_CAppSettings(sKey);
		if (IsNull(sValue)) sValue = sDefaultValue;
		return sValue;
	}

	/**
	 * Each RespWrite overload casts the response to the facade HttpResponse, so the page must have
	 * that wrapper in place.
	 */
	public void RespWrite(char ch)
	{
		((PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse)super.get_Response()).Write(ch);
	}

	public void RespWrite(Object obj)
	{
		((PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse)super.get_Response()).Write(obj);
	}

	public void RespWrite(String s)
	{
		((PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse)super.get_Response()).Write(s);
	}

	/**
	 * Splits sStr on every occurrence of sSeparator, keeping empty pieces. A first pass counts
	 * separators to size the array; a second pass copies the text between them. For "a,b,c" with
	 * ",": count 2, array of 3, pieces "a", "b", "c". With no separator the result holds sStr
	 * alone, and ",a" gives "" and "a".
	 */
	public String[] MySplit(String sStr, String sSeparator)
	{
		int iCount = 0;
		int iBeginPos = 0;
		int iEndPos = 0;
		String[] aString = (String[])null;
		String[] result = (String[])null;

		iCount = 0;
		iBeginPos = string.IndexOf(sStr, sSeparator, 0);
		while (iBeginPos >= 0)
		{
			iBeginPos = string.IndexOf(sStr, sSeparator, iBeginPos + string.get_Length(sSeparator));
			iCount++;
		}
		aString = new String[iCount + 1];
		if (iCount == 0)
		{
			aString[0] = sStr;
			result = aString;
			return result;
		}
		iCount = 0;
		iBeginPos = string.IndexOf(sStr, sSeparator, 0);
		iEndPos = string.IndexOf(sStr, sSeparator, iBeginPos + string.get_Length(sSeparator));
		aString[iCount++] = string.Substring(sStr, 0, iBeginPos);
		while (iEndPos > 0)
		{
			aString[iCount++] = string.Substring(sStr, iBeginPos + string.get_Length(sSeparator), iEndPos - iBeginPos - string.get_Length(sSeparator));
			iBeginPos = iEndPos;
			iEndPos = string.IndexOf(sStr, sSeparator, iBeginPos + string.get_Length(sSeparator));
		}
		aString[iCount] = string.Substring(sStr, iBeginPos + string.get_Length(sSeparator), string.get_Length(sStr) - iBeginPos - string.get_Length(sSeparator));
		result = aString;
		return result;
	}

	/**
	 * Undoes one level of BuildBAURLEncoded: only the markers carrying the highest level found in
	 * sURL are turned back into '?' and '&', so URLs encoded at lower levels inside it stay
	 * encoded.
	 */
	public String GetBAURL(String sURL)
	{
		int iNestedLevel = 0;
		String sNL = "";
		String sURLDec = "";

		iNestedLevel = GetNestedURLLevel(sURL);
		sNL = string.Concat("0", new Int32(iNestedLevel));
		sURLDec = string.Replace(sURL, string.Concat("bap", sNL, "3fpab"), "?");
		sURLDec = string.Replace(sURLDec, string.Concat("bap", sNL, "26pab"), "&");
		return sURLDec;
	}

	/**
	 * Hides '?' and '&' behind markers so a whole URL with its query can travel as one parameter
	 * value of another URL. The level is one above the highest already present, e.g.
	 * "p.aspx?a=1&b=2" has level 0, gets level 1, and becomes "p.aspxbap013fpaba=1bap0126pabb=2".
	 */
	public String BuildBAURLEncoded(String sURL)
	{
		int iNestedLevel = 0;
		String sNL = "";
		String sBAURLEncoded = "";

		iNestedLevel = GetNestedURLLevel(sURL) + 1;
		sNL = string.Concat("0", new Int32(iNestedLevel));
		sBAURLEncoded = string.Replace(sURL, "?", string.Concat("bap", sNL, "3fpab"));
		sBAURLEncoded = string.Replace(sBAURLEncoded, "&", string.Concat("bap", sNL, "26pab"));
		return sBAURLEncoded;
	}

	/**
	 * Splits on "bap" and treats a piece as a marker when it has at least 7 characters and "pab"
	 * at positions 4 to 6; its first two characters are then read as the level. In
	 * "p.aspxbap013fpaba=1" the piece "013fpaba=1" gives level 1, and the highest level wins.
	 */
	public int GetNestedURLLevel(String sURL)
	{
		int iNestedLevel = 0;
		int i = 0;
		String[] params = (String[])null;
		String sParam = "";

		iNestedLevel = 0;
		params = MySplit(sURL, "bap");
		for (i = 0; i < params.length; i++)
		{
			sParam = params[i];
			try
			{
				string.Substring(sParam, 4, 3);
				string.Substring(sParam, 0, 2);
				Convert.ToInt32(string.Substring(sParam, 0, 2));
			}
			catch (Exception e)
			{
				exception.GetException(e);
			}
			if (string.get_Length(sParam) >= 7 && string.op_Equality_Boolean(string.Substring(sParam, 4, 3), "pab") && iNestedLevel < Convert.ToInt32(string.Substring(sParam, 0, 2)))
			{
				iNestedLevel = Convert.ToInt32(string.Substring(sParam, 0, 2));
			}
		}
		return iNestedLevel;
	}

	public abstract boolean ValidateUser();

	/**
	 * When ValidateUser fails, the response is redirected to the UserNotValid page. The returned
	 * HTML has an optional logo table, shown only when ImgLogoHeader is set, followed by a table
	 * with the current date in the UI culture's long pattern, the short time, and the user's
	 * account name and position.
	 */
	public String GetHeader()
	{
		String sHeader = "";


		if (!ValidateUser())
		{
            super.get_Response().Redirect_IHttpResponse("../Inicio/UserNotValid.aspx");
        }

		if (string.get_Length(this.sImgLogoHeader) > 0)
		{
			sHeader = "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr>";
			if (string.get_Length(this.sImgTDBackgroundHeader) > 0)
			{
				sHeader = string.Concat(sHeader, "<td align=\"left\" background=\"../../img/", this.sImgTDBackgroundHeader, "\">");
			}
			else
			{
				sHeader = string.Concat(sHeader, "<td align=\"left\">");
			}
			sHeader = string.Concat(sHeader, "<img src=\"../../img/", this.sImgLogoHeader, "\"></td></tr></table>");
		}

		DateTime now = new DateTime();
		DateTime nowTime = new DateTime();
		String[] parts = new String[10];
		parts[0] = sHeader;
		parts[1] = "<table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r<tr>\r<td align=\"center\">\r<table border=\"0\" cellpadding=\"5\" cellspacing=\"2\" width=\"90%\">\r<tr valign=\"top\">\r<td align=\"left\"><b>";
		now = (DateTime)DateTime.get_Now().MemberwiseClone();
		parts[2] = now.ToString(this.get_CurrentUICulture().get_DateTimeFormat().get_LongDatePattern(), get_CurrentUICulture());
		parts[3] = "</b><br>";
		nowTime = (DateTime)DateTime.get_Now().MemberwiseClone();
		parts[4] = nowTime.ToString(this.get_CurrentUICulture().get_DateTimeFormat().get_ShortTimePattern());
		parts[5] = "</td>\r<td align=\"right\">\r<b>";
		parts[6] = this.get_sSAMAccountName();
		parts[7] = "</b><br>";
		parts[8] = this.get_sPositionName();
		parts[9] = "</td>\r</tr>\r</table>\r</td>\r</tr>\r</table>\r";
		sHeader = string.Concat(parts);

		return sHeader;
	}

	public void Header()
	{
		RespWrite(GetHeader());
	}

	/**
	 * Null, DBNull.Value and any value whose string form is "" all count as null.
	 */
	public static boolean IsNull(Object oValue)
	{
		if (oValue == null)
		{
			return true;
		}
		if (Objectpeer.op_Equals(oValue, DBNull.Value))
		{
			return true;
		}

		if (string.op_Equality_Boolean(Objectpeer.ToString(oValue), ""))
		{
			return true;
		}

		return false;
	}

	public static boolean IsEmpty(Object sValue)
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
	 * Java passes oDB by value, so the null is written through byrefDB to clear the caller's
	 * variable after the provider is disposed.
	 */
	public void ReleaseDB(IDataProvider oDB, ByrefPtr byrefDB)
	{
		oDB.Dispose_IDisposable();
		oDB = null;
		byrefDB.obj = oDB;
	}

	/**
	 * sTagContent is both the id prefix of the bar's elements (Tab, Tab1, Tab2, Tab3) and the
	 * argument to the page's setBorder and showHideContent scripts, so it must match the id of the
	 * content block being shown or hidden.
	 */
	public String GetItemSeparator(String sTagContent, String sCaption)
	{
		String[] parts = (String[])null;

		parts = new String[17];
		parts[0] = "<TABLE class=HPFrameTab onmouseover=\"setBorder('";
		parts[1] = sTagContent;
		parts[2] = "',true);\" style=\"CURSOR: hand\" onmouseout=\"setBorder('";
		parts[3] = sTagContent;
		parts[4] = "',false);\" cellSpacing=0 cellPadding=0 width=\"100%\" border=0><TR id=";
		parts[5] = sTagContent;
		parts[6] = "Tab vAlign=center bgColor=Navy><TD align=right><IMG id=";
		parts[7] = sTagContent;
		parts[8] = "Tab1 alt=\"\" src=\"../../img/separador/curve.gif\" border=0></TD><TD align=left width=\"100%\" height=20><FONT id=";
		parts[9] = sTagContent;
		parts[10] = "Tab2 face=Tahoma, Helvetica; color=#FFFFFF ><B>";
		parts[11] = sCaption;
		parts[12] = "</B> </FONT></TD><TD align=left><IMG id=";
		parts[13] = sTagContent;
		parts[14] = "Tab3 style=\"CURSOR: hand\" onclick=\"showHideContent('";
		parts[15] = sTagContent;
		parts[16] = "');\" alt=\"\" src=\"../../img/separador/collapse.gif\" border=0></TD></TR></TABLE>";
		return string.Concat(parts);
	}

	/**
	 * GetMagicFormInstance must return a CMagicForm, or the cast throws; idWFClass and idCase are
	 * converted to int for the form and passed as strings to GetCase, which loads the case data
	 * for the current user.
	 */
	public Object InitMagicForm(String sPagUp, String sMode, Object idWFClass, Object idCase, String sHelpText, String sSQL)
	{
		CMagicForm MF = null;

		MF = (CMagicForm)GetMagicFormInstance();
		MF.sPagUp = sPagUp;
		MF.idWFClass = Convert.ToInt32(idWFClass);
		MF.m_idCase = Convert.ToInt32(idCase);
		MF.sHelpText = sHelpText;
		MF.m_dsCase = get_oItem().GetCase(get_oUser(), Objectpeer.ToString(idWFClass), Objectpeer.ToString(idCase), 0, false, 0);
		return MF;
	}

	/**
	 * Uses the default image merlin1.gif and help type 1.
	 */
	public void Ballon(String sHelpTitle, String sHelpText)
	{
		Ballon(sHelpTitle, sHelpText, "merlin1.gif", 1);
	}

	/**
	 * Writes a script include for wizard.js followed by an inline script that stores the given
	 * title, text and type as the page defaults, draws the wizard with sImage and shows the
	 * default help.
	 */
	public void Ballon(String sHelpTitle, String sHelpText, String sImage, int iHelpType)
	{
		RespWrite("<script language=\"JavaScript\" src=\"../../js/wizard.js\" type=\"text/javascript\"></script>\r");
		RespWrite("<script language=\"JavaScript\">\r");
		RespWrite("\t//Definir dialogos por defecto\r");
		RespWrite(string.Concat("\tdocument.sDefHelpTitle = \"", sHelpTitle, "\";\r"));
		RespWrite(string.Concat("\tdocument.sDefHelpText = \"", sHelpText, "\";\r"));
		RespWrite(string.Concat("\tdocument.iDefHelpType = ", new Int32(iHelpType), ";\r"));
		RespWrite("\r");
		RespWrite("\t//Imprimir el wizard\r");
		RespWrite(string.Concat("\tprintWizardMagic(\"", sImage, "\");\r"));
		RespWrite("\r");
		RespWrite("\t//Establecer el mensaje por default\r");
		RespWrite(" setHelp(document.sDefHelpTitle, document.sDefHelpText, document.iDefHelpType);\r");
		RespWrite("</script>\r");
	}

	/**
	 * Empty here, so the grid from get_GDI renders fields without changes; this is the method that
	 * grid calls.
	 */
	public void FieldRenderCase(Object sender, CFieldRenderHookArgs e)
	{
	}

	/**
	 * With bHour set, the culture's short time pattern is added after a space; oDate must be
	 * convertible by Convert.ToDateTime.
	 */
	public String ShortDate(Object oDate, boolean bHour)
	{
		String sFormat = "";
		DateTime date = new DateTime();

		sFormat = get_CurrentUICulture().get_DateTimeFormat().get_ShortDatePattern();
		if (bHour)
		{
			sFormat = string.Concat(sFormat, " ", get_CurrentUICulture().get_DateTimeFormat().get_ShortTimePattern());
		}
		date = (DateTime)Convert.ToDateTime(oDate).MemberwiseClone();
		return date.ToString(sFormat);
	}

	/**
	 * Same pattern rule as ShortDate but starting from the long date pattern, and the text is
	 * formatted with the UI culture.
	 */
	public String LongDate(Object oDate, boolean bHour)
	{
		String sFormat = "";
		DateTime date = new DateTime();

		sFormat = get_CurrentUICulture().get_DateTimeFormat().get_LongDatePattern();
		if (bHour)
		{
			sFormat = string.Concat(sFormat, " ", get_CurrentUICulture().get_DateTimeFormat().get_ShortTimePattern());
		}
		date = (DateTime)Convert.ToDateTime(oDate).MemberwiseClone();
		return date.ToString(sFormat, get_CurrentUICulture());
	}


	public String MapPath_ISite(String sPath)
	{
		return super.MapPath(sPath);
	}

	public IHttpRequest get_Request_ISite()
	{
		return super.get_Request();
	}

	public IHttpResponse get_Response_ISite()
	{
		return super.get_Response();
	}

	public IHttpServerUtility get_Server_ISite()
	{
		return super.get_Server();
	}

	/**
	 * Values: Edit 1, Reassign 2, Select 3.
	 */
	static public class UserAdminAction extends system.Enum
	{
		public static final String AN_iNET = "prirovan.serverfacade";

		public static UserAdminAction Edit = new UserAdminAction(1);
		public static UserAdminAction Reassign = new UserAdminAction(2);
		public static UserAdminAction Select = new UserAdminAction(3);
		public UserAdminAction()
		{
		}
		public UserAdminAction(long value)
		{
			super(value);
		}

	}

	/**
	 * Values: None 0, Reassign 1, Abort 2.
	 */
	static public class CaseAdminAction extends system.Enum
	{
		public static final String AN_iNET = "prirovan.serverfacade";

		public static CaseAdminAction None = new CaseAdminAction(0);
		public static CaseAdminAction Reassign = new CaseAdminAction(1);
		public static CaseAdminAction Abort = new CaseAdminAction(2);
		public CaseAdminAction()
		{
		}
		public CaseAdminAction(long value)
		{
			super(value);
		}

	}

	/**
	 * The Locale is only set by get_CurrentUICulture, so that method is called first when nothing
	 * is cached yet.
	 */
	public Locale getUserLocale()
	{

		if (localeInstance == null)
		{
			get_CurrentUICulture();
		}
		return localeInstance;
	}

	private TimeZoneManager timeZoneManager = null;

	/**
	 * Built once per page from the time zone name in the current user's credential, so the user
	 * must be available through get_oUser.
	 */
	public TimeZoneManager getTimeZoneManager() {
		if (timeZoneManager == null) {
			String userTimeZoneId = get_oUser().get_Credential().get_TimeZoneName();
			timeZoneManager = new TimeZoneManager(userTimeZoneId);
		}
		return timeZoneManager;
	}

	private static final Logger log = LoggerFactory.getLogger(CSite.class);

}
