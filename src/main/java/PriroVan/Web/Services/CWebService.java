/*
 * Base web service that resolves the calling account, builds the database connection string from
 * application settings, and lazily creates business-layer helpers for cache, policy, localization
 * and item access. Getters create each helper on first use and reuse it after that, and setters
 * let callers swap in other implementations. Settings are read through ReadAppSettings, which
 * treats missing, DBNull and empty values alike.
 */
package PriroVan.Web.Services;

import PriroVan.BL.CBLBusinessPolicy;
import PriroVan.BL.CBLCache;
import PriroVan.BL.CBLFactoryBase;
import PriroVan.BL.CBLLocalization;
import PriroVan.BL.EWFType;
import PriroVan.BL.Item.CItem;
import PriroVan.BL.User.CUser;
import PriroVan.Defs.IBLBusinessPolicy;
import PriroVan.Defs.IBLCache;
import PriroVan.Defs.IBLLocalization;

import Vision.Settings.CSettingsFactory;

import system.Convert;
import system.DBNull;
import system.Objectpeer;
import system.Run;
import system.Web.Services.WebService;
import system.exception;
import system.string;

@SuppressWarnings("unused")
public class CWebService extends WebService{

	public static final String AN_iNET = "prirovan.web";
	public CUser m_oUser = null;
    public CItem m_oItem = null;
    public String m_sSAMAccountName;
    public IBLCache m_oBLCache;
    public IBLBusinessPolicy m_oBLBusinessPolicy;
    public IBLLocalization m_oBLLocalization;
    /**
     * LoadUser runs on every call with the current account name; m_oUser is not created here, so
     * it must be assigned beforehand or the call throws.
     */
    public CUser get_oUser()
    {
		CUser result = null;
		
		try {
			
			m_oUser.LoadUser(get_sSAMAccount());
			
			result = m_oUser;
			
		} catch (Throwable e) {
			throw e;
		}
		
		return result;
	}
    public CItem get_oItem()
    {
		CBLFactoryBase oBLFactory = null;
		
		// The item is created once, with the WFBiz workflow type and the get_sADONET connection
		// string, then cached.
		if (m_oItem == null){
			oBLFactory=CBLFactoryBase.getItemFactory();
	        m_oItem = oBLFactory.CreateItem(EWFType.WFBiz, get_sADONET());
		}
		
		return m_oItem;
	}
	public IBLLocalization get_oBLLocalization()
	{
		if(m_oBLLocalization==null){
			m_oBLLocalization = new CBLLocalization();
		}
		
		return m_oBLLocalization;
	}
	public void set_oBLLocalization(IBLLocalization value)
	{
		m_oBLLocalization = value;
	}
	public IBLCache get_oBLCache()
	{
		if(m_oBLCache==null){
			m_oBLCache = new CBLCache();
		}
		
		return m_oBLCache;
	}
	public void set_oBLCache(IBLCache value)
	{
		m_oBLCache = value;
	}
	public IBLBusinessPolicy get_oBLBusinessPolicy()
	{
		if(m_oBLBusinessPolicy==null){
			m_oBLBusinessPolicy = new CBLBusinessPolicy();
		}
		
		return m_oBLBusinessPolicy;
	}
	public String get_sSAMAccount()
	{
		String result = "";
		
		try {
			
			// The name is resolved once and cached; a failure leaves the field null, so the next
			// call tries again.
			if (m_sSAMAccountName == null)
			{
				// A non-empty REMOTE_USER setting overrides the request identity; a missing or
				// empty one yields "", so the authenticated user is used.
				if (string.op_Equality_Boolean(ReadAppSettings("REMOTE_USER"), ""))
					m_sSAMAccountName = super.get_Context().get_User().get_Identity_IPrincipal().get_Name_IIdentity();
				else
					m_sSAMAccountName = ReadAppSettings("REMOTE_USER");
			}
			
			result = m_sSAMAccountName;
			
		} catch (Exception e) {
			
			Exception tempException = e;
			exception exException = exception.GetException(tempException);
			
			Run.run(exException);
			result = "";
		}
		
		return result;
		
	}
	public void set_sSAMAccount(String value)
	{
		m_sSAMAccountName = value;
	}
	public String get_sADONET()
	{
		String sDSNDB = "";
		String sSQLOLEProvider = "";
		
		try {
			
			sDSNDB = ReadAppSettings("DSNDB");
			sSQLOLEProvider = Convert.ToString("Provider=SQLOLEDB.1;");
			// Strip the OLE DB provider prefix from the configured connection string
			if (string.IndexOf(sDSNDB, sSQLOLEProvider) > -1)
			{
				// Drops as many leading characters as the prefix has (20), so
				// "Provider=SQLOLEDB.1;Data Source=db" becomes "Data Source=db"; the prefix is
				// expected at the start.
				sDSNDB = string.Substring(sDSNDB,string.get_Length(sSQLOLEProvider), (string.get_Length(sDSNDB)) - (string.get_Length(sSQLOLEProvider)));
			}
			
		} catch (Exception e) {
			
			Exception tempException = e;
			exception exException = exception.GetException(tempException);
			
			// On failure the exception is handed to Run.run and an empty connection string is
			// returned.
			Run.run(exException);
			return "";
		}
		
		return sDSNDB;
		
	}
	public String ReadAppSettings(String sKey)
	{
		return ReadAppSettings(sKey,"");
		
	}
	public String ReadAppSettings(String sKey, String sDefaultValue)
	{
		String sValue = "";
		
		sValue = CSettingsFactory.getSettings().get_Item_CAppSettings(sKey);
		
		// A missing, DBNull or empty setting all fall back to sDefaultValue.
		if (IsNull(sValue))
					sValue = sDefaultValue;
			
		return sValue;
		
	}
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
		
		// Finally, any value whose string form is empty also counts as null.
		if (string.op_Equality_Boolean(Objectpeer.ToString(oValue), ""))
		{
			return true;
		}
		
		return false;
		
	}
	
}
