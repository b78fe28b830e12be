package PriroVan.Defs;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import prirovan.utils.SysInfo;

import system.Convert;
import system.Int32;
import system.Objectpeer;
import system.Reflection.Assembly;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

import utils.ByrefPtr;

//******************************************************************************************************************************
///<summary>
///The CDatabaseVersions class keeps the list of database versions supported by this PriroVan version.
/// Each version is described by an internal
/// <c cref="!:CDatabaseVersion">CDatabaseVersion</c>
/// object. The version of an existing database is read from the BAValue column of the BIZAGIINFO table.
/// </summary>
//******************************************************************************************************************************

//Esta clase guarda informacion de las versiones de la base de datos soportadas
//IMPORTANTE: Cuando se lancen las nuevas versiones de base de datos, se debe
//agregar una referencia a la versiones aqui y tener prendido el flag
//IsSupported para que en ciertos ambientes funcione.
public class CDatabaseVersions extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";
	
	//******************************************************************************************************************************
	//Internal class to store supported versions information and status.
	//******************************************************************************************************************************
	public static class CDatabaseVersion extends Objectpeer
	{
		public static final String AN_iNET = "prirovan.defs";
		
		public EPriroVanDBBuild m_ePriroVanDBBuild = new EPriroVanDBBuild();
		public EPriroVanDBBuildSP m_ePriroVanDBBuildSP = new EPriroVanDBBuildSP();
		public boolean m_bIsSupported;
		
		public CDatabaseVersion()
		{
			// A default entry is unsupported until a caller sets the flag.
			m_bIsSupported = false;
		}
		
		public CDatabaseVersion(EPriroVanDBBuild ePriroVanDBBuild, EPriroVanDBBuildSP ePriroVanDBBuildSP, boolean bIsSupported)
		{
			m_bIsSupported = false;
			// The enum arguments are cloned, so each table entry keeps its own copy of the build
			// and service pack values.
			m_ePriroVanDBBuild = (EPriroVanDBBuild)ePriroVanDBBuild.MemberwiseClone();
			m_ePriroVanDBBuildSP = (EPriroVanDBBuildSP)ePriroVanDBBuildSP.MemberwiseClone();
			m_bIsSupported = bIsSupported;
		}
	}
	
	
	//******************************************************************************************************************************
	//
	//Define here the referenced versions of the PriroVan supported version
	//
	//******************************************************************************************************************************
	public static boolean isVersionSupported = false;
	/**
	 * Once this is true, every message-returning overload answers from the cached result and never
	 * reads the database again until Reset is called.
	 */
	public static boolean isVersionChecked = false;
	public static String sCheckVersionMessage;
	
	public static CDatabaseVersion[] PriroVanVersions;
	static
	{
		static_inet();
	}
	static void static_inet()
	{
		isVersionSupported = false;
		isVersionChecked = false;
		
		// The array length must equal the number of entries below; a slot left unset stays null
		// and makes the lookup loops throw when they reach it.
		PriroVanVersions = new CDatabaseVersions.CDatabaseVersion[10];
		// Only build and service pack pairs listed here are ever reported as supported, and the
		// entries appear in the message in this order.
		PriroVanVersions[0] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R9, EPriroVanDBBuildSP.SP0, true);
		PriroVanVersions[1] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R9, EPriroVanDBBuildSP.SP1, true);
		PriroVanVersions[2] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R9, EPriroVanDBBuildSP.SP2, true);
		PriroVanVersions[3] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R9, EPriroVanDBBuildSP.SP3, true);
		PriroVanVersions[4] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R9, EPriroVanDBBuildSP.SP4, true);
		PriroVanVersions[5] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R9, EPriroVanDBBuildSP.SP5, true);
		PriroVanVersions[6] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R9, EPriroVanDBBuildSP.SP6, true);
		PriroVanVersions[7] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R9, EPriroVanDBBuildSP.SP7, true);
		PriroVanVersions[8] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R9_1, EPriroVanDBBuildSP.SP0, true);
		PriroVanVersions[9] = new CDatabaseVersions.CDatabaseVersion(EPriroVanDBBuild.R10, EPriroVanDBBuildSP.SP0, true);
	}
	
	
	//******************************************************************************************************************************
	//<summary>
	//Reinitializes the static variables.
	//</summary>
	//******************************************************************************************************************************
	public static void Reset()
	{
		// Clears only the cached answer and leaves the table and the last message as they are; the
		// next check recomputes both.
		isVersionSupported = false;
		isVersionChecked = false;
	}
	
	//******************************************************************************************************************************
	///<summary>
	/// Checks if the provided BD version is Supported when compared with the LastDBBuild.
	///</summary>
	///<param name="sOutMessage">Result message</param>
	///<returns>true if the BD version is Supported</returns>
	//******************************************************************************************************************************
	public static boolean IsDbVersionSupported(EPriroVanDBBuild ePriroVanDBBuild, EPriroVanDBBuildSP ePriroVanDBBuildSP, String sOutMessage, ByrefPtr refOutMessage)
	{
		boolean isSupported = false;
		boolean result = false;
		
		String spText = "";
		Object[] messageArgs = null;
		
		//If it is already checked, do not do it again
		if (isVersionChecked)
		{
			// The String parameter is passed by value, so the message only reaches the caller
			// through refOutMessage.
			sOutMessage = sCheckVersionMessage;
			result = isVersionSupported;
			refOutMessage.obj = sOutMessage;
			return result;
		}
		
		//Get the supported value
		isSupported = IsDbVersionSupported(ePriroVanDBBuild, ePriroVanDBBuildSP);
		
		//Build the message
		sOutMessage = "";
		if (!isSupported)
		{
			//Build the message
			spText = "";
			// A service pack value of zero adds no suffix, so build 9 with SP0 reads "DbBuild 9"
			// and with SP3 reads "DbBuild 9 Service Pack 3".
			if (ePriroVanDBBuildSP.value__ != EPriroVanDBBuildSP.SP0.value__)
			{
				spText = string.Format(" Service Pack {0}", new Int32((int)ePriroVanDBBuildSP.value__));
			}
			messageArgs = new Object[4];
			messageArgs[0] = new Int32((int)ePriroVanDBBuild.value__);
			messageArgs[1] = spText;
			messageArgs[2] = Assembly.GetExecutingAssembly(CDatabaseVersions.class).GetName().get_Version();
			messageArgs[3] = ListAllDbVersionsSupported();
			sOutMessage = string.Format("PriroVan database version DbBuild {0}{1} is not supported. This PriroVan version ({2}) only supports {3}", messageArgs);
		}
		
		//Save the result
		isVersionChecked = true;
		// The cache is written after the first evaluation, whatever its outcome, so an unsupported
		// answer is also remembered.
		isVersionSupported = isSupported;
		sCheckVersionMessage = sOutMessage;
		
		result = isSupported;
		refOutMessage.obj = sOutMessage;
		return result;
	}
	/**
	 * Accepts raw integers read from storage and checks them against the enum definitions before
	 * doing any lookup.
	 */
	public static boolean IsDbVersionSupported(int iDataBaseDBBuild, int iDataBaseServicePack, String sOutMessage, ByrefPtr refOutMessage)
	{
		boolean isSupported = false;
		boolean result = false;
		
		EPriroVanDBBuild dbBuild = new EPriroVanDBBuild();
		EPriroVanDBBuildSP dbServicePack = new EPriroVanDBBuildSP();
		String spText = "";
		Object[] messageArgs = null;
		
		//If it is already checked, do not do it again
		if (isVersionChecked)
		{
			sOutMessage = sCheckVersionMessage;
			result = isVersionSupported;
			refOutMessage.obj = sOutMessage;
			return result;
		}
		
		//Determine if entire build is defined
		if (system.Enum.IsDefined(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriroVanDBBuild")), new Int32(iDataBaseDBBuild)) && 
				system.Enum.IsDefined(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriroVanDBBuildSP")), new Int32(iDataBaseServicePack)))
		{
			//Parse values to use standar method
			dbBuild = (EPriroVanDBBuild)((EPriroVanDBBuild)SysInfo.unbox("PriroVan.Defs.EPriroVanDBBuild", system.Enum.ToObject(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriroVanDBBuild")), iDataBaseDBBuild))).MemberwiseClone();
			dbServicePack = (EPriroVanDBBuildSP)((EPriroVanDBBuildSP)SysInfo.unbox("PriroVan.Defs.EPriroVanDBBuildSP", system.Enum.ToObject(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriroVanDBBuildSP")), iDataBaseServicePack))).MemberwiseClone();
			ByrefPtr msgRef = new ByrefPtr(sOutMessage);
			// The enum overload is called while isVersionChecked is still false, so it does the
			// real lookup and writes the cache itself, and this method then writes the same result
			// again.
			isSupported = IsDbVersionSupported(dbBuild, dbServicePack, sOutMessage, msgRef);
			sOutMessage = (String)msgRef.obj;
		}
		else
		{
			//If this value is not defined, is not allowed.
			//Build the message
			spText = "";
			// This mirrors the zero test in the enum overload, so the message is formatted the
			// same way for defined and undefined values.
			if (iDataBaseServicePack != Convert.ToInt32(EPriroVanDBBuildSP.SP0))
			{
				spText = string.Format(" Service Pack {0}", new Int32(iDataBaseServicePack));
			}
			
			isSupported = false;
			messageArgs = new Object[4];
			messageArgs[0] = new Int32(iDataBaseDBBuild);
			messageArgs[1] = spText;
			messageArgs[2] = Assembly.GetExecutingAssembly(CDatabaseVersions.class).GetName().get_Version();
			messageArgs[3] = ListAllDbVersionsSupported();
			sOutMessage = string.Format("PriroVan database version DbBuild {0}{1} is not supported. This PriroVan version ({2}) only supports {3}", messageArgs);
		}
		
		//Save the result
		isVersionChecked = true;
		isVersionSupported = isSupported;
		sCheckVersionMessage = sOutMessage;
		
		result = isSupported;
		refOutMessage.obj = sOutMessage;
		return result;
	}
	
	//******************************************************************************************************************************
	///<summary>
	/// Checks if the provided BD version is Supported when compared with the LastDBBuild.
	///</summary>
	///<param name="dpDataProvider">An instance of the data provider interface</param>
	///<param name="sOutMessage">Result message</param>
	///<returns>true if the BD version is Supported</returns>
	//******************************************************************************************************************************
	public static boolean IsDbVersionSupported(IDataProvider dpDataProvider, String sOutMessage, ByrefPtr refOutMessage)
	{
		boolean isSupported = false;
		boolean result = false;
		
		int dataBaseBuild = 0;
		int dataBaseServicePack = 0;
		int unicodeEnabled = 0;
		int countSP = 0;
		exception exc = null;

	      //Initiate temporal values
		  isSupported = false;
	      // The value -1 marks "not read"; if any query fails, the build stays -1 and the version
	      // lookup below is skipped.
	      dataBaseBuild = -1;
	      dataBaseServicePack = -1;
	      unicodeEnabled = 0;
	      sOutMessage = "";
	      
	      //If it is already checked, do not do it again
	      if (isVersionChecked)
	      {
	    	  sOutMessage = sCheckVersionMessage;
	    	  result = isVersionSupported;
			  refOutMessage.obj = sOutMessage;
	    	  return result;
	      }
	      
	      //Try to get the dbBuild of the selected database
	      try
	      {
	    	  //Get the DBBuild
	    	  dataBaseBuild = Convert.ToInt32(dpDataProvider.RunQueryScalar_IDataProvider("SELECT BAValue FROM BIZAGIINFO WHERE BAInfo='Build'"));
	    	  
	    	  //Get the UnicodeSupport information for build 9 or greater
	    	  if (dataBaseBuild >= Convert.ToInt32(EPriroVanDBBuild.R9))
	    	  {
	    		  unicodeEnabled = Convert.ToInt32(dpDataProvider.RunQueryScalar_IDataProvider("SELECT BAValue FROM BIZAGIINFO WHERE BAInfo='UnicodeSupport'"));
	    	  }
	    	  
	    	  //Verify if Service pack value is already loaded
	    	  countSP = Convert.ToInt32(dpDataProvider.RunQueryScalar_IDataProvider("SELECT count(*) FROM BIZAGIINFO WHERE BAInfo='SP'"));
	    	  
	    	  //If there are no rows, by default the Service pack is SP0, otherwise get the SP
	    	  if (countSP == 0)
	    	  {
	    		  dataBaseServicePack = 0;
	    	  }
	    	  else
	    	  {
	    		  dataBaseServicePack = Convert.ToInt32(dpDataProvider.RunQueryScalar_IDataProvider("SELECT BAValue FROM BIZAGIINFO WHERE BAInfo='SP'"));
	    	  }
	         
	      }
	      catch (Exception e)
	      {
	    	  exc = exception.GetException(e);
	    	  isSupported = false;
	    	  // The arguments are placed with {1} as the data source and {0} as the catalog, so
	    	  // the text reads as "source.catalog".
	    	  sOutMessage = string.Format("Unable to found DbBuild version in database {1}.{0}. {2}", CConfiguration.GetDSNProperty(dpDataProvider.get_ConnectionString_IDataProvider(),"Initial Catalog") , CConfiguration.GetDSNProperty(dpDataProvider.get_ConnectionString_IDataProvider(),"Data Source") , exc.get_Message());
	      }
	      
	      //If version is detected, confirm if it is supported
	      if ((dataBaseBuild != -1) && (dataBaseServicePack != -1))
	      {
	          ByrefPtr msgRef = new ByrefPtr(sOutMessage);
			  isSupported = IsDbVersionSupported(dataBaseBuild, dataBaseServicePack, sOutMessage, msgRef);
	          sOutMessage = (String)msgRef.obj;
	      }
	      
	      //Save the result
	      isVersionChecked = true;
	      isVersionSupported = isSupported;
	      sCheckVersionMessage = sOutMessage;
	      
	      result = isSupported;
	      refOutMessage.obj = sOutMessage;
	      return result;
	   }

	
	//******************************************************************************************************************************
	///<summary>
	/// Checks if the configured BD version is Supported when compared with the LastDBBuild.
	///</summary>
	///<param name="sOutMessage">Result message</param>
	///<returns>true if the BD version is Supported</returns>
	//******************************************************************************************************************************
	public static boolean IsDbVersionSupported(String sOutMessage, ByrefPtr refOutMessage)
	{
		boolean isSupported = false;
		boolean result = false;
		
		IDataProvider db = null;
		exception exc = null;

	      //Initiate temporal values
	      isSupported = false;
	      db = null;
	      sOutMessage = "";
	      
	      //If it is already checked, do not do it again
	      if (isVersionChecked)
	      {
	    	  sOutMessage = sCheckVersionMessage;
	    	  result = isVersionSupported;
			  refOutMessage.obj = sOutMessage;
	    	  return result;
	      }
	      
	      //Try to create the provider.
	      try
	      {
	    	  // If creation throws, db stays null and the cached answer becomes false with the
	    	  // configuration message.
	    	  db = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	      }
	      catch (Exception e)
	      {
	    	  exc = exception.GetException(e);
	    	  isSupported = false;
	    	  sOutMessage = string.Format("Unable to found database configuration PROVIDERTYPE: '{1}', DSNDB: '{0}'. {2}", CConfiguration.GetDSNProperty(CConfiguration.get_ConnString(),"Initial Catalog") , CConfiguration.GetDSNProperty(CConfiguration.get_ConnString(),"Data Source") , exc.get_Message());
	      }
	      
	      //Verify that the connection is valid, and release the connection.
	      if (db != null)
	      {
	          ByrefPtr msgRef = new ByrefPtr(sOutMessage);
			  isSupported = IsDbVersionSupported(db, sOutMessage, msgRef);
	          sOutMessage = (String)msgRef.obj;
	          // The dispose call is reached only when the nested check returns normally; an
	          // exception thrown inside that check skips it.
	          db.Dispose_IDisposable();
	      }
	      
	      //Save the result
	      isVersionChecked = true;
	      isVersionSupported = isSupported;
	      sCheckVersionMessage = sOutMessage;
	      
	      result = isSupported;
	      refOutMessage.obj = sOutMessage;
	      return result;
	   }

	//******************************************************************************************************************************
	///<summary>
	/// Checks if the provided BD version is Supported when compared with the LastDBBuild.
	///</summary>
	///<param name="ePriroVanDBBuildSP">The Confronted DBBuildSP.</param>
	///<param name="ePriroVanDBBuild">The Confronted DBBuild.</param>
	///<returns>true if the BD version is Supported</returns>
	//******************************************************************************************************************************
	public static boolean IsDbVersionSupported(EPriroVanDBBuild ePriroVanDBBuild, EPriroVanDBBuildSP ePriroVanDBBuildSP)
	{
		boolean supported = false;
		
		CDatabaseVersion match = null;
		CDatabaseVersion version = null;
		CDatabaseVersion[] versions = null;
		int i = 0;
		match = null;
		versions = PriroVanVersions;
		
		//Search for the requested version
		for (i = 0; i < versions.length; i++)
		{
			version = versions[i];
			if ((Objectpeer.op_Equals(version.m_ePriroVanDBBuild, ePriroVanDBBuild)) && (Objectpeer.op_Equals(version.m_ePriroVanDBBuildSP, ePriroVanDBBuildSP)))
			{
				match = version;
				break;
			}
		}
		
		//If present, return supported status
		if (match != null)
		{
			supported = match.m_bIsSupported;
		}
		else
		{
			supported = false;
		}
		
		return supported;
	}
	
	//******************************************************************************************************************************
	///<summary>
	/// Gets a comma-separated list all supported DbBuild+DbBuildSP values.
	///</summary>
	//******************************************************************************************************************************
	public static String ListAllDbVersionsSupported()
	{
		String response = "";
		String sepText = "";
		String spText = "";
		
		CDatabaseVersion version = null;
		CDatabaseVersion[] versions = null;
		int i = 0;
		
		response = "";
		versions = PriroVanVersions;
		for (i = 0; i < versions.length; i++)
		{
			version = versions[i];
			
			if (version.m_bIsSupported)
			{
				sepText = "";
				// A separator is added only after the first listed entry, so the text never starts
				// with a comma.
				if (string.get_Length(response) > 0)
				{
					sepText = ", ";
				}
				spText = "";
				if (version.m_ePriroVanDBBuildSP.value__ != EPriroVanDBBuildSP.SP0.value__)
				{
					spText = string.Format(" SP{0}", new Int32((int)version.m_ePriroVanDBBuildSP.value__));
				}
				response = string.Concat(response, string.Format("{0}DbBuild{1}{2}", sepText, new Int32((int)version.m_ePriroVanDBBuild.value__), spText));
			}
		}
		
		return response;
	}
}
