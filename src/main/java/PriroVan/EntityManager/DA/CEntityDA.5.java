package PriroVan.EntityManager.DA;

import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityLogType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Defs.InstanceVirtualStatus;
import PriroVan.EntityManager.CAttribData;
import PriroVan.Log.CEntityLog;
import Vision.DA.CDAUtil;
import Vision.DA.CKeyGenerator;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

// Data-access helpers that log entity updates and deletes, run entity insert, delete
// and status statements, and read entity, provider and attribute metadata.
public class CEntityDA extends Objectpeer implements IDisposable
{
	public static void LogUpdateEntity(String sKeyColumn, Object oKeyValue, hashtable htUpdateCols, int idEntity, int idWorkitem, int idUser, boolean bDisabledChange, boolean bNewDisabled)
	{
		arrayList sbLogList = null;
		CEntityLog entityLog = null;

		IDictionaryEnumerator oAttribEnum = null;
		DictionaryEntry oAttrib = new DictionaryEntry(); 
		CAttribData attData = null;
		String sUpdateColumn = "";

		sbLogList = new arrayList(htUpdateCols.get_Count());

		if (!CheckForSaveLog(idWorkitem, idUser))
		{
			return;
		}

		// Run first query
		entityLog = RunEntityLogClause(idEntity, oKeyValue, idWorkitem, idUser, EntityLogType.Update, bDisabledChange, bNewDisabled);

		// Iterate over attributes data for logging
		oAttribEnum = htUpdateCols.GetEnumerator();
		while (oAttribEnum.MoveNext_IEnumerator())
		{
			oAttrib = (DictionaryEntry)((DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", 
					oAttribEnum.get_Current_IEnumerator()))).MemberwiseClone();
			attData = (CAttribData)((CAttribData)oAttrib.get_Value());
			sUpdateColumn = Objectpeer.ToString(oAttrib.get_Key());

			if (!(string.op_Inequality_Boolean(sUpdateColumn, sKeyColumn)))
			{
				continue;
			}


			RunAttribLogClause(attData.get_Id(), attData.get_Value(), entityLog);
		}
	}

	public static boolean DeleteEntity(String sEntSource, String sKeyColumn, 
			String sEntityKeySource, String[] arrsKeyColumns, Object oKeyValue, 
			CAttribData[] arrKeyAttribsData, EntityKeyType eKeyType)
	{
		IDataProvider m_oDataProvider = null;
		system.Text.StringBuilder sbSQL = null;
		boolean bDeleted = false;

		m_oDataProvider = getDataProvider();

		try
		{
			// Opening statement block
			sbSQL = new system.Text.StringBuilder();
			Run.run(sbSQL.Append(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("BeginStatementBlock")));

			// Build the query
			Run.run(sbSQL.Append("DELETE FROM "));
			Run.run(sbSQL.Append(m_oDataProvider.GetQuotedName_IDataProvider(sEntSource)));
			Run.run(sbSQL.Append(" WHERE "));

			// Filter by the single key column unless the key type is 4 (entity key columns)
			if (eKeyType.value__ != 4L)
			{
				Run.run(sbSQL.Append(sKeyColumn));
				Run.run(sbSQL.Append(string.Concat("= @", sKeyColumn)));

				AddKeyColumnParameter(m_oDataProvider, string.Concat("@", sKeyColumn), oKeyValue, eKeyType);
			}
			else
			{
				AddEntityKeyWhereClauses(m_oDataProvider, sbSQL, sEntSource, arrsKeyColumns, arrKeyAttribsData);
			}

			Run.run(sbSQL.Append(" ; "));

			if (eKeyType.value__ == 4L)
			{
				Run.run(sbSQL.Append(" DELETE FROM "));
				Run.run(sbSQL.Append(sEntityKeySource));
				Run.run(sbSQL.Append(" WHERE "));
				Run.run(sbSQL.Append(sKeyColumn));
				Run.run(sbSQL.Append(string.Concat("= @", sKeyColumn)));

				AddKeyColumnParameter(m_oDataProvider, string.Concat("@", sKeyColumn), oKeyValue, eKeyType);
				Run.run(sbSQL.Append(" ; "));
			}

			// Closing statement block
			Run.run(sbSQL.Append(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("EndStatementBlock")));

			// Run the query
			m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
			bDeleted = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		return bDeleted;
	}

	public static void LogDeleteEntity(String sKeyColumn, Object oKeyValue, int idEntity, int idWorkitem, int idUser, hashtable htDeleteCols)
	{
		CEntityLog entityLog = null;

		IDictionaryEnumerator oAttribEnum = null;
		DictionaryEntry oAttrib = new DictionaryEntry(); 

		CAttribData attData = null;

		if (!CheckForSaveLog(idWorkitem, idUser))
		{
			return;
		}

		// Run first query
		entityLog = RunEntityLogClause(idEntity, oKeyValue, idWorkitem, idUser, EntityLogType.Delete, false, false);

		// Iterate over attributes data for logging
		oAttribEnum = htDeleteCols.GetEnumerator();
		while (oAttribEnum.MoveNext_IEnumerator())
		{
			oAttrib = (DictionaryEntry)((DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", 
					oAttribEnum.get_Current_IEnumerator()))).MemberwiseClone();
			attData = (CAttribData)((CAttribData)oAttrib.get_Value());

			if (!string.op_Inequality_Boolean(Objectpeer.ToString(oAttrib.get_Key()), sKeyColumn))
			{
				continue;
			}
			RunAttribLogClause(attData.get_Id(), attData.get_Value(), entityLog);
		}
	}

	public static Object AddEntityKeyInfo(String sEntName, String sEntSource, 
			String sEntSurrogateKey, String sEntityKeySource, String[] arrsKeyColumns, 
			Object[] arrKeyValues, DateTime dtInstanceCacheDate)
	{
		system.Text.StringBuilder sbSQL = null;

		String[] arrsKeyValues = null;
		int iKeyValueIdx = 0;

		Object idEntityKey = null;
		int iValue = 0;
		Object keyValue = null;

		IDataProvider m_oDataProvider = null;
		int m_key = 0;
		Object[] arrValues = null;
		sbSQL = new system.Text.StringBuilder();

		arrsKeyValues = new String[arrKeyValues.length];
		iKeyValueIdx = 0;

		// Get Entity key values to insert
		arrValues = arrKeyValues;
		for (iValue = 0; iValue < arrValues.length; iValue++)
		{
			keyValue = arrValues[iValue];
			// Get the proper value
			arrsKeyValues[iKeyValueIdx++] = CDAUtil.GetQuotedValue(keyValue);
		}

		// Get New Entity Key value
		m_key = CKeyGenerator.getKey(sEntName);

		// Generate the query to add the EntityKey record
		Run.run(sbSQL.Append("INSERT INTO "));
		Run.run(sbSQL.Append(sEntityKeySource));
		Run.run(sbSQL.Append(" ( "));
		sbSQL.Append(sEntSurrogateKey + ",");
		Run.run(sbSQL.Append(string.Join(",", arrsKeyColumns)));
		Run.run(sbSQL.Append(","));
		Run.run(sbSQL.Append("BAInstanceCacheDate"));
		Run.run(sbSQL.Append(" ) VALUES ( "));
		sbSQL.Append(m_key + ",");
		Run.run(sbSQL.Append(string.Join(",", arrsKeyValues)));
		Run.run(sbSQL.Append(",?)"));
		// Run the query to add the EntityKey record
		m_oDataProvider = getDataProvider();

		// Add the instance cache date parameter
		m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.DateTime, 8, dtInstanceCacheDate);

		try
		{
			m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
			idEntityKey = m_key;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		return idEntityKey;
	}

	public static void UpdatInstanceVirtualStatus(String sEntSource, String sKeyColumn, Object
			oKeyValue, String sEntityKeySource, InstanceVirtualStatus eStatus)
	{
		String sQuery = "";
		IDataProvider m_oDataProvider = null;
		Object[] arrFormatArgs = null;
		arrFormatArgs = (Object[])new Object[6];

		arrFormatArgs[0] = sEntityKeySource;
		arrFormatArgs[1] = "BAInstanceVirtualState";
		arrFormatArgs[2] = new Int32((int)eStatus.value__);
		arrFormatArgs[3] = sKeyColumn;
		arrFormatArgs[4] = CDAUtil.GetQuotedValue(oKeyValue);

		sQuery = string.Format("UPDATE {0} SET {1} = {2} WHERE {3} = {4}", arrFormatArgs);
		// Update the virtual status for the given record

		m_oDataProvider = getDataProvider();

		try
		{
			m_oDataProvider.RunQuery_IDataProvider(sQuery);
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}

	public static DataTable GetEntityMetaData(int idEntity, boolean bGetMetadata)
	{
		String sEntityPrefix = null;
		String sEntityExPrefix = null;
		String sAssemblyPrefix = null;
		String sAssemblyClassPrefix = null;
		String sSystemPrefix = null;
		String sProviderPrefix = null;

		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		DataTable dtEntity = null;
		Object[] arrFormatArgs = null;
		arrFormatArgs = (Object[])new Object[6];

		if (!bGetMetadata)
		{
			sEntityPrefix = "NULL AS ";
		}
		else
		{
			sEntityPrefix = "ENTITY.";
		}

		arrFormatArgs[0] = sEntityPrefix;

		if (!bGetMetadata)
		{
			sEntityExPrefix = "NULL AS ";
		}
		else
		{
			sEntityExPrefix = "ENTITYEX.";
		}

		arrFormatArgs[1] = sEntityExPrefix;

		if (!bGetMetadata)
		{
			sAssemblyPrefix = "NULL AS ";
		}
		else
		{
			sAssemblyPrefix = "ASSEMBLY.";
		}

		arrFormatArgs[2] = sAssemblyPrefix;

		if (!bGetMetadata)
		{
			sAssemblyClassPrefix = "NULL AS ";
		}
		else
		{
			sAssemblyClassPrefix = "ASSEMBLYCLASS.";
		}

		arrFormatArgs[3] = sAssemblyClassPrefix;

		if (!bGetMetadata)
		{
			sSystemPrefix = "NULL AS ";
		}
		else
		{
			sSystemPrefix = "SYSTEM.";
		}

		arrFormatArgs[4] = sSystemPrefix;

		if (!bGetMetadata)
		{
			sProviderPrefix = "NULL AS ";
		}
		else
		{
			sProviderPrefix = "PROVIDER.";
		}

		arrFormatArgs[5] = sProviderPrefix;

		sSQL = string.Format("SELECT ENTITY.idEnt, ENTITY.entName, ENTITY.entDisplayName, " + "ENTITY.entDescription, ENTITY.entType, ENTITY.entEKSrc, ENTITY.entSrc, ENTITY.entSrcType, " + "ENTITY.entSurrogateKey, ENTITY.idParentEnt, ENTITY.entDisplayAttrib, ENTITY.entAdministrable, " + "ENTITY.entLogged, ENTITY.entContentType, ENTITY.entEKSrc, " + "{0}entSrcCacheTimeOut, {0}entSrcGlobalTimeOut, {0}idSrcAssembly, {0}idSrcClass, {1}entXML, ENTITY.idDisplayForm, " + "ENTITY.idEditForm, ENTITY.idAddForm, ENTITY.allowDelete, ENTITY.entReplicated, " + "ENTITY.idSrcReplication, {2}AssemblyName, {3}FullClassName, {3}ClassName, " + "ENTITY.entExtSrc, {4}SystemName, {4}idSystem, {5}ProviderName, {5}idProvider " + "FROM ENTITY ", arrFormatArgs);

		// Append joins if entity metadata must be returned
		if (bGetMetadata)
		{
			sSQL = string.Concat(sSQL, " LEFT OUTER JOIN ENTITYEX ON ENTITY.idEnt = " + "ENTITYEX.idEnt LEFT OUTER JOIN ASSEMBLY ON ENTITY.idSrcAssembly = " + "ASSEMBLY.idAssembly  LEFT OUTER JOIN ASSEMBLYCLASS ON ENTITY.idSrcClass = " + "ASSEMBLYCLASS.idClass  LEFT OUTER JOIN SYSTEM ON ENTITY.idSrcSystem = " + "SYSTEM.idSystem  LEFT OUTER JOIN PROVIDER ON ENTITY.idSrcProvider = " + "PROVIDER.idProvider ");
		}

		// Append filter clause
		sSQL = string.Concat(sSQL, " WHERE ENTITY.idEnt = ", Int32.ToString(idEntity));


		m_oDataProvider = getDataProvider();
		try
		{
			dtEntity = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYDATA").get_Tables().get_Item("ENTITYDATA");
			return dtEntity;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}

	}

	public static DataTable GetProviderMetaData(int idProvider)
	{
		String sSQL;
		IDataProvider m_oDataProvider = getDataProvider();

		try
		{
			int idCurrentEnv;
			if (CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.DEVELOPMENT.value__)
			{
				idCurrentEnv = 1;
			}
			else
			{
				idCurrentEnv = 2;
			}
			sSQL = string.Concat("SELECT PROVIDER.ProviderName, ASSEMBLY.AssemblyName, ASSEMBLYCLASS.FullClassName, " 
					+ "PROVIDER.idSrcClass, PROVIDER.idSrcAssembly, BAENVPARAMVALUEPROVIDER.paramValue AS MetadataXML " 
					+ "FROM PROVIDER LEFT OUTER JOIN ASSEMBLY ON PROVIDER.idSrcAssembly = ASSEMBLY.idAssembly " 
					+ "LEFT OUTER JOIN ASSEMBLYCLASS ON PROVIDER.idSrcClass = ASSEMBLYCLASS.idClass " 
					+ "LEFT OUTER JOIN BAENVPARAMVALUEPROVIDER ON PROVIDER.idProvider = BAENVPARAMVALUEPROVIDER.idProvider " 
					+ "LEFT OUTER JOIN BAENVPARAMPROVIDER ON BAENVPARAMVALUEPROVIDER.idEnvParamProvider = BAENVPARAMPROVIDER.idEnvParamProvider " 
					+ "WHERE PROVIDER.idProvider = ", Int32.ToString(idProvider), " AND BAENVPARAMPROVIDER.paramName = 'MetadataXML' " 
					+ " AND BAENVPARAMVALUEPROVIDER.idBAEnvironment = ", Int32.ToString(idCurrentEnv));

			// Run the query and return the result
			DataTable dtProvider = m_oDataProvider.RunQuery_IDataProvider(sSQL, "PROVIDERDATA").get_Tables().get_Item("PROVIDERDATA");
			return dtProvider;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}

	public static EntitySourceType GetEntityType(int idEntity)
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		Object entSrcType = null;
		EntitySourceType entityType = new EntitySourceType();

		// Build the query to return entity type
		sSQL = string.Concat("SELECT entSrcType FROM ENTITY WHERE idEnt = ", Int32.ToString(idEntity));

		// Open the data provider
		m_oDataProvider = getDataProvider();

		try
		{
			// Get data for entity type
			entSrcType = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYTYPE").get_Tables().get_Item(0).get_Rows().get_Item(0).get_Item("entSrcType");

			// Return the type value
			entityType = (EntitySourceType)((EntitySourceType)SysInfo.unbox("PriroVan.Defs.EntitySourceType", 
					CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EntitySourceType")), entSrcType))).MemberwiseClone();
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		return entityType;
	}

	public static DataTable GetEntityAttributes(int idEntity, String sSrc, String sSurrogateKey)
	{
		String sRemoteDataBase = "";
		String sTable = "";
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		DataTable dtAttribs = null;
		Object[] arrFormatArgs = null;


		// Get the remote database prefix if any
		if (string.LastIndexOf(sSrc, '.') <= 0)
		{
			sRemoteDataBase = "";
		}
		else
		{
			sRemoteDataBase = string.Substring(sSrc, 0, string.IndexOf(sSrc, '.') + 1);
		}

		// Get the table name
		if (string.LastIndexOf(sSrc, '.') <= 0)
		{
			sTable = sSrc;
		}
		else
		{
			sTable = string.Substring(sSrc, string.LastIndexOf(sSrc, '.') + 1);
		}

		m_oDataProvider = getDataProvider();

		try
		{
			arrFormatArgs = (Object[])new Object[6];

			arrFormatArgs[0] = new Int32(idEntity);
			arrFormatArgs[1] = sRemoteDataBase;
			arrFormatArgs[2] = sTable;
			arrFormatArgs[3] = sSurrogateKey;
			arrFormatArgs[4] = sSrc;
			arrFormatArgs[5] = m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("DbSchemaName");

			// Get the query SQL
			sSQL = string.Format("SELECT * FROM " + "(SELECT ATTRIB.idAttrib, ATTRIB.attribName, ATTRIB.attribDisplayName, " + "ATTRIB.attribDescription, ATTRIB.attribHelpText, ATTRIB.attribType, ATTRIB.attribAttributeType, " + "ATTRIB.attribSrc, ATTRIB.idEnt, ATTRIB.idEntRelated, ATTRIB.idCalcRule, " + "ATTRIB.idConstraintRule, ATTRIB.attribExtSrc, ATTRIB.attribExclExtSrc, " + "ATTRIB.attribAutoExtSrc, " + "{1}vwBA_Sync_AllColumns.DATA_TYPE, " + "{1}vwBA_Sync_AllColumns.CHARACTER_MAXIMUM_LENGTH, " + "{1}vwBA_Sync_AllColumns.NUMERIC_PRECISION, " + "{1}vwBA_Sync_AllColumns.NUMERIC_SCALE, " + "{1}vwBA_Sync_AllColumns.COLUMN_DEFAULT, " + "NULL AS IDENTITY_SEED " + "FROM ATTRIB INNER JOIN " + "{1}vwBA_Sync_AllColumns ON upper(ATTRIB.attribSrc) = " + "{1}vwBA_Sync_AllColumns.COLUMN_NAME " + "WHERE idEnt = {0} AND {1}vwBA_Sync_AllColumns.TABLE_NAME = " + "upper('{2}') " + "UNION ALL " + "SELECT -1, '{3}', NULL, " + "NULL, NULL, NULL, NULL, '{3}', NULL, NULL, NULL, " + "NULL, NULL, NULL, NULL, " + "{1}vwBA_Sync_AllColumns.DATA_TYPE, " + "{1}vwBA_Sync_AllColumns.CHARACTER_MAXIMUM_LENGTH, " + "{1}vwBA_Sync_AllColumns.NUMERIC_PRECISION, " + "{1}vwBA_Sync_AllColumns.NUMERIC_SCALE, NULL, " + "{5}.fnBA_DB_IdentitySeed('{4}') AS IDENTITY_SEED " + "FROM {1}vwBA_Sync_AllColumns " + "WHERE {1}vwBA_Sync_AllColumns.COLUMN_NAME = " + "upper('{3}') AND {1}vwBA_Sync_AllColumns.TABLE_NAME = " + "upper('{2}') " + ") A ORDER BY " + "attribDisplayName ", arrFormatArgs);

			dtAttribs = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYATTRIBS").get_Tables().get_Item("ENTITYATTRIBS");
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		return dtAttribs;
	}

	public static DataTable GetEntityKeyAttribs(int idEntity)
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;

		DataTable dtEntityKeys = null;

		// Build the query to return entity key attributes
		sSQL = string.Concat("SELECT ENTITYKEY.idEntityKey, ENTITYKEY.idEnt, " 
				+ "ENTITYKEY.idAttrib " 
				+ " FROM ENTITYKEY " 
				+ " WHERE ENTITYKEY.idEnt = ", Int32.ToString(idEntity));

		// Open the data provider
		m_oDataProvider = getDataProvider();

		try
		{
			// Get the entity key attributes
			dtEntityKeys = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYKEY").get_Tables().get_Item("ENTITYKEY");
			return dtEntityKeys;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}
}
