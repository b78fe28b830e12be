package Vision.DA;

import Vision.Defs.EDBAuthenticationType;
import Vision.Defs.EProviderType;
import Vision.Defs.EProviderTypeNames;
import Vision.Settings.CAppSettings;
import Vision.Settings.CSettingsFactory;

import system.ApplicationException;
import system.Collections.Specialized.NameValueCollection;
import system.Objectpeer;
import system.string;

public class CConfiguration extends Objectpeer
{



	static
	{
		static_inet();
	}

	/** 
	 Default configuration initializer, uses SettingsFactory to obtain default parameters
	*/
	public CConfiguration()
	{

		// The default constructor reads PROVIDERTYPE from settings on every construction, while
		// the connection string comes from the static cache.
		m_eProviderType = (EProviderType) get_ProviderType().MemberwiseClone();
		m_sConnectionString = get_ConnString();

	}

	/** 
	 When the Corresponding Type is not in the native providers list, you must provide the typeEnum 
     and the connection string info with the next DSN style (Key=Value; Key2=Value2 ... )
	 @param Type The custom type to be passed to the DP
	 @param sConnString 
	*/
	public CConfiguration(EProviderType Type, String sConnString)
	{
		m_eProviderType = (EProviderType) Type.MemberwiseClone();
		m_sConnectionString = DecryptConnectionStringPassword(sConnString);
	}

	/** 
	 The initial configuration given by
	 @param sProviderType The Name os the provider requested 
	 @param sConnString The initial ConnectionString (without any encryption needed)
	*/
	public CConfiguration(String sProviderType, String sConnString)
	{

		m_eProviderType = (EProviderType) EProviderTypeNames.GetProviderTypeByName(sProviderType).MemberwiseClone();
		m_sConnectionString = DecryptConnectionStringPassword(sConnString);
	}

	/** 
	 Initialize a full copy of the old configuration passed as parameter
	 @param oObj 
	*/
	public CConfiguration(CConfiguration oObj)
	{
		m_eProviderType = (EProviderType) oObj.m_eProviderType.MemberwiseClone();
		// Strings are immutable, so sharing the reference is enough; only the provider type needs
		// cloning.
		m_sConnectionString = oObj.m_sConnectionString;
	}

	/** 
	 The member to hold ConnectionString
	*/
	public String m_sConnectionString;

	public static String get_ConnString()
	{
		String sResp = "";

		// The connection string is read from settings and decrypted only once; Reset clears the
		// cache.
		if (m_sCachedConnectionString == null)
		{
			if (CSettingsFactory.getSettings().get_Item_CAppSettings("DSNDB") == null)
			{
				 // A missing DSNDB setting is an error rather than an empty connection string.
				 throw new ApplicationException("CConfiguration - Connection string not found in application settings.");
				
			}
			else
			{
				m_sCachedConnectionString = DecryptConnectionStringPassword(CSettingsFactory.getSettings().get_Item_CAppSettings("DSNDB"));
			}
		}
		sResp = m_sCachedConnectionString;

		return sResp;
	}

	public static EProviderType get_ProviderType()
	{
		return (EProviderType) EProviderTypeNames.GetProviderTypeByName(CSettingsFactory.getSettings().get_Item_CAppSettings("PROVIDERTYPE")).MemberwiseClone();
	}

	/** 
	 The member to hold the ProviderType, this one is initialized once but is mantained for a better 
     uniformity with get_CustomConnectionString.
	*/
	public EProviderType m_eProviderType = new EProviderType();

	/** 
	 To get the ProviderType, internally m_eProviderType is a clone of the AppSettings provider type static info 
	*/
	public EProviderType get_CustomProviderType()
	{
		return (EProviderType) m_eProviderType.MemberwiseClone();
	}

	/** 
	 We had initialized the m_sConnectionString with the AppSettings DSN Provider connection string. Internally 
     this one is a value type (string) clonned.
	*/
	public String get_CustomConnectionString()
	{
		return m_sConnectionString;
	}

	/** 
	 To get the DSN Securely Storaged User property
	*/
	public String get_Username()
	{
		return GetDSNProperty(m_sConnectionString, "User ID");
	}

	/** 
	 To get the DSN Securely Storaged Password property
	*/
	public String get_Password()
	{
		return GetDSNProperty(m_sConnectionString, "Password");
	}

	/** 
	 To get the DSN Securely Storaged Database Catalog property
	*/
	public String get_Database()
	{
		return GetDSNProperty(m_sConnectionString, "Initial Catalog");
	}

	/** 
	 To get the DSN Securely Storaged Server Source property
	*/
	public String get_Server()
	{
		return GetDSNProperty(m_sConnectionString, "Data Source");
	}

	/** 
	 To get the Database authentication type.<br>
     DB Auth or Windows Auth (with the current session trusted connection)
	*/
	public EDBAuthenticationType get_DBAuthenticationType()
	{
		EDBAuthenticationType eResp = new EDBAuthenticationType();
		String sIntegratedSecurity = "";
		//Default value
		eResp = (EDBAuthenticationType) EDBAuthenticationType.Undefined.MemberwiseClone();

		// Provider value 5 returns before any connection-string parsing.
		if (m_eProviderType.value__ == EProviderType.Oracle.value__)
		{
			// This provider always uses database authentication
			EDBAuthenticationType eResult = new EDBAuthenticationType();
			eResult = (EDBAuthenticationType) EDBAuthenticationType.Oracle_DBAuth.MemberwiseClone();
			return eResult;
		}

		// For provider values 2 and 1, any Integrated Security value other than empty, "false" or
		// "no" selects Windows authentication.
		if (m_eProviderType.value__ == EProviderType.MSOleDb.value__ || m_eProviderType.value__ == EProviderType.MSSqlClient.value__)
		{
			sIntegratedSecurity = GetDSNProperty(m_sConnectionString, "Integrated Security");
			if (string.get_Length(sIntegratedSecurity)==0 || sIntegratedSecurity.trim().equalsIgnoreCase("false") || sIntegratedSecurity.trim().equalsIgnoreCase("no"))
			{
				eResp = (EDBAuthenticationType) EDBAuthenticationType.SqlServer_DBAuth.MemberwiseClone();
			}
			else
			{
				eResp = (EDBAuthenticationType) EDBAuthenticationType.SqlServer_WinAuth.MemberwiseClone();
			}
		}


	 // Any provider other than 5, 2 or 1 returns Undefined.
	 return (EDBAuthenticationType) eResp.MemberwiseClone();
	}

	/** 
	 Simple function to obtain a DSN property value from the given sDSN with its specified Key
	 @param sDSN The complete sDSN passed as parameter
	 @param sProperty Is the Property (key) that will be searched and retrieved
	*/
	public static String GetDSNProperty(String sDSN, String sProperty)
	{
		String sValue = "";
		String sDSNUp = "";
		int iPos = 0;
		int iPosBegin = 0;
		int iPosEnd = 0;

		sValue = "";
		//fast - but upper cases affect quality
		sDSNUp = string.ToUpper(sDSN);
		// The search is case-insensitive. Because it matches the key text anywhere, "ID=" would
		// also match inside "User ID=".
		iPos = string.IndexOf(sDSNUp, string.Concat(string.ToUpper(sProperty) , "="));
		if (iPos >= 0)
		{
			// The value starts right after the first '=' at or after the match.
			iPosBegin = string.IndexOf(sDSNUp, "=", iPos) + 1;
			iPosEnd = string.IndexOf(sDSNUp, ";", iPosBegin);
			// A value that runs to the end of the string without a trailing ';' falls to the else
			// branch.
			if (iPosEnd>0)
			{
				//We are not in the last propertym the property is between a key and a ; marker
				sValue = string.Substring(sDSN, iPosBegin, iPosEnd - iPosBegin);
			}
			else
			{
				//We are in the last property because we are working with a PosEnd = -1 or a "" value, this next question
				//guarantees that we are not in the next case: (iPosBegin == len) the last property has an empty value
				if (iPosBegin < string.get_Length(sDSN))
				{
					sValue = string.Substring(sDSN, iPosBegin);
				}
				//This above logic tries to avoid two types of error Length -Begin -1, and the invalid argument case Start > Length
			}
		}
		return sValue;
	}

	/** 
	 Get all the properties of a specific connection string.
	 @param sDSN The complete sDSN passed as parameter
	*/
	public static NameValueCollection GetAllDSNProperties(String sDSN)
	{
		NameValueCollection nvcProps = null;

		// All the properties in a composed format key=value separed use separator. i.e.: "key1=value1;key2=value2"
		String[] asStrs = null;
		int i = 0;
		int n = 0;
		char[] acSeparators = null;

		nvcProps = new NameValueCollection();

		acSeparators = new char[1];
		acSeparators[0] = ';';
		asStrs = string.Split(sDSN, acSeparators);

		i = 0;
		// Each piece is split at its first '='. A piece without '=' is dropped, and any later '='
		// stays in the value.
		n = asStrs.length;
		for (;i < n ;i++)
		{
			// the key is before the first '=' (surrounding spaces removed), the value after it
			int iEq = asStrs[i].indexOf('=');
			if (iEq >= 0)
			{
				nvcProps.Add(asStrs[i].substring(0, iEq).trim(), asStrs[i].substring(iEq + 1));
			}
		}

		return nvcProps;
	}

	/** 
	 Simple function to obtain all the DSN properties but the standards (i.e.: 
     User ID, password, Initial Catalog and Data Source as a valid connection string (end separator included). 
     An empty string if there are none.
	 @param sDSN 
	*/
	public static String GetCustomProviderProps(String sDSN)
	{
		String sCustomProps = null;
		NameValueCollection nvcProps = null;
		String[] asCommonProps = null;
		String[] asPairs = null;
		String[] asDefaults = null;
		String[] asLoop = null;
		String sCommonProps = "";
		String sResp = "";
		int i = 0;
		int iLoop = 0;

		nvcProps = GetAllDSNProperties(sDSN);
		asDefaults = new String[4];
		asDefaults[0] = "User ID";
		asDefaults[1] = "Password";
		asDefaults[2] = "Data Source";
		asDefaults[3] = "Initial Catalog";
		asCommonProps = asDefaults;

		// After we have the custom properties, we need return them in the composed format key=value separed using separator.
		asLoop = asCommonProps;
		for (iLoop = 0; iLoop < asLoop.length; iLoop++)
		{
			sCommonProps = asLoop[iLoop];
			// Only these four exact key spellings are removed; any other spelling or casing is
			// kept as a custom property.
			nvcProps.Remove(sCommonProps);
		}

		asPairs = new String[nvcProps.get_Count()];
		for (i = 0; i < nvcProps.get_Count(); i++)
		{
			asPairs[i] = string.Concat(nvcProps.GetKey(i), "=", nvcProps.get_Item(i));
		}
		sResp = string.Join(";", asPairs);    // It will be empty (String.EMPTY) if there are no custom properties
		if (sResp != null && string.get_Length(sResp) > 0)
		{
			// A non-empty result always ends with ';', so it can be placed in front of another
			// connection string.
			sCustomProps = string.Concat(sResp, ";");
		}
		else
		{
			sCustomProps = "";
		}
		return sCustomProps;
	}

	/** 
	 Reset the default (static) provider (cached connection string). Just call this method after all access 
     layer objects have been disposed to force reloading of configuration. Requires an administrative, 
     infrequent action.
	*/
	public static void Reset()
	{
		// Clears the shared default data provider too, so the next use builds it again from the
		// reloaded configuration.
		CDAUtil.set_DefaultDP((IDataProvider) null);
		m_sCachedConnectionString = null;    // Needed for CConfiguration
	}

	/** 
	 Simple function to decrypt a password field (if exists) in the connection string passed as parameter.
	 @param sConnStr A connection string in the DSN format
	*/
	public static String DecryptConnectionStringPassword(String sConnStr)
	{
		String sPasswordKey = "";
		String sPasswordValue = "";

		sPasswordKey = "Password";
		sPasswordValue = GetDSNProperty(sConnStr, sPasswordKey);
		if (sPasswordValue == null || string.get_Length(sPasswordValue) == 0)
		{
			// There is nothing to do
			return sConnStr;
		}

		if (CAppSettings.IsEncrypted(sPasswordValue))
		{
			// Only the exact "Password=" text is replaced. A key written in another case is still
			// found by GetDSNProperty, but Replace does not change it, so the string comes back
			// unchanged.
			return string.Replace(sConnStr, string.Concat(sPasswordKey, "=", sPasswordValue), string.Concat(sPasswordKey, "=", CAppSettings.DecryptString(sPasswordValue)));
		}
		return sConnStr;
	}

	/** 
	 Simple function to encrypt a password field (if exists) in the connection string passed as parameter.
	 @param sConnStr A connection string in the DSN format
	*/
	public static String EncryptConnectionStringPassword(String sConnStr)
	{
		String sPasswordKey = "";
		String sPasswordValue = "";

		sPasswordKey = "Password";
		sPasswordValue = GetDSNProperty(sConnStr, sPasswordKey);
		if (sPasswordValue == null || string.get_Length(sPasswordValue) == 0)
		{
			// There is nothing to do
			return sConnStr;
		}

		if (!CAppSettings.IsEncrypted(sPasswordValue))
		{
			// An already encrypted password is left as it is, so calling this twice does not
			// encrypt the value twice.
			return string.Replace(sConnStr, string.Concat(sPasswordKey, "=", sPasswordValue), string.Concat(sPasswordKey, "=", CAppSettings.EncryptString(sPasswordValue)));
		}
		return sConnStr;
	}

	public static final String AN_iNET = "vision.da";

	public static String m_sCachedConnectionString;

	static void static_inet()
	{
		m_sCachedConnectionString = null;
	}
}
