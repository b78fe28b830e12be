package Vision.DA;

import Vision.DA.Exceptions.IntegrityConstraintException;
import Vision.Defs.EDBAuthenticationType;
import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;
import Vision.Defs.EProviderSubType;
import Vision.Defs.EProviderSubTypeNames;
import Vision.Defs.EProviderType;
import Vision.Defs.EProviderTypeNames;

import prirovan.utils.SysInfo;

import inet.PrivateImplementationDetails_vision_da;

import system.BOolean;
import system.Char;
import system.Collections.CaseInsensitiveComparer;
import system.Collections.IComparer;
import system.Collections.IEnumerator;
import system.Collections.Specialized.ListDictionary;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.DOuble;
import system.Data.CommandType;
import system.Data.ConnectionState;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataRowVersion;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataViewRowState;
import system.Data.IsolationLevel;
import system.Data.ParameterDirection;
import system.Data.SqlClient.SqlCommand;
import system.Data.SqlClient.SqlCommandBuilder;
import system.Data.SqlClient.SqlConnection;
import system.Data.SqlClient.SqlDataAdapter;
import system.Data.SqlClient.SqlError;
import system.Data.SqlClient.SqlException;
import system.Data.SqlClient.SqlInfoMessageEventArgs;
import system.Data.SqlClient.SqlInfoMessageEventHandler;
import system.Data.SqlClient.SqlParameter;
import system.Data.SqlClient.SqlTransaction;
import system.DateTime;
import system.GC;
import system.Globalization.NumberFormatInfo;
import system.IDisposable;
import system.Int32;
import system.InvalidOperationException;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Threading.Monitor;
import system.Type;
import system.TypeCode;
import system.array;
import system.exception;
import system.string;

/// CSqlDataProvider implements IDataProvider interface for Microsoft SQL Server data access.

public class CSqlDataProvider extends Objectpeer implements IDataProvider
{
	/**
	 * Each *_IDataProvider member only forwards to the public member of the same name, which holds
	 * the behaviour.
	 */
	@Override
	public String get_ConnectionString_IDataProvider()
	{
		return get_ConnectionString();
	}
	@Override
	public void set_ConnectionString_IDataProvider(String value)
	{
		set_ConnectionString(value);
	}
	@Override
	public EProviderType get_ProviderType_IDataProvider()
	{
		return get_ProviderType();
	}
	@Override
	public String get_ProviderTypeName_IDataProvider()
	{
		return get_ProviderTypeName();
	}
	@Override
	public CConfiguration get_DatabaseConfiguration_IDataProvider()
	{
		return get_DatabaseConfiguration();
	}
	@Override
	public EProviderSubType get_ProviderSubType_IDataProvider()
	{
		return get_ProviderSubType();
	}
	@Override
	public String get_ProviderSubTypeName_IDataProvider()
	{
		return get_ProviderSubTypeName();
	}
	@Override
	public String get_Username_IDataProvider()
	{
		return get_Username();
	}
	@Override
	public void set_Username_IDataProvider(String value)
	{
		set_Username(value);
	}
	@Override
	public String get_Password_IDataProvider()
	{
		return get_Password();
	}
	@Override
	public void set_Password_IDataProvider(String value)
	{
		set_Password(value);
	}
	@Override
	public String get_Server_IDataProvider()
	{
		return get_Server();
	}
	@Override
	public void set_Server_IDataProvider(String value)
	{
		set_Server(value);
	}
	@Override
	public String get_Database_IDataProvider()
	{
		return get_Database();
	}
	@Override
	public void set_Database_IDataProvider(String value)
	{
		set_Database(value);
	}
	@Override
	public boolean get_EnabledMessageInfo_IDataProvider()
	{
		return get_EnabledMessageInfo();
	}
	@Override
	public void set_EnabledMessageInfo_IDataProvider(boolean value)
	{
		set_EnabledMessageInfo(value);
	}
	@Override
	public void ClearMessageInfo_IDataProvider()
	{
		ClearMessageInfo();
	}
	@Override
	public String[] get_MessageInfoCollection_IDataProvider()
	{
		return get_MessageInfoCollection();
	}
	@Override
	public ListDictionary get_ldOutParams_IDataProvider()
	{
		return get_ldOutParams();
	}
	@Override
	public boolean get_InTransaction_IDataProvider()
	{
		return get_InTransaction();
	}
	@Override
	public String get_ProviderID_IDataProvider()
	{
		return get_ProviderID();
	}
	@Override
	public arrayList get_Parameters_IDataProvider()
	{
		return get_Parameters();
	}
	@Override
	public CTransactionLog get_TransactionQueriesLog_IDataProvider()
	{
		return get_TransactionQueriesLog();
	}
	@Override
	public void set_TransactionQueriesLog_IDataProvider(CTransactionLog value)
	{
		set_TransactionQueriesLog(value);
	}
	@Override
	public int get_CommandTimeout_IDataProvider()
	{
		return get_CommandTimeout();
	}
	@Override
	public void set_CommandTimeout_IDataProvider(int value)
	{
		set_CommandTimeout(value);
	}
	@Override
	public NameValueCollection get_DatabaseProperties_IDataProvider()
	{
		return get_DatabaseProperties();
	}
	@Override
	public String get_IdentityDbVar_IDataProvider()
	{
		return get_IdentityDbVar();
	}
	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName)
	{
		return RunQuery(sQuery, sTableName);
	}
	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName, boolean bFillSchema)
	{
		return RunQuery(sQuery, sTableName, bFillSchema);
	}
	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName, boolean bFillSchema, DataSet oDs)
	{
		return RunQuery(sQuery, sTableName, bFillSchema, oDs);
	}
	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema)
	{
		return RunQuery(sQuery, sTableName, sFromTableName, bFillSchema);
	}
	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema, DataSet oDs)
	{
		return RunQuery(sQuery, sTableName, sFromTableName, bFillSchema, oDs);
	}
	@Override
	public DataSet RunQueryForUpdate_IDataProvider(String sQuery, String sTableName, boolean bFillSchema)
	{
		return RunQueryForUpdate(sQuery, sTableName, bFillSchema);
	}
	@Override
	public DataSet RunQueryForUpdate_IDataProvider(String sQuery, String sTableName)
	{
		return RunQueryForUpdate(sQuery, sTableName);
	}
	@Override
	public void Update_IDataProvider()
	{
		Update();
	}
	@Override
	public void Update_IDataProvider(boolean bFinalUpdate)
	{
		Update(bFinalUpdate);
	}
	@Override
	public void Update_IDataProvider(String sTableName)
	{
		Update(sTableName);
	}
	@Override
	public void Update_IDataProvider(String sTableName, boolean bFinalUpdate)
	{
		Update(sTableName, bFinalUpdate);
	}
	@Override
	public void CancelUpdate_IDataProvider()
	{
		CancelUpdate();
	}
	@Override
	public void Update_IDataProvider(String sTableName, DataViewRowState eRowState)
	{
		Update(sTableName, eRowState);
	}
	@Override
	public void Update_IDataProvider(String sTableName, boolean bFinalUpdate, DataViewRowState eRowState)
	{
		Update(sTableName, bFinalUpdate, eRowState);
	}
	@Override
	public void Update_IDataProvider(String sTableName, boolean bFinalUpdate, boolean bDataRefresh)
	{
		Update(sTableName, bFinalUpdate, bDataRefresh);
	}
	@Override
	public void Update_IDataProvider(String sTableName, ProviderAdapter oAdapter, DataViewRowState eRowState)
	{
		Update(sTableName, oAdapter, eRowState);
	}
	@Override
	public void Update_IDataProvider(String sTableName, boolean bFinalUpdate, ProviderAdapter oAdapter, DataViewRowState eRowState)
	{
		Update(sTableName, bFinalUpdate, oAdapter, eRowState);
	}
	@Override
	public void Update_IDataProvider(String sTableName, DataSet dsUpdate, ProviderAdapter oAdapter, DataViewRowState eRowState)
	{
		Update(sTableName, dsUpdate, oAdapter, eRowState);
	}
	@Override
	public DataSet RunQueryForUpdate_IDataProvider(DataSet oDs, String sTableName, ProviderAdapter oAdapter, boolean bFillSchema)
	{
		return RunQueryForUpdate(oDs, sTableName, oAdapter, bFillSchema);
	}
	@Override
	public DataSet RunQueryForUpdate_IDataProvider(DataSet oDs, String sTableName, ProviderAdapter oAdapter)
	{
		return RunQueryForUpdate(oDs, sTableName, oAdapter);
	}
	@Override
	public void RunQuery_IDataProvider(String sQuery)
	{
		RunQuery(sQuery);
	}
	@Override
	public int ExecuteQuery_IDataProvider(String sQuery)
	{
		return ExecuteQuery(sQuery);
	}
	@Override
	public void ExecuteBlobUpdateQuery_IDataProvider(String sTableName, String sPKColumnName, String sBlobColumnName, String sId, String sPath)
	{
		ExecuteBlobUpdateQuery(sTableName, sPKColumnName, sBlobColumnName, sId, sPath);
	}
	@Override
	public Object RunQueryScalar_IDataProvider(String sQuery)
	{
		return RunQueryScalar(sQuery);
	}
	@Override
	public void RunBlobQueryScalar_IDataProvider(String sQuery, String sPath)
	{
		RunBlobQueryScalar(sQuery, sPath);
	}
	@Override
	public int RunInsertIdentity_IDataProvider(String sQuery, String sIdColumnName)
	{
		return RunInsertIdentity(sQuery, sIdColumnName);
	}
	@Override
	public int RunInsertIdentity_IDataProvider(String sQuery, String sTable, String sIdColumnName, boolean bExplicitKey)
	{
		return RunInsertIdentity(sQuery, sTable, sIdColumnName, bExplicitKey);
	}
	@Override
	public void RunStatementBlock_IDataProvider(String[] asVariablesNames, EDataType[] aeVariablesTypes, int[] aiVariablesLengths, String[] asStatements, boolean[] abStatementInExec)
	{
		RunStatementBlock(asVariablesNames, aeVariablesTypes, aiVariablesLengths, asStatements, abStatementInExec);
	}
	@Override
	public DataSet RunProc_IDataProvider(String sProcName, String sTableName)
	{
		return RunProc(sProcName, sTableName);
	}
	@Override
	public DataSet RunProc_IDataProvider(String sProcName, String sTableName, DataSet oDs)
	{
		return RunProc(sProcName, sTableName, oDs);
	}
	@Override
	public void RunProc_IDataProvider(String sProcName)
	{
		RunProc(sProcName);
	}
	@Override
	public void AddParameter_IDataProvider(String sParameterName, Object oValue)
	{
		AddParameter(sParameterName, oValue);
	}
	@Override
	public void AddParameter_IDataProvider(String sParameterName, EDataType eDataType, int iSize, Object oValue)
	{
		AddParameter(sParameterName, eDataType, iSize, oValue);
	}
	@Override
	public void AddParameter_IDataProvider(String sParameterName, EDataType eDataType, int iSize, boolean bNullValue, Object oValue)
	{
		AddParameter(sParameterName, eDataType, iSize, bNullValue, oValue);
	}
	@Override
	public void AddParameter_IDataProvider(String sParameterName, EDataType eDataType, int iSize, Object oValue, EParamDirection eDirection)
	{
		AddParameter(sParameterName, eDataType, iSize, oValue, eDirection);
	}
	@Override
	public void AddParameter_IDataProvider_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection)
	{
		AddParameter_U34(sParameterName, eDataType, iSize, iPrecision, iScale, oValue, eDirection);
	}
	@Override
	public void AddParameter_IDataProvider(IParameter oParameter)
	{
		AddParameter(oParameter);
	}
	@Override
	public void ClearParameters_IDataProvider()
	{
		ClearParameters();
	}
	@Override
	public IParameter CreateParameterObject_IDataProvider(String sParameterName, EDataType eDataType, int iSize, Object oValue)
	{
		return CreateParameterObject(sParameterName, eDataType, iSize, oValue);
	}
	@Override
	public IParameter CreateParameterObject_IDataProvider_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection)
	{
		return CreateParameterObject_U34(sParameterName, eDataType, iSize, iPrecision, iScale, oValue, eDirection);
	}
	@Override
	public IParameter CreateParameterObject_IDataProvider_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, String sSourceColumn, boolean bUseCurrentSourceColumnValue)
	{
		return CreateParameterObject_U34(sParameterName, eDataType, iSize, iPrecision, iScale, sSourceColumn, bUseCurrentSourceColumnValue);
	}
	@Override
	public DataTable GetForeignKeysSchema_IDataProvider()
	{
		return GetForeignKeysSchema();
	}
	@Override
	public DataTable GetColumnsSchema_IDataProvider()
	{
		return GetColumnsSchema();
	}
	@Override
	public DataTable GetPrimaryKeysSchema_IDataProvider()
	{
		return GetPrimaryKeysSchema();
	}
	@Override
	public void BeginTransaction_IDataProvider()
	{
		BeginTransaction();
	}
	@Override
	public void Commit_IDataProvider()
	{
		Commit();
	}
	@Override
	public void Rollback_IDataProvider()
	{
		Rollback();
	}
	@Override
	public String GetDBType_IDataProvider(EDataType eType)
	{
		return GetDBType(eType);
	}
	@Override
	public EDataType GetProviderType_IDataProvider(String sDbType, Object iCharMaxLength, Object iNumPrecision, Object iNumScale)
	{
		return GetProviderType(sDbType, iCharMaxLength, iNumPrecision, iNumScale);
	}
	@Override
	public String GetQuotedValue_IDataProvider(Object oValue)
	{
		return GetQuotedValue(oValue);
	}
	@Override
	public String GetInsertValue_IDataProvider(Object oValue)
	{
		return GetInsertValue(oValue);
	}
	@Override
	public String GetEscapedStringValue_IDataProvider(String sValue, char toEscape)
	{
		return GetEscapedStringValue(sValue, toEscape);
	}
	@Override
	public String GetQuotedName_IDataProvider(String sName)
	{
		return GetQuotedName(sName);
	}
	@Override
	public arrayList GetParameterCollection_IDataProvider()
	{
		return GetParameterCollection();
	}
	@Override
	public String GetConnString_IDataProvider(String sServer, EDBAuthenticationType edbAuthType, String sUser, String sPassword, String sDatabase)
	{
		return GetConnString(sServer, edbAuthType, sUser, sPassword, sDatabase);
	}
	@Override
	public String GetDefaultStringFromExpression_IDataProvider(String sDefaultExpression)
	{
		return GetDefaultStringFromExpression(sDefaultExpression);
	}
	@Override
	public boolean UserInDatabaseRole_IDataProvider(String sDBName, String sUser, String sDatabaseRole)
	{
		return UserInDatabaseRole(sDBName, sUser, sDatabaseRole);
	}
	@Override
	public boolean UserInServerRole_IDataProvider(String sUser, String sServerRole)
	{
		return UserInServerRole(sUser, sServerRole);
	}
	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	
	public static final String AN_iNET = "vision.da";
	public static int DECIMAL_DEFAULT_PRECISION;
	public static int DECIMAL_DEFAULT_SCALE;
	public static int NUMERIC_DEFAULT_PRECISION;
	public static int NUMERIC_DEFAULT_SCALE;
	public static int VARCHAR_MAXLENGTH;
	public static int SQL2005_PRODUCT_VERSION;
	
	//SQL Authentication params
	public String m_sUsername;
	public String m_sPassword;
	public String m_sServer;
	public String m_sDatabase;
	//Connection string
	public String m_sConnectionString;
	//Used to manage transactions
	//Connection
	public SqlConnection m_oCn;
	public SqlTransaction m_oTrans;
	//Update Property
	public DataSet m_dsUpdate;
	public hashtable m_htDataAdapterUpdate;
	//Parameters properties
	public arrayList m_alParams;
	public ListDictionary m_ldOutParams;
	//Database Query Log
	public static boolean m_bLogActive = CDALogUtil.get_LogDAQueries();
	public CTransactionLog m_oTransactionQueriesLog;
	//Provider ID counter shared by all instances
	public static String sProviderID = "0";
	//Identifies database connections for this instance
	public String m_sProviderID;
	public static String m_sDBQuotedNameOpenChar = "[";
	public static String m_sDBQuotedNameCloseChar = "]";
	public boolean m_bEnabledMessageInfo;
	public EProviderSubType m_eProviderSubType = new EProviderSubType();
	public int m_iCommandTimeout;
	public NameValueCollection m_oDatabaseProperties;
	
	
	//Reserved words
	public static String[] m_arrsReservedWords = new String[] {
		"ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUTHORIZATION", 
			"BACKUP", "BEGIN", "BETWEEN", "BREAK", "BROWSE", "BULK", "BY", 
			"CASCADE", "CASE", "CHECK", "CHECKPOINT", "CLOSE", "CLUSTERED", "COALESCE", "COLLATE", "COLUMN", "COMMIT", "COMPUTE", "CONSTRAINT", "CONTAINS", "CONTAINSTABLE", "CONTINUE", "CONVERT", "CREATE", "CROSS", "CURRENT", "CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP", "CURRENT_USER", "CURSOR", 
			"DATABASE", "DBCC", "DEALLOCATE", "DECLARE", "DEFAULT", "DELETE", "DENY", "DESC", "DISK", "DISTINCT", "DISTRIBUTED", "DOUBLE", "DROP", "DUMMY", "DUMP", 
			"ELSE", "END", "ERRLVL", "ESCAPE", "EXCEPT", "EXEC", "EXECUTE", "EXISTS", "EXIT", 
			"FETCH", "FILE", "FILLFACTOR", "FOR", "FOREIGN", "FREETEXT", "FREETEXTTABLE", "FROM", "FULL", "FUNCTION", 
			"GOTO", "GRANT", "GROUP", 
			"HAVING", "HOLDLOCK", 
			"IDENTITY", "IDENTITY_INSERT", "IDENTITYCOL", "IF", "IN", "INDEX", "INNER", "INSERT", "INTERSECT", "INTO", "IS", 
			"JOIN", 
			"KEY", "KILL", 
			"LEFT", "LIKE", "LINENO", "LOAD", 
			"NATIONAL", "NOCHECK", "NONCLUSTERED", "NOT", "NULL", "NULLIF", 
			"OF", "OFF", "OFFSETS", "ON", "OPEN", "OPENDATASOURCE", "OPENQUERY", "OPENROWSET", "OPENXML", "OPTION", "OR", "ORDER", "OUTER", "OVER", 
			"PERCENT", "PLAN", "PRECISION", "PRIMARY", "PRINT", "PROC", "PROCEDURE", "PUBLIC", 
			"RAISERROR", "READ", "READTEXT", "RECONFIGURE", "REFERENCES", "REPLICATION", "RESTORE", "RESTRICT", "RETURN", "REVOKE", "RIGHT", "ROLLBACK", "ROWCOUNT", "ROWGUIDCOL", "RULE", 
			"SAVE", "SCHEMA", "SELECT", "SESSION_USER", "SET", "SETUSER", "SHUTDOWN", "SOME", "STATISTICS", "SYSTEM_USER", 
			"TABLE", "TEXTSIZE", "THEN", "TO", "TOP", "TRAN", "TRANSACTION", "TRIGGER", "TRUNCATE", "TSEQUAL", 
			"UNION", "UNIQUE", "UPDATE", "UPDATETEXT", "USE", "USER", 
			"VALUES", "VARYING", "VIEW", 
			"WAITFOR", "WHEN", "WHERE", "WHILE", "WITH", "WRITETEXT"
	};
	
	//Comparer for binary search in reserved words array
	public IComparer m_reservedWordsComparer;
	
	//Data types names
	public static arrayList m_alDataTypesNames = null;
	
	//Query to get defaults at client and for a specific table.
	public static String m_sSqlQueryToGetDefaults = "select t_obj.name as TABLE_NAME, col.name as COLUMN_NAME, com.text as COLUMN_DEFAULT " + 
		"from sysobjects c_obj join syscomments com on c_obj.id = com.id " + 
		"\tjoin sysobjects t_obj on c_obj.parent_obj = t_obj.id " + 
		"\tjoin sysconstraints con on c_obj.id = con.constid " + 
		"\tjoin syscolumns col on t_obj.id = col.id and con.colid = col.colid " + 
		"where c_obj.xtype = 'D' " + 
		"\tand t_obj.name = ? ";
	
	//Messages generated from the db engine
	public arrayList m_oArrayMessage;
	
	/// <summary>
	/// CSqlDataProvider empty constructor.
	/// </summary>
	public CSqlDataProvider()
	{
		m_oCn = null;
		m_oTrans = null;
		m_dsUpdate = null;
		m_htDataAdapterUpdate = null;
		m_oTransactionQueriesLog = null;
		m_sProviderID = "";
		m_bEnabledMessageInfo = false;
		// Starting as UNDEFINED makes get_ProviderSubType query the server on first use.
		m_eProviderSubType = (EProviderSubType) EProviderSubType.UNDEFINED.MemberwiseClone();
		// -1 leaves the driver's default command timeout in place.
		m_iCommandTimeout = -1;
		m_oDatabaseProperties = null;
		m_oArrayMessage = null;
		
		initProps();
	}
	
	/// <summary>
	/// CSqlDataProvider constructor.
	/// </summary>
	/// <param name="sConnectionString">Connection String</param>
	public CSqlDataProvider(String sConnectionString)
	{
		m_oCn = null;
		m_oTrans = null;
		m_dsUpdate = null;
		m_htDataAdapterUpdate = null;
		m_oTransactionQueriesLog = null;
		m_sProviderID = "";
		m_bEnabledMessageInfo = false;
		m_eProviderSubType = (EProviderSubType) EProviderSubType.UNDEFINED.MemberwiseClone();
		m_iCommandTimeout = -1;
		m_oDatabaseProperties = null;
		m_oArrayMessage = null;
		
		// Server, database, user and password are taken from the connection string.
		set_ConnectionString(sConnectionString);
		initProps();
	}
	
	/// <summary>
	/// CSqlDataProvider constructor.
	/// </summary>
	/// <param name="m_sServer">Server</param>
	/// <param name="m_sDatabase">Database</param>
	/// <param name="m_sUsername">Username</param>
	/// <param name="m_sPassword">Password</param>
	public CSqlDataProvider(String m_sServer, String m_sDatabase, String m_sUsername, String m_sPassword)
	{
		m_oCn = null;
		m_oTrans = null;
		m_dsUpdate = null;
		m_htDataAdapterUpdate = null;
		m_oTransactionQueriesLog = null;
		m_sProviderID = "";
		m_bEnabledMessageInfo = false;
		m_eProviderSubType = (EProviderSubType) EProviderSubType.UNDEFINED.MemberwiseClone();
		m_iCommandTimeout = -1;
		m_oDatabaseProperties = null;
		m_oArrayMessage = null;
		
		set_Server(m_sServer);
		set_Database(m_sDatabase);
		set_Username(m_sUsername);
		set_Password(m_sPassword);
		
		initProps();
	}
	
	/// <summary>
	/// Inits properties
	/// </summary>
	public void initProps()
	{
		String lockObj = sProviderID;
		Monitor.Enter(lockObj);
		try
		{
			//Sets the Provider ID
			sProviderID = Convert.ToString(Convert.ToInt32(sProviderID)+1);
			// Each instance takes the next value of the shared counter, so the first instance gets
			// "Sql1" and the second "Sql2".
			m_sProviderID = string.Concat("Sql", sProviderID);
		}
		finally
		{
			Monitor.Exit(lockObj);
		}
		
		m_alParams = new arrayList();
		m_ldOutParams = new ListDictionary();
		
		// The per-instance query log exists only when logging is active.
		if (!m_bLogActive)
		{
			return;
		}
		
		m_oTransactionQueriesLog = new CTransactionLog();
	}
	/// <summary>
	/// Dispose implementation.
	/// </summary>
	public void Dispose()
	{
		// An open transaction keeps the instance alive. Disposal is skipped until Commit or
		// Rollback has cleared m_oTrans.
		if (get_InTransaction())
		{
			return;
		}
		
		Dispose(true);
		GC.SuppressFinalize(this);
	}
	/// <summary>
	/// Dispose implementation.
	/// </summary>
	/// <param name="disposing">Indicates that is not finalizing</param>
	public void Dispose(boolean disposing)
	{
		SqlDataAdapter da = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		// Parameters, log and update DataSet are released only on explicit disposal. Adapters,
		// transaction and connection are released on both paths.
		if (disposing)
		{
			if (m_alParams != null)
			{
				m_alParams.Clear();
				m_alParams = null;
			}
			if (m_ldOutParams != null)
			{
				m_ldOutParams.Clear();
				m_ldOutParams = null;
			}
			
			if (m_oTransactionQueriesLog != null)
			{
				if (!m_bLogActive)
				{
					m_oTransactionQueriesLog.Dispose();
				}
				m_oTransactionQueriesLog = null;
			}
			
			if (m_dsUpdate != null)
			{
				m_dsUpdate.Dispose();
				m_dsUpdate = null;
			}
		}
		if (m_htDataAdapterUpdate != null)
		{
			enumerator = m_htDataAdapterUpdate.get_Values().GetEnumerator_IEnumerable();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					da = ((SqlDataAdapter)enumerator.get_Current_IEnumerator());
					DisposeDataAdapter(da);
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
			
			m_htDataAdapterUpdate.Clear();
			m_htDataAdapterUpdate = null;
		}
		
		if (m_oTrans != null)
		{
			m_oTrans.Dispose();
			m_oTrans = null;
		}
		
		if (m_oCn == null)
		{
			return;
		}
		DisposeConnection(m_oCn);
		m_oCn = null;
	}
	/// <summary>
	/// Finalizer implementation.
	/// </summary>
	public void Finalize()
	{
		try
		{
			// Runs the shared release path without touching the managed members.
			Dispose(false);
		}
		finally
		{
			Objectpeer.Finalize(this);
		}
	}
	
	/// <summary>
	/// Gets DataProvider's connection string.
	/// </summary>
	public String get_ConnectionString()
	{
		return m_sConnectionString;
	}
	/// <summary>
	/// Sets DataProvider's connection string.
	/// </summary>
	public void set_ConnectionString(String value)
	{
		m_sConnectionString = value;
		
		// Server, database, user and password are re-read from the string, overwriting values set
		// earlier through their setters.
		LoadDbPropsFromConnString();
	}
	/// <summary>
	/// Gets DataProvider's type.
	/// </summary>
	public EProviderType get_ProviderType()
	{
		// A copy is returned so the shared constant is not handed out.
		return (EProviderType)EProviderType.MSSqlClient.MemberwiseClone();
	}
	/// <summary>
	/// Gets DataProvider's type name.
	/// </summary>
	public String get_ProviderTypeName()
	{
		return EProviderTypeNames.GetProviderTypeName(get_ProviderType());
	}
	/// <summary>
	/// Gets the DataProvider's configuration.
	/// </summary>
	public CConfiguration get_DatabaseConfiguration()
	{
		return new CConfiguration(get_ProviderType(), get_ConnectionString());
	}
	/// <summary>
	/// Gets the DataProvider's sub type.
	/// </summary>
	public EProviderSubType get_ProviderSubType()
	{
		int majorVersion = 0;
		// The sub type is resolved from the server once per instance. Versions below 8 are
		// rejected, and 9 and above all map to the 2005 sub type.
		if ( m_eProviderSubType.value__ == EProviderSubType.UNDEFINED.value__)
		{
			majorVersion = ProductVersion();
			if (majorVersion < 8)
			{
				throw new ProviderException(string.Format("DataProvider - Database Product Version {0} not supported.", new Int32(majorVersion)));
			}
			if (majorVersion == 8)
			{
				m_eProviderSubType = (EProviderSubType)EProviderSubType.MSSqlClient_2000.MemberwiseClone();
			}
			else if (majorVersion == 9)
			{
				m_eProviderSubType = (EProviderSubType)EProviderSubType.MSSqlClient_2005.MemberwiseClone();
			}
			else
			{
				m_eProviderSubType = (EProviderSubType)EProviderSubType.MSSqlClient_2005.MemberwiseClone();
			}
		}
		// A copy is returned so callers cannot change the cached value.
		return (EProviderSubType)m_eProviderSubType.MemberwiseClone();
	}
	/// <summary>
	/// Gets DataProvider's sub type name.
	/// </summary>
	public String get_ProviderSubTypeName()
	{
		return EProviderSubTypeNames.GetProviderSubTypeName(get_ProviderSubType());
	}
	/// <summary>
	/// Gets SQL Authentication username.
	/// </summary>
	public String get_Username()
	{
		return m_sUsername;
	}
	/// <summary>
	/// Sets SQL Authentication username.
	/// </summary>
	public void set_Username(String value)
	{
		m_sUsername = value;
	}
	/// <summary>
	/// Gets SQL Authentication password.
	/// </summary>
	public String get_Password()
	{
		return m_sPassword;
	}
	/// <summary>
	/// Sets SQL Authentication password.
	/// </summary>
	public void set_Password(String value)
	{
		m_sPassword = value;
	}
	/// <summary>
	/// Gets SQL Authentication server.
	/// </summary>
	public String get_Server()
	{
		return m_sServer;
	}
	/// <summary>
	/// Sets SQL Authentication server.
	/// </summary>
	public void set_Server(String value)
	{
		m_sServer = value;
	}
	/// <summary>
	/// Gets SQL Authentication database.
	/// </summary>
	public String get_Database()
	{
		return m_sDatabase;
	}
	/// <summary>
	/// Sets SQL Authentication database.
	/// </summary>
	public void set_Database(String value)
	{
		m_sDatabase = value;
	}
	/// <summary>
	/// Gets Output Parameters.
	/// </summary>
	public ListDictionary get_ldOutParams()
	{
		return m_ldOutParams;
	}
	/// <summary>
	/// Indicates if the DataProvider is in transaction.
	/// </summary>
	public boolean get_InTransaction()
	{
		// True exactly while m_oTrans is set.
		return (m_oTrans == null ? true : false) == false;
	}
	/// <summary>
	/// Gets the Provider ID.
	/// </summary>
	public String get_ProviderID()
	{
		return m_sProviderID;
	}
	/// <summary>
	/// Gets parameters collection.
	/// </summary>
	public arrayList get_Parameters()
	{
		return m_alParams;
	}
	/// <summary>
	/// Gets transaction queries log.
	/// </summary>
	public CTransactionLog get_TransactionQueriesLog()
	{
		return m_oTransactionQueriesLog;
	}
	/// <summary>
	/// Sets transaction queries log.
	/// </summary>
	public void set_TransactionQueriesLog(CTransactionLog value)
	{
		m_oTransactionQueriesLog = value;
	}
	/// <summary>
	/// Gets Command object's timeout in seconds.
	/// </summary>
	public int get_CommandTimeout()
	{
		return m_iCommandTimeout;
	}
	/// <summary>
	/// Sets Command object's timeout in seconds
	/// </summary>
	public void set_CommandTimeout(int value)
	{
		int timeout = 0;
		// Negative values are normalised to -1, the value that leaves the driver default in place.
		// Zero is kept as given.
		if (value >= 0)
		{
			timeout = value;
		}
		else
		{
			timeout = -1;
		}
		
		m_iCommandTimeout = timeout;
	}
	/// <summary>
	/// Gets Database properties dependent on .NET data provider.
	/// </summary>
	public NameValueCollection get_DatabaseProperties()
	{
		int precision = 0;
		int scale = 0;
		int numericPrecision = 0;
		int numericScale = 0;
		int maxLength = 0;
		if (m_oDatabaseProperties == null)
		{
			m_oDatabaseProperties = new NameValueCollection();
			
			// Built once per instance and then returned as the same collection. {0}/{1}
			// placeholders are filled by callers.
			m_oDatabaseProperties.Add("DbSchemaName", "dbo");
			m_oDatabaseProperties.Add("IdentityTypeModifier", "IDENTITY(1,1)");
			m_oDatabaseProperties.Add("SetIdentiyInsertOn", "SET IDENTITY_INSERT {0} ON");
			m_oDatabaseProperties.Add("SetIdentiyInsertOff", "SET IDENTITY_INSERT {0} OFF");
			m_oDatabaseProperties.Add("AssignTemplate", "SET {0} = {1} ");
			// Placeholders are {0} server, {1} database, {2} user and {3} password, the same order
			// GetConnString uses.
			m_oDatabaseProperties.Add("DefaultConnString", "Persist Security Info=True;User ID={2};Password={3};Data Source={0};Initial Catalog={1};");
			m_oDatabaseProperties.Add("BeginStatementBlock", "");
			m_oDatabaseProperties.Add("EndStatementBlock", "");
			m_oDatabaseProperties.Add("ExecSPStatement", "EXEC ");
			m_oDatabaseProperties.Add("BeginSPParams", "");
			m_oDatabaseProperties.Add("EndSPParams", "");
			m_oDatabaseProperties.Add("DefaultValuesEnclosed", "true");
			m_oDatabaseProperties.Add("ConcatSymbol", "+");
			m_oDatabaseProperties.Add("EnabledSelectAfterChange", "true");
			m_oDatabaseProperties.Add("EmptyStringIsNull", "false");
			m_oDatabaseProperties.Add("EmptyString", "");
			m_oDatabaseProperties.Add("ConstantQueryTemplate", "SELECT {0}");
			m_oDatabaseProperties.Add("MaxDbIdLength", "128");
			m_oDatabaseProperties.Add("BeginEnclose", m_sDBQuotedNameOpenChar);
			m_oDatabaseProperties.Add("EndEnclose", m_sDBQuotedNameCloseChar);
			precision = 18;
			m_oDatabaseProperties.Add("DecimalDefaultPrecision", Int32.ToString(precision));
			scale = 0;
			m_oDatabaseProperties.Add("DecimalDefaultScale", Int32.ToString(scale));
			numericPrecision = 18;
			m_oDatabaseProperties.Add("NumericDefaultPrecision", Int32.ToString(numericPrecision));
			numericScale = 18;
			m_oDatabaseProperties.Add("NumericDefaultScale", Int32.ToString(numericScale));
			m_oDatabaseProperties.Add("FunctionPrefix", "dbo.");
			m_oDatabaseProperties.Add("CaseSensitive", "false");
			m_oDatabaseProperties.Add("KeywordStorageTable", "");
			m_oDatabaseProperties.Add("KeywordStorageIndex", "");
			m_oDatabaseProperties.Add("OrderByStringTemplate", "{0}");
			maxLength = 7800;
			m_oDatabaseProperties.Add("VarcharMaxLength", Int32.ToString(maxLength));
			m_oDatabaseProperties.Add("EmptyBlobValue", "0x");
		}
		return m_oDatabaseProperties;
	}
	/// <summary>
	/// Gets variable for Identity values.
	/// </summary>
	public String get_IdentityDbVar()
	{
		// The identity function is returned as text for callers to embed in their own SQL.
		return "SCOPE_IDENTITY()";
	}
	/// <summary>
	/// Gets Reserved words for the .NET data provider.
	/// </summary>
	public String[] ReservedWords()
	{
		return m_arrsReservedWords;
	}
	/// <summary>
	/// Gets reserved words comparer.
	/// </summary>
	public IComparer get_ReservedWordsComparer()
	{
		// Created on first use. The comparer must match the one the reserved-words array is sorted
		// for.
		if (m_reservedWordsComparer == null)
		{
			m_reservedWordsComparer = new CaseInsensitiveComparer();
		}
		return m_reservedWordsComparer;
	}
	
	/// <summary>
	/// Runs the statement received as parameter and return a DataSet with the results of the query.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sTableName">Result table name</param>
	/// <param name="bFillSchema">Indicates whether the client schema will be filled</param>
	/// <param name="oDs">Reference to a DataSet where the result table will be added</param>
	/// <returns>DataSet instance</returns>
	public DataSet RunQuery(String sQuery, String sTableName, boolean bFillSchema, DataSet oDs)
	{
		Object queryLogObj = null;
		SqlCommand oCmd = null;
		SqlConnection oCn = null;
		SqlDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		InvalidOperationException eIO = null;
		exception ex = null;
		oCmd = new SqlCommand();
		oCn = null;
		oDa = new SqlDataAdapter();
		oQueryLog = null;
		
		if (oDs == null)
		{
			oDs = new DataSet();
		}
		try
		{
			CChrono.Start(CChrono.prefixDB);
			oCn = Connect();
			
			oCmd.set_Connection(oCn);
			// Parameters are single-use. Every run method clears m_alParams in its finally block,
			// whether it succeeds or fails, so parameters must be added right before the call that
			// consumes them.
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);
			if (m_oTrans != null)
			{
				oCmd.set_Transaction(m_oTrans);
			}
			//Sets parameters
			getParameters(oCmd);
			
			oDa.set_SelectCommand(oCmd);
			
			if (bFillSchema)
			{
				// The schema is read through the OleDb provider, which copies the current
				// m_alParams. It therefore runs before Fill, while the parameters are still
				// present.
				FillSqlSchema(oDa, sTableName, oDs);
			}
			
			if (!m_bLogActive)
			{
				queryLogObj = null;
			}
			else
			{
				queryLogObj = new CQueryLog();
			}
			oQueryLog = (CQueryLog)queryLogObj;
			oDa.Fill(oDs, sTableName);
			if (m_bLogActive)
			{
				CDALogUtil.LogResultSet(oDs, sTableName, sQuery, this, oQueryLog);
			}
			
			if (bFillSchema)
			{
				// This must follow Fill. SetAdditionalSchemaProperties clears m_alParams and runs
				// its own queries, so calling it earlier would drop the caller's parameters before
				// the fill.
				SetAdditionalSchemaProperties(oDs);
			}
		}
		catch (InvalidOperationException invalidEx)
		{
			eIO = invalidEx;
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sQuery, this, oQueryLog, eIO);
			}
			// InvalidOperationException is passed through as is. Every other failure is wrapped in
			// ProviderException.
			throw eIO;
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		finally
		{
			DisposeCommand(oCmd);
			oCmd = null;
			DisposeDataAdapter(oDa);
			oDa = null;
			if (m_alParams != null)
			{
				m_alParams.Clear();
			}
			
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}
		return oDs;
	}
	
	/// <summary>
	/// Runs the statement received as parameter and return a DataSet with the results of the query.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sTableName">Result table name</param>
	/// <returns>DataSet instance</returns>
	public DataSet RunQuery(String sQuery, String sTableName)
	{
		// Without a schema fill, only data and no column metadata is loaded.
		return RunQuery(sQuery, sTableName, false);
	}
	
	/// <summary>
	/// Runs the statement received as parameter and return a DataSet with the results of the query.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sTableName">Result table name</param>
	/// <param name="bFillSchema">Indicates whether the client schema will be filled</param>
	/// <returns>DataSet instance</returns>
	public DataSet RunQuery(String sQuery, String sTableName, boolean bFillSchema)
	{
		return RunQuery(sQuery, sTableName, bFillSchema, (DataSet)null);
	}
	
	/// <summary>
	/// Runs the statement received as parameter and return a DataSet with the results of the query.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sTableName">Result table name</param>
	/// <returns>DataSet instance</returns>
	public DataSet RunQuery(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema)
	{
		// sFromTableName is not used by this overload.
		return RunQuery(sQuery, sTableName, bFillSchema);
	}
	
	/// <summary>
	/// Runs the statement received as parameter and return a DataSet with the results of the query.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sTableName">Result table name</param>
	/// <param name="bFillSchema">Indicates whether the client schema will be filled</param>
	/// <param name="oDs">Reference to a DataSet where the result table will be added</param>
	/// <returns>DataSet instance</returns>
	public DataSet RunQuery(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema, DataSet oDs)
	{
		return RunQuery(sQuery, sTableName, bFillSchema, oDs);
	}
	
	/// <summary>
	/// Runs a non query statement received as parameters.
	/// </summary>
	/// <param name="sQuery">Query</param>
	public void RunQuery(String sQuery)
	{
		// The affected row count is discarded.
		ExecuteQuery(sQuery);
	}
	
	/// <summary>
	/// Runs a non query statement received as parameters.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <returns>Number of affected records</returns>
	public int ExecuteQuery(String sQuery)
	{
		Object queryLogObj = null;
		int iResp = 0;
		SqlCommand oCmd = null;
		SqlConnection oCn = null;
		CQueryLog oQueryLog = null;
		SqlException sqldbEx = null;
		SqlError sqlError = null;
		exception ex = null;
		IEnumerator errorEnumerator = null;
		IDisposable errorDisposable = null;
		iResp = -1;
		oCmd = new SqlCommand();
		oCn = null;
		oQueryLog = null;
		try
		{
			CChrono.Start(CChrono.prefixDB);
			oCn = Connect();
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);
			if (m_oTrans != null)
			{
				oCmd.set_Transaction(m_oTrans);
			}
			//Sets parameters
			getParameters(oCmd);
			if (m_alParams.get_Count() > 0)
			{
				// The command is prepared only when it has parameters.
				oCmd.Prepare();
			}
			
			if (!m_bLogActive)
			{
				queryLogObj = null;
			}
			else
			{
				queryLogObj = new CQueryLog();
			}
			oQueryLog = (CQueryLog)queryLogObj;
			
			iResp = oCmd.ExecuteNonQuery();
			
			if (m_bLogActive)
			{
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);
			}
		}
		catch (SqlException sqlEx)
		{
			sqldbEx = sqlEx;
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sQuery, this, oQueryLog, sqldbEx);
			}
			if (get_EnabledMessageInfo())
			{
				// With message info enabled, the failure text and query are recorded alongside
				// engine messages.
				oCn_InfoMessage(string.Concat(sqldbEx.get_Message(), " in sql Query: ", sQuery));
			}
			// Only error 2601 among the server errors is raised as IntegrityConstraintException.
			// That throw leaves this catch and is not caught by the general handler below.
			errorEnumerator = sqldbEx.get_Errors().GetEnumerator();
			try
			{
				while (errorEnumerator.MoveNext_IEnumerator())
				{
					sqlError = ((SqlError)errorEnumerator.get_Current_IEnumerator());
					//Duplicate key
					if (sqlError.get_Number() == 2601)
					{
						throw new IntegrityConstraintException(sqldbEx.get_Message(), sqldbEx);
					}
				}
			}
			finally
			{
				errorDisposable = errorEnumerator instanceof IDisposable ? (IDisposable)errorEnumerator : null;
				if (errorDisposable != null)
				{
					errorDisposable.Dispose_IDisposable();
				}
			}
			throw new ProviderException(sqldbEx.get_Message(), sqldbEx);
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}
			if (get_EnabledMessageInfo())
			{
				oCn_InfoMessage(string.Concat(ex.get_Message(), " in sql Query: ", sQuery));
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		finally
		{
			DisposeCommand(oCmd);
			oCmd = null;
			if (m_alParams != null)
			{
				m_alParams.Clear();
			}
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}
		return iResp;
	}
	
	/// <summary>
	/// Executes a Blob update through the equivalent OleDb data provider.
	/// </summary>
	/// <param name="sTableName">Table Name</param>
	/// <param name="sPKColumnName">Primary Key Column Name</param>
	/// <param name="sBlobColumnName">Blob Column Name</param>
	/// <param name="sId">Primary Key Value</param>
	/// <param name="sPath">Blob Path</param>
	public void ExecuteBlobUpdateQuery(String sTableName, String sPKColumnName, String sBlobColumnName, String sId, String sPath)
	{
		COleDbDataProvider oAuxDP = null;
		// Blob updates go through the OleDb provider. m_alParams is not cleared by this call.
		oAuxDP = GetEquivalentOleDbDataProvider();
		oAuxDP.ExecuteBlobUpdateQuery(sTableName, sPKColumnName, sBlobColumnName, sId, sPath);
		oAuxDP.Dispose();
	}
	
	/// <summary>
	/// Runs the statement received as parameter and return a DataSet with the results of the query.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sTableName">Result table name</param>
	/// <param name="bFillSchema">Indicates whether the client schema will be filled</param>
	/// <returns>DataSet instance</returns>
	public DataSet RunQueryForUpdate(String sQuery, String sTableName, boolean bFillSchema)
	{
		Object queryLogObj = null;
		SqlConnection oCn = null;
		SqlCommand oCmd = null;
		SqlDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		exception ex = null;
		oCn = null;
		oCmd = null;
		oDa = null;
		oQueryLog = null;
		// Loads accumulate in one shared DataSet until a final update or a cancel releases it.
		if (m_dsUpdate == null)
		{
			m_dsUpdate = new DataSet();
		}
		if (m_htDataAdapterUpdate == null)
		{
			m_htDataAdapterUpdate = new hashtable();
		}
		try
		{
			CChrono.Start(CChrono.prefixDB);
			oCn = Connect();
			oCmd = new SqlCommand();
			oDa = new SqlDataAdapter();
			oCmd.set_Connection(oCn);
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_CommandType(CommandType.Text);
			if (m_oTrans != null)
			{
				oCmd.set_Transaction(m_oTrans);
			}
			//Sets parameters
			getParameters(oCmd);
			
			oDa.set_SelectCommand(oCmd);
			if (bFillSchema)
			{
				FillSqlSchema(oDa, sTableName, m_dsUpdate);
			}
			if (!m_bLogActive)
			{
				queryLogObj = null;
			}
			else
			{
				queryLogObj = new CQueryLog();
			}
			oQueryLog = (CQueryLog)queryLogObj;
			oDa.Fill(m_dsUpdate, sTableName);
			if (m_bLogActive)
			{
				CDALogUtil.LogResultSet(m_dsUpdate, sTableName, sQuery, this, oQueryLog);
			}
			
			if (bFillSchema)
			{
				SetAdditionalSchemaProperties(m_dsUpdate);
			}
			// Adapters are keyed by table name, so a second load of the same table replaces the
			// earlier adapter in the table.
			m_htDataAdapterUpdate.set_Item(sTableName, oDa);
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		finally
		{
			if (oCmd != null)
			{
				// The select command's connection is detached before the adapter is kept in
				// m_htDataAdapterUpdate. Update reattaches a connection through
				// SetAdapterConnection.
				oCmd.set_Connection((SqlConnection)null);
			}
			// The connection is disposed only when it is not the transaction's connection.
			if (m_oCn == null)
			{
				DisposeConnection(oCn);
			}
			if (m_alParams != null)
			{
				m_alParams.Clear();
			}
			CChrono.Stop(CChrono.prefixDB);
		}
		return m_dsUpdate;
	}
	
	/// <summary>
	/// Runs the statement received as parameter and return a DataSet with the results of the query.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sTableName">Result table name</param>
	/// <returns>DataSet instance</returns>
	public DataSet RunQueryForUpdate(String sQuery, String sTableName)
	{
		return RunQueryForUpdate(sQuery, sTableName, false);
	}
	
	/// <summary>
	/// Updates the DataTables associated with the DataProvider instance.
	/// </summary>
	public void Update()
	{
		Update(true);
	}
	/// <summary>
	/// Updates the DataTables associated with the DataProvider instance.
	/// </summary>
	/// <param name="bFinalUpdate">True - Indicates that is last update, False - Indicates that is not last update</param>
	public void Update(boolean bFinalUpdate)
	{
		boolean bOK = false;
		boolean bInternalTrans = false;
		Object Key = null;
		SqlDataAdapter oDA = null;
		SqlCommandBuilder oCB = null;
		IEnumerator keyEnumerator = null;
		IDisposable keyDisposable = null;
		// Requires at least one table loaded by RunQueryForUpdate that has not been consumed yet.
		if (m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_dsUpdate == null)
		{
			throw new ProviderException("Update not allowed");
		}
		//Update with transactions!
		CChrono.Start(CChrono.prefixDB);
		bOK = false;
		bInternalTrans = false;
		try
		{
			if (m_oTrans == null)
			{
				// Without an open transaction, a private one is started so that all writes commit
				// or roll back together. Private transactions are not registered with
				// CDataServiceFactory.
				BeginTransaction(true);
				bInternalTrans = true;
			}
			
			keyEnumerator = m_htDataAdapterUpdate.get_Keys().GetEnumerator_IEnumerable();
			try
			{
				while (keyEnumerator.MoveNext_IEnumerator())
				{
					Key = keyEnumerator.get_Current_IEnumerator();
					oDA = null;
					oCB = null;
					try
					{
						oDA = ((SqlDataAdapter)m_htDataAdapterUpdate.get_Item(Key));
						SetAdapterConnection(oDA, m_oCn, m_oTrans);
						// The command builder lets the adapter derive insert, update and delete
						// commands from its select command.
						oCB = new SqlCommandBuilder(oDA);
						oDA.Update(m_dsUpdate, Objectpeer.ToString(Key));
					}
					finally
					{
						//Dispose Data Adapters
						if (bFinalUpdate)
						{
							DisposeCommandBuilder(oCB);
							oCB = null;
							DisposeDataAdapter(oDA);
							oDA = null;
						}
					}
				}
			}
			finally
			{
				keyDisposable = keyEnumerator instanceof IDisposable ? (IDisposable)keyEnumerator : null;
				if (keyDisposable != null)
				{
					keyDisposable.Dispose_IDisposable();
				}
			}
			
			// An internal transaction is committed only after every table has been sent.
			if (bInternalTrans)
			{
				Commit(true);
			}
			bOK = true;
		}
		catch (Exception generalEx)
		{
			exception unwrapped = exception.GetException(generalEx);
			Run.run(unwrapped);
			// Only a transaction started by this call is rolled back. A caller's transaction is
			// left for the caller to end.
			if (bInternalTrans)
			{
				Rollback(true);
			}
			throw unwrapped;
		}
		finally
		{
			if (bInternalTrans)
			{
				// Commit and Rollback already release m_oCn. This covers paths where they did not
				// get that far, and DisposeConnection tolerates null.
				DisposeConnection(m_oCn);
				m_oCn = null;
			}
			// After a failure the update structures are dropped even when bFinalUpdate is false.
			// The caller must load the data again with RunQueryForUpdate.
			if (bFinalUpdate || !bOK)
			{
				//Clear update structures
				m_htDataAdapterUpdate.Clear();
				m_htDataAdapterUpdate = null;
				
				m_dsUpdate.Dispose();
				m_dsUpdate = null;
			}
		}
		
		CChrono.Stop(CChrono.prefixDB);
	}
	
	/// <summary>
	/// Updates a DataTable associated with the DataProvider instance using the name of the table received as parameter.
	/// </summary>
	/// <param name="sTableName">Table Name</param>
	public void Update(String sTableName)
	{
		Update(sTableName, true);
	}
	/// <summary>
	/// Updates a DataTable associated with the DataProvider instance using the name of the table received as parameter.
	/// </summary>
	/// <param name="sTableName">Table Name</param>
	/// <param name="bFinalUpdate">True - Indicates that is last update, False - Indicates that is not last update</param>
	public void Update(String sTableName, boolean bFinalUpdate)
	{
		Update(sTableName, bFinalUpdate, DataViewRowState.CurrentRows);
	}
	/// <summary>
	/// Updates a DataTable associated with the DataProvider instance using the name of the table received as parameter.
	/// </summary>
	/// <param name="sTableName">Table Name</param>
	/// <param name="eRowState">Row State from which the table will be updated in the database</param>
	public void Update(String sTableName, DataViewRowState eRowState)
	{
		Update(sTableName, true, eRowState);
	}
	/// <summary>
	/// Updates a DataTable associated with the DataProvider instance using the name of the table received as parameter.
	/// </summary>
	/// <param name="sTableName">Table Name</param>
	/// <param name="bFinalUpdate">True - Indicates that is last update, False - Indicates that is not last update</param>
	/// <param name="eRowState">Row State from which the table will be updated in the database</param>
	public void Update(String sTableName, boolean bFinalUpdate, DataViewRowState eRowState)
	{
		boolean bOK = false;
		boolean bInternalTrans = false;
		SqlDataAdapter oDA = null;
		SqlCommandBuilder oCB = null;
		// None and Unchanged select no rows to send, so the call returns without a transaction or
		// a check of update state.
		if (eRowState.value__ == DataViewRowState.None.value__)
		{
			return;
		}
		if (eRowState.value__ == DataViewRowState.Unchanged.value__)
		{
			return;
		}
		
		// Requires an earlier RunQueryForUpdate for sTableName that has not yet been consumed by a
		// final update or a cancel.
		if (m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_dsUpdate == null || !m_htDataAdapterUpdate.Contains(sTableName))
		{
			throw new ProviderException("Update not allowed");
		}
		
		//Update with transactions!
		bOK = false;
		bInternalTrans = false;
		oDA = null;
		oCB = null;
		CChrono.Start(CChrono.prefixDB);
		
		try
		{
			if (m_oTrans == null)
			{
				BeginTransaction(true);
				bInternalTrans = true;
			}
			
			oDA = ((SqlDataAdapter)m_htDataAdapterUpdate.get_Item(sTableName));
			oCB = new SqlCommandBuilder(oDA);
			SetAdapterConnection(oDA, m_oCn, m_oTrans);
			// CurrentRows sends every pending change in the table. Any other state sends only the
			// rows Select returns for that state.
			if (eRowState.value__ == DataViewRowState.CurrentRows.value__)
			{
				oDA.Update(m_dsUpdate, sTableName);
			}
			else
			{
				oDA.Update(m_dsUpdate.get_Tables().get_Item(sTableName).Select((String)null, (String)null, eRowState));
			}
			
			
			if (bInternalTrans)
			{
				Commit(true);
			}
			bOK = true;
		}
		catch (Exception generalEx)
		{
			exception unwrapped = exception.GetException(generalEx);
			Run.run(unwrapped);
			if (bInternalTrans)
			{
				Rollback(true);
			}
			throw unwrapped;
		}
		finally
		{
			if (bInternalTrans)
			{
				DisposeConnection(m_oCn);
				m_oCn = null;
			}
			if (bFinalUpdate || !bOK)
			{
				// After success only this table's adapter is released. After failure all adapters
				// are dropped, and the DataSet is disposed once no adapter is left.
				if (bOK)
				{
					m_htDataAdapterUpdate.Remove(sTableName);
				}
				else
				{
					m_htDataAdapterUpdate.Clear();
				}
				DisposeCommandBuilder(oCB);
				oCB = null;
				DisposeDataAdapter(oDA);
				oDA = null;
				if (m_htDataAdapterUpdate.get_Count() == 0)
				{
					m_htDataAdapterUpdate = null;
					m_dsUpdate.Dispose();
					m_dsUpdate = null;
				}
			}
			CChrono.Stop(CChrono.prefixDB);
		}
	}
	
	/// <summary>
	/// Updates a DataTable associated with the DataProvider instance using the name of the table received as parameter.
	/// </summary>
	/// <param name="sTableName">Table Name</param>
	/// <param name="bFinalUpdate">Flag that indicates that is the final refresh to the database</param>
	/// <param name="bDataRefresh">Indicates whether the update commands are generated from the table's primary key</param>
	public void Update(String sTableName, boolean bFinalUpdate, boolean bDataRefresh)
	{
		boolean bOK = false;
		boolean bInternalTrans = false;
		boolean bOldEnforceConstraints = false;
		SqlDataAdapter oDA = null;
		DataTable dtUpdateTable = null;
		ProviderAdapter paAdapter = null;
		// Without bDataRefresh this is the plain table update using the command builder.
		if (!bDataRefresh)
		{
			Update(sTableName, bFinalUpdate);
		}
		else
		{
			if (m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_dsUpdate == null || !m_htDataAdapterUpdate.Contains(sTableName))
			{
				throw new ProviderException("Update not allowed");
			}
			
			//Update with transactions!
			CChrono.Start(CChrono.prefixDB);
			bOK = false;
			bInternalTrans = false;
			oDA = null;
			try
			{
				if (m_oTrans == null)
				{
					BeginTransaction(true);
					bInternalTrans = true;
				}
				
				oDA = ((SqlDataAdapter)m_htDataAdapterUpdate.get_Item(sTableName));
				dtUpdateTable = m_dsUpdate.get_Tables().get_Item(sTableName);
				// This refresh path supports exactly one primary key column. No key and composite
				// keys are both rejected.
				if (dtUpdateTable.get_PrimaryKey() == null || dtUpdateTable.get_PrimaryKey().length == 0)
				{
					throw new ProviderException(string.Format("Table {0} doesn't have primary key.", dtUpdateTable.get_TableName()));
				}
				if (dtUpdateTable.get_PrimaryKey() != null && dtUpdateTable.get_PrimaryKey().length > 1)
				{
					throw new ProviderException(string.Format("Primary key with multiple columns (table {0}) are not supported.", dtUpdateTable.get_TableName()));
				}
				// The update commands are generated from the table and its single key column. The
				// result replaces the commands of the stored adapter.
				paAdapter = GlobalDataAdapter.CreateDataAdapter(new GlobalDataAdapter.sConfigurationTable(dtUpdateTable, dtUpdateTable.get_PrimaryKey()[0].get_ColumnName(),  ""), true, true);
				getCommands(oDA, paAdapter);
				SetAdapterConnection(oDA, m_oCn, m_oTrans);
				
				bOldEnforceConstraints = m_dsUpdate.get_EnforceConstraints();
				// Constraint checking is suspended only around the adapter Update call, and the
				// previous setting is written back afterwards.
				m_dsUpdate.set_EnforceConstraints(false);
				oDA.Update(m_dsUpdate, sTableName);
				m_dsUpdate.set_EnforceConstraints(bOldEnforceConstraints);
				
				if (bInternalTrans)
				{
					Commit(true);
				}
				bOK = true;
			}
			catch (Exception generalEx)
			{
				exception unwrapped = exception.GetException(generalEx);
				Run.run(unwrapped);
				if (bInternalTrans)
				{
					Rollback(true);
				}
				throw unwrapped;
			}
			finally
			{
				if (bInternalTrans)
				{
					DisposeConnection(m_oCn);
					m_oCn = null;
				}
				if (bFinalUpdate || !bOK)
				{
					if (bOK)
					{
						m_htDataAdapterUpdate.Remove(sTableName);
					}
					else
					{
						m_htDataAdapterUpdate.Clear();
					}
					DisposeDataAdapter(oDA);
					oDA = null;
					if (m_htDataAdapterUpdate.get_Count() == 0)
					{
						m_htDataAdapterUpdate = null;
						m_dsUpdate.Dispose();
						m_dsUpdate = null;
					}
				}
				CChrono.Stop(CChrono.prefixDB);
			}
		}
	}
	
	/// <summary>
	/// Updates a DataTable associated with the DataProvider instance using the name of the table received as parameter.
	/// </summary>
	/// <param name="sTableName">Table Name</param>
	/// <param name="oAdapter">ProviderAdapter used to update the table</param>
	/// <param name="eRowState">Row State from which the table will be updated in the database</param>
	public void Update(String sTableName, ProviderAdapter oAdapter, DataViewRowState eRowState)
	{
		Update(sTableName, true, oAdapter, eRowState);
	}
	/// <summary>
	/// Updates a DataTable associated with the DataProvider instance using the name of the table received as parameter.
	/// </summary>
	/// <param name="sTableName">Table Name</param>
	/// <param name="bFinalUpdate">True - Indicates that is last update, False - Indicates that is not last update</param>
	/// <param name="oAdapter">ProviderAdapter used to update the table</param>
	/// <param name="eRowState">Row State from which the table will be updated in the database</param>
	public void Update(String sTableName, boolean bFinalUpdate, ProviderAdapter oAdapter, DataViewRowState eRowState)
	{
		boolean bOK = false;
		boolean bInternalTrans = false;
		SqlDataAdapter oDA = null;
		if (eRowState.value__ == DataViewRowState.None.value__)
		{
			return;
		}
		if (eRowState.value__ == DataViewRowState.Unchanged.value__)
		{
			return;
		}
		
		if (m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_dsUpdate == null || !m_htDataAdapterUpdate.Contains(sTableName))
		{
			throw new ProviderException("Update not allowed");
		}
		
		//Update with transactions!
		CChrono.Start(CChrono.prefixDB);
		bOK = false;
		bInternalTrans = false;
		oDA = null;
		try
		{
			// The stored adapter's commands are replaced by the adapter's own commands. Commands
			// it does not define stay as they were.
			oDA = ((SqlDataAdapter)m_htDataAdapterUpdate.get_Item(sTableName));
			if (m_oTrans == null)
			{
				BeginTransaction(true);
				bInternalTrans = true;
			}
			getCommands(oDA, oAdapter);
			SetAdapterConnection(oDA, m_oCn, m_oTrans);
			
			if (eRowState.value__ == DataViewRowState.CurrentRows.value__)
			{
				oDA.Update(m_dsUpdate.get_Tables().get_Item(sTableName));
			}
			else
			{
				oDA.Update(m_dsUpdate.get_Tables().get_Item(sTableName).Select((String)null, (String)null, eRowState));
			}
			
			
			if (bInternalTrans)
			{
				Commit(true);
			}
			bOK = true;
		}
		catch (Exception generalEx)
		{
			exception unwrapped = exception.GetException(generalEx);
			Run.run(unwrapped);
			if (bInternalTrans)
			{
				Rollback(true);
			}
			throw unwrapped;
		}
		finally
		{
			if (bInternalTrans)
			{
				DisposeConnection(m_oCn);
				m_oCn = null;
			}
			if (bFinalUpdate || !bOK)
			{
				if (bOK)
				{
					m_htDataAdapterUpdate.Remove(sTableName);
				}
				else
				{
					m_htDataAdapterUpdate.Clear();
				}
				DisposeDataAdapter(oDA);
				oDA = null;
				if (m_htDataAdapterUpdate.get_Count() == 0)
				{
					m_htDataAdapterUpdate = null;
					m_dsUpdate.Dispose();
					m_dsUpdate = null;
				}
			}
			CChrono.Stop(CChrono.prefixDB);
		}
	}
	
	/// <summary>
	/// Updates a table of the given DataSet using the ProviderAdapter received as parameter.
	/// </summary>
	/// <param name="sTableName">Table Name</param>
	/// <param name="dsUpdate">DataSet that contains the table</param>
	/// <param name="oAdapter">ProviderAdapter used to update the table</param>
	/// <param name="eRowState">Row State from which the table will be updated in the database</param>
	public void Update(String sTableName, DataSet dsUpdate, ProviderAdapter oAdapter, DataViewRowState eRowState)
	{
		boolean bInternalTrans = false;
		SqlDataAdapter oDA = null;
		if (eRowState.value__ == DataViewRowState.None.value__)
		{
			return;
		}
		if (eRowState.value__ == DataViewRowState.Unchanged.value__)
		{
			return;
		}
		// This overload works on the caller's DataSet with a fresh adapter. It never reads or
		// clears m_dsUpdate or m_htDataAdapterUpdate.
		if (oAdapter == null || dsUpdate == null)
		{
			throw new ProviderException("Update not allowed");
		}
		//Update with transactions!
		CChrono.Start(CChrono.prefixDB);
		bInternalTrans = false;
		oDA = null;
		try
		{
			if (m_oTrans == null)
			{
				BeginTransaction(true);
				bInternalTrans = true;
			}
			
			// A new adapter is built only from the ProviderAdapter's commands.
			oDA = new SqlDataAdapter();
			getCommands(oDA, oAdapter);
			SetAdapterConnection(oDA, m_oCn, m_oTrans);
			if (eRowState.value__ == DataViewRowState.CurrentRows.value__)
			{
				oDA.Update(dsUpdate.get_Tables().get_Item(sTableName));
			}
			else
			{
				oDA.Update(dsUpdate.get_Tables().get_Item(sTableName).Select((String)null, (String)null, eRowState));
			}
			
			if (bInternalTrans)
			{
				Commit(true);
			}
		}
		catch (Exception generalEx)
		{
			exception unwrapped = exception.GetException(generalEx);
			Run.run(unwrapped);
			if (bInternalTrans)
			{
				Rollback(true);
			}
			throw unwrapped;
		}
		finally
		{
			if (bInternalTrans)
			{
				DisposeConnection(m_oCn);
				m_oCn = null;
			}
			// The temporary adapter is always released. Nothing from this call is kept for later
			// updates.
			DisposeDataAdapter(oDA);
			oDA = null;
		}
		
		CChrono.Stop(CChrono.prefixDB);
	}
	
	/// <summary>
	/// Runs query using the ProviderAdapter passed as parameters to update the DataSet in the database.
	/// </summary>
	/// <param name="oDs">DataSet from which the ProviderAdapter commands have been generated</param>
	/// <param name="sTableName">Table to search using the ProviderAdapter select command</param>
	/// <param name="oAdapter">ProviderAdapter</param>
	/// <returns>DataSet</returns>
	public DataSet RunQueryForUpdate(DataSet oDs, String sTableName, ProviderAdapter oAdapter)
	{
		// Without a schema fill, only data is loaded.
		return RunQueryForUpdate(oDs, sTableName, oAdapter, false);
	}
	
	/// <summary>
	/// Runs query using the ProviderAdapter passed as parameters to update the DataSet in the database.
	/// </summary>
	/// <param name="oDs">DataSet from which the ProviderAdapter commands have been generated</param>
	/// <param name="sTableName">Table to search using the ProviderAdapter select command</param>
	/// <param name="oAdapter">ProviderAdapter</param>
	/// <param name="bFillSchema">Indicates whether the client schema will be filled</param>
	/// <returns>DataSet</returns>
	public DataSet RunQueryForUpdate(DataSet oDs, String sTableName, ProviderAdapter oAdapter, boolean bFillSchema)
	{
		Object queryLogObj = null;
		SqlConnection oCn = null;
		SqlDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		exception ex = null;
		oCn = null;
		oDa = null;
		oQueryLog = null;
		
		// oDs is adopted only when no update DataSet exists yet. Otherwise the table is filled
		// into the existing m_dsUpdate, and that DataSet is what is returned.
		if (m_dsUpdate == null)
		{
			m_dsUpdate = oDs;
		}
		if (m_htDataAdapterUpdate == null)
		{
			m_htDataAdapterUpdate = new hashtable();
		}
		CChrono.Start(CChrono.prefixDB);
		try
		{
			oCn = Connect();
			oDa = new SqlDataAdapter();
			// The select comes from the ProviderAdapter, with its own parameters. m_alParams is
			// still cleared afterwards.
			oDa.set_SelectCommand(ConvertCommandToSqlCommand(oAdapter.get_SelectCommand()));
			
			if (bFillSchema)
			{
				FillSqlSchema(oDa, sTableName, m_dsUpdate);
			}
			
			// The select command is given no transaction here, even when one is open.
			SetAdapterConnection(oDa, oCn, (SqlTransaction)null);
			
			if (!m_bLogActive)
			{
				queryLogObj = null;
			}
			else
			{
				queryLogObj = new CQueryLog();
			}
			oQueryLog = (CQueryLog)queryLogObj;
			
			oDa.Fill(m_dsUpdate, sTableName);
			
			if (m_bLogActive)
			{
				CDALogUtil.LogResultSet(m_dsUpdate, sTableName, oDa.get_SelectCommand_SqlDataAdapter().get_CommandText(), this, oQueryLog);
			}
			
			if (bFillSchema)
			{
				SetAdditionalSchemaProperties(m_dsUpdate);
			}
			m_htDataAdapterUpdate.set_Item(sTableName, oDa);
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(oDa.get_SelectCommand_SqlDataAdapter().get_CommandText(), this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		finally
		{
			// The stored adapter's select command is detached from the connection before the
			// connection may be released.
			if (oDa != null && oDa.get_SelectCommand_SqlDataAdapter() != null)
			{
				oDa.get_SelectCommand_SqlDataAdapter().set_Connection((SqlConnection)null);
			}
			// Inside a transaction the shared connection stays open.
			if (m_oCn == null)
			{
				DisposeConnection(oCn);
			}
			if (m_alParams != null)
			{
				m_alParams.Clear();
			}
		}
		CChrono.Stop(CChrono.prefixDB);
		return m_dsUpdate;
	}
	
	/// <summary>
	/// Cancels any update to the DataTable associated with the DataProvider instance.
	/// </summary>
	public void CancelUpdate()
	{
		Object Key = null;
		SqlDataAdapter oDA = null;
		IEnumerator keyEnumerator = null;
		IDisposable keyDisposable = null;
		//State 0 is a closed connection
		if (m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_oCn == null || m_oCn.get_State().value__ == ConnectionState.Closed.value__ || m_dsUpdate == null)
		{
			// Cancelling needs loaded update state and an open connection in m_oCn. Without both
			// it throws.
			throw new ProviderException("Cancel Update not allowed");
		}
		//Dispose Data Adapters
		try
		{
			keyEnumerator = m_htDataAdapterUpdate.get_Keys().GetEnumerator_IEnumerable();
			try
			{
				while (keyEnumerator.MoveNext_IEnumerator())
				{
					Key = keyEnumerator.get_Current_IEnumerator();
					oDA = ((SqlDataAdapter)m_htDataAdapterUpdate.get_Item(Key));
					DisposeDataAdapter(oDA);
					oDA = null;
				}
			}
			finally
			{
				keyDisposable = keyEnumerator instanceof IDisposable ? (IDisposable)keyEnumerator : null;
				if (keyDisposable != null)
				{
					keyDisposable.Dispose_IDisposable();
				}
			}
		}
		finally
		{
			// The DataSet and adapter table are dropped even if disposing an adapter throws.
			m_htDataAdapterUpdate.Clear();
			m_htDataAdapterUpdate = null;
			m_dsUpdate.Dispose();
			m_dsUpdate = null;
		}
		
	}
	
	/// <summary>
	/// Runs the query received as parameters and return a Scalar value as result of it.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <returns>Scalar object</returns>
	public Object RunQueryScalar(String sQuery)
	{
		Object queryLogObj = null;
		Object oRetval = null;
		SqlCommand oCmd = null;
		SqlConnection oCn = null;
		CQueryLog oQueryLog = null;
		SqlException sqldbEx = null;
		SqlError sqlError = null;
		exception ex = null;
		IEnumerator errorEnumerator = null;
		IDisposable errorDisposable = null;
		oRetval = null;
		oCmd = new SqlCommand();
		oCn = null;
		oQueryLog = null;
		try
		{
			CChrono.Start(CChrono.prefixDB);
			oCn = Connect();
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);
			if (m_oTrans != null)
			{
				oCmd.set_Transaction(m_oTrans);
			}
			//Sets parameters
			getParameters(oCmd);
			// The command is prepared only when it has parameters.
			if (m_alParams.get_Count() > 0)
			{
				oCmd.Prepare();
			}
			
			if (!m_bLogActive)
			{
				queryLogObj = null;
			}
			else
			{
				queryLogObj = new CQueryLog();
			}
			oQueryLog = (CQueryLog)queryLogObj;
			
			// ExecuteScalar gives the first column of the first row, or null when there are no
			// rows.
			oRetval = oCmd.ExecuteScalar();
			
			if (m_bLogActive)
			{
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);
			}
		}
		catch (SqlException sqlEx)
		{
			sqldbEx = sqlEx;
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sQuery, this, oQueryLog, sqldbEx);
			}
			errorEnumerator = sqldbEx.get_Errors().GetEnumerator();
			try
			{
				while (errorEnumerator.MoveNext_IEnumerator())
				{
					sqlError = ((SqlError)errorEnumerator.get_Current_IEnumerator());
					//Duplicate key
					if (sqlError.get_Number() == 2601)
					{
						throw new IntegrityConstraintException(sqldbEx.get_Message(), sqldbEx);
					}
				}
			}
			finally
			{
				errorDisposable = errorEnumerator instanceof IDisposable ? (IDisposable)errorEnumerator : null;
				if (errorDisposable != null)
				{
					errorDisposable.Dispose_IDisposable();
				}
			}
			throw new ProviderException(sqldbEx.get_Message(), sqldbEx);
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		finally
		{
			DisposeCommand(oCmd);
			oCmd = null;
			if (m_alParams != null)
			{
				m_alParams.Clear();
			}
			
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}
		return oRetval;
	}
	
	/// <summary>
	/// Runs the query received as parameters and saves its scalar Blob result to a file.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sPath">Blob path where result is saved</param>
	public void RunBlobQueryScalar(String sQuery, String sPath)
	{
		Object queryLogObj = null;
		SqlCommand oCmd = null;
		SqlConnection oCn = null;
		CQueryLog oQueryLog = null;
		SqlException sqldbEx = null;
		SqlError sqlError = null;
		exception ex = null;
		IEnumerator errorEnumerator = null;
		IDisposable errorDisposable = null;
		oCmd = new SqlCommand();
		oCn = null;
		oQueryLog = null;
		try
		{
			CChrono.Start(CChrono.prefixDB);
			oCn = Connect();
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);
			if (m_oTrans != null)
			{
				oCmd.set_Transaction(m_oTrans);
			}
			//Sets parameters
			getParameters(oCmd);
			if (m_alParams.get_Count() > 0)
			{
				oCmd.Prepare();
			}
			if (!m_bLogActive)
			{
				queryLogObj = null;
			}
			else
			{
				queryLogObj = new CQueryLog();
			}
			oQueryLog = (CQueryLog)queryLogObj;
			// The scalar blob is written to sPath by CDAUtil.
			CDAUtil.SaveBlobQueryScalarToFile(oCmd, sPath, 804000);
			if (m_bLogActive)
			{
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);
			}
		}
		catch (SqlException sqlEx)
		{
			sqldbEx = sqlEx;
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sQuery, this, oQueryLog, sqldbEx);
			}
			errorEnumerator = sqldbEx.get_Errors().GetEnumerator();
			try
			{
				while (errorEnumerator.MoveNext_IEnumerator())
				{
					sqlError = ((SqlError)errorEnumerator.get_Current_IEnumerator());
					//Duplicate key
					if (sqlError.get_Number() == 2601)
					{
						throw new IntegrityConstraintException(sqldbEx.get_Message(), sqldbEx);
					}
				}
			}
			finally
			{
				errorDisposable = errorEnumerator instanceof IDisposable ? (IDisposable)errorEnumerator : null;
				if (errorDisposable != null)
				{
					errorDisposable.Dispose_IDisposable();
				}
			}
			throw new ProviderException(sqldbEx.get_Message(), sqldbEx);
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		finally
		{
			DisposeCommand(oCmd);
			oCmd = null;
			if (m_alParams != null)
			{
				m_alParams.Clear();
			}
			
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}
	}
	
	/// <summary>
	/// Runs the query received as parameters and return an Integer value.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sIdColumnName">Key column name</param>
	/// <returns>Last database generated Id</returns>
	public int RunInsertIdentity(String sQuery, String sIdColumnName)
	{
		int id = 0;
		Object oResp = null;
		// SCOPE_IDENTITY is appended to the same batch so it sees the insert's scope. For example,
		// "INSERT INTO t(a) VALUES(1)" runs as "INSERT INTO t(a) VALUES(1) SELECT
		// SCOPE_IDENTITY()". A null or DBNull result gives 0.
		oResp = RunQueryScalar(string.Concat(sQuery, " SELECT SCOPE_IDENTITY()"));
		if (oResp != null && !Objectpeer.op_Equals(oResp, DBNull.Value))
		{
			id = Convert.ToInt32(oResp);
		}
		else
		{
			id = 0;
		}
		return id;
	}
	
	/// <summary>
	/// Runs the query received as parameters and return an Integer value.
	/// </summary>
	/// <param name="sQuery">Query</param>
	/// <param name="sTable">Table name</param>
	/// <param name="sIdColumnName">Key column name</param>
	/// <param name="bExplicitKey">Indicates if key value will be explicitly inserted</param>
	/// <returns>Last database generated Id</returns>
	public int RunInsertIdentity(String sQuery, String sTable, String sIdColumnName, boolean bExplicitKey)
	{
		if (bExplicitKey)
		{
			// With an explicit key the insert is wrapped in IDENTITY_INSERT ON/OFF for sTable,
			// which is inserted as given without quoting. No generated id exists here, so 0 is
			// returned.
			RunQuery(string.Format("SET IDENTITY_INSERT {1} ON\n{0}\nSET IDENTITY_INSERT {1} OFF", sQuery, sTable));
			return 0;
		}
		return RunInsertIdentity(sQuery, sIdColumnName);
	}
	
	/// <summary>
	/// Executes a block of statements.
	/// If necessary, at the begining of the block a block of variables declaration is inserted with the following schema:
	/// DECLARE VarName DBType[(Length)] 
	/// </summary>
	/// <param name="asVariablesNames">Array of variables names</param>
	/// <param name="aeVariablesTypes">Array of variables data types</param>
	/// <param name="aiVariablesLengths">Array of variables data types lengths</param>
	/// <param name="asStatements">Array of statements</param>
	/// <param name="abStatementInExec">Array of statements with EXEC TRANSACT SQL statement</param>
	public void RunStatementBlock(String[] asVariablesNames, EDataType[] aeVariablesTypes, int[] aiVariablesLengths, String[] asStatements, boolean[] abStatementInExec)
	{
		String lengthPart = null;
		String declarePart = null;
		String statementPart = null;
		system.Text.StringBuilder sbDeclare = null;
		system.Text.StringBuilder sbBody = null;
		int i = 0;
		int j = 0;
		String sBlock = "";
		// Names and types must be both present or both absent, and of equal length. The lengths
		// array, when given, must match the names.
		if ((asVariablesNames == null) != (aeVariablesTypes == null))
		{
			throw new ProviderException("Inconsistence between variables names and types.");
		}
		if (aeVariablesTypes != null)
		{
			if (asVariablesNames.length != aeVariablesTypes.length)
			{
				throw new ProviderException("Inconsistence between variables names and types.");
			}
		}
		if (aiVariablesLengths != null)
		{
			if (asVariablesNames.length != aiVariablesLengths.length)
			{
				throw new ProviderException("Inconsistence between variables names and types.");
			}
		}
		// Statements are required. EXEC flags are optional but must match the statements one to
		// one.
		if (asStatements != null)
		{
			if (abStatementInExec != null)
			{
				if (asStatements.length != abStatementInExec.length)
				{
					throw new ProviderException("Inconsistence between statements and EXEC statements flags.");
				}
			}
		}
		else
		{
			throw new ProviderException("Inconsistence between statements and EXEC statements flags.");
		}
		sbDeclare = new system.Text.StringBuilder();
		if (asVariablesNames != null)
		{
			for (i = 0; i < asVariablesNames.length; i++)
			{
				// A length suffix is written only for types that CDAUtil reports as having a
				// length, so other entries of aiVariablesLengths are not read.
				if (!CDAUtil.TypeHasLength(aeVariablesTypes[i]))
				{
					lengthPart = "";
				}
				else
				{
					lengthPart = string.Concat("(", Int32.ToString(aiVariablesLengths[i]), ")");
				}
				declarePart = string.Format("DECLARE {0} {1}{2} \n", asVariablesNames[i], CDAUtil.GetDBType(aeVariablesTypes[i]), lengthPart);
				sbDeclare.Append(declarePart);
			}
		}
		sbBody = new system.Text.StringBuilder();
		for (j = 0; j < asStatements.length; j++)
		{
			if (abStatementInExec != null)
			{
				if (abStatementInExec[j])
				{
					// An EXEC statement goes inside a quoted literal, so quotes are doubled. For
					// example, SELECT 'a' becomes EXEC('SELECT ''a''').
					statementPart = string.Concat("EXEC('", string.Replace(asStatements[j], "'", "''"), "') \n");
				}
				else
				{
					statementPart = string.Concat(asStatements[j], " \n");
				}
			}
			else
			{
				statementPart = string.Concat(asStatements[j], " \n");
			}
			sbBody.Append(statementPart);
		}
		// All declarations come before all statements in one batch, so the variables are visible
		// to every statement.
		sBlock = string.Format("{0}\n{1}", sbDeclare.ToString(), sbBody.ToString());
		
		RunQuery(sBlock);
	}
	
	/// <summary>
	/// Runs the Stored Procedure received as parameters and return a DataSet with the results of the query.
	/// </summary>
	/// <param name="sProcName">Procedure name</param>
	/// <param name="sTableName">Result table name</param>
	/// <param name="oDs">DataSet where result table must be added</param>
	/// <returns>DataSet instance</returns>
	public DataSet RunProc(String sProcName, String sTableName, DataSet oDs)
	{
		Object queryLogObj = null;
		SqlCommand oCmd = null;
		SqlConnection oCn = null;
		SqlDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		exception ex = null;
		oCmd = new SqlCommand();
		oCn = null;
		oDa = new SqlDataAdapter();
		oQueryLog = null;
		
		if (oDs == null)
		{
			oDs = new DataSet();
		}
		try
		{
			CChrono.Start(CChrono.prefixDB);
			oCn = Connect();
			// The procedure name is used as given. It does not pass through
			// ReplaceQueryParameters.
			oCmd.set_CommandText(sProcName);
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.StoredProcedure);
			ConfigureCommand(oCmd);
			if (m_oTrans != null)
			{
				oCmd.set_Transaction(m_oTrans);
			}
			//Sets parameters
			getParameters(oCmd);
			
			oDa.set_SelectCommand(oCmd);
			if (!m_bLogActive)
			{
				queryLogObj = null;
			}
			else
			{
				queryLogObj = new CQueryLog();
			}
			oQueryLog = (CQueryLog)queryLogObj;
			// Result sets are filled into oDs under sTableName. A new DataSet is used when oDs is
			// null.
			oDa.Fill(oDs, sTableName);
			if (m_bLogActive)
			{
				CDALogUtil.LogResultSet(oDs, sTableName, sProcName, this, oQueryLog);
			}
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sProcName, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		finally
		{
			DisposeCommand(oCmd);
			oCmd = null;
			DisposeDataAdapter(oDa);
			oDa = null;
			if (m_alParams != null)
			{
				m_alParams.Clear();
			}
			
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}
		return oDs;
	}
	
	/// <summary>
	/// Runs the Stored Procedure received as parameters and return a DataSet with the results of the query.
	/// </summary>
	/// <param name="sProcName">Procedure name</param>
	/// <param name="sTableName">Result table name</param>
	/// <returns>DataSet instance</returns>
	public DataSet RunProc(String sProcName, String sTableName)
	{
		return RunProc(sProcName, sTableName, (DataSet)null);
	}
	/// <summary>
	/// Runs the Stored Procedure received as parameter.
	/// </summary>
	/// <param name="sProcName">Procedure name</param>
	public void RunProc(String sProcName)
	{
		Object queryLogObj = null;
		SqlCommand oCmd = null;
		SqlConnection oCn = null;
		CQueryLog oQueryLog = null;
		exception ex = null;
		oCmd = new SqlCommand();
		oCn = null;
		oQueryLog = null;
		
		try
		{
			CChrono.Start(CChrono.prefixDB);
			oCn = Connect();
			oCmd.set_CommandText(sProcName);
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.StoredProcedure);
			ConfigureCommand(oCmd);
			if (m_oTrans != null)
			{
				oCmd.set_Transaction(m_oTrans);
			}
			//Sets parameters
			getParameters(oCmd);
			if (m_alParams.get_Count() > 0)
			{
				oCmd.Prepare();
			}
			
			if (!m_bLogActive)
			{
				queryLogObj = null;
			}
			else
			{
				queryLogObj = new CQueryLog();
			}
			oQueryLog = (CQueryLog)queryLogObj;
			oCmd.ExecuteNonQuery();
			if (m_bLogActive)
			{
				CDALogUtil.LogExecuteQuery(sProcName, this, oQueryLog);
			}
			// Output values are read before the finally block clears m_alParams, because
			// getOutputParameters looks up names in that list.
			getOutputParameters(oCmd);
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogError(sProcName, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		finally
		{
			DisposeCommand(oCmd);
			oCmd = null;
			if (m_alParams != null)
			{
				m_alParams.Clear();
			}
			
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}
		
	}
	
	/// <summary>
	/// Adds a instance of CParameter at your internal collection of parameter objects
	/// </summary>
	/// <param name="oParameter">CParameter instance</param>
	public void AddParameter(IParameter oParameter)
	{
		// The parameter must be a CSqlParameter. Any other IParameter fails this cast.
		m_alParams.Add((CSqlParameter)oParameter);
	}
	
	/// <summary>
	/// Adds an new parameter. Infers an integer or string type from the object passed, otherwise VarChar.
	/// </summary>
	/// <param name="sParameterName">Parameter Name</param>
	/// <param name="oValue">Value</param>
	public void AddParameter(String sParameterName, Object oValue)
	{
		EDataType eDataType = new EDataType();
		int iSize = 0;
		TypeCode typeCode = new TypeCode();
		eDataType = (EDataType)EDataType.VarChar.MemberwiseClone();
		iSize = 0;
		if (oValue != null)
		{
			// Only strings and 16, 32 and 64 bit integers change the default VarChar type. Strings
			// also set the size to their length.
			typeCode = (TypeCode)Type.GetTypeCode(Objectpeer.GetType(oValue)).MemberwiseClone();
			switch ((int)typeCode.value__)
			{
				//TypeCode.String
				case 18:
					eDataType = (EDataType)EDataType.VarChar.MemberwiseClone();
					iSize = string.get_Length((String)oValue);
					break;
				//TypeCode.Int16, TypeCode.Int32, TypeCode.Int64
				case 7:
				case 9:
				case 11:
					eDataType = (EDataType)EDataType.Int.MemberwiseClone();
					break;
				default:
					break;
			}
			m_alParams.Add(new CSqlParameter(sParameterName, eDataType, iSize, oValue));
		}
		else
		{
			// A null value becomes an empty VarChar, not a database NULL.
			m_alParams.Add(new CSqlParameter(sParameterName, EDataType.VarChar, 0, ""));
		}
	}
	
	/// <summary>
	/// Adds an new parameter.
	/// </summary>
	/// <param name="sParameterName">Parameter Name</param>
	/// <param name="eDataType">Data Type</param>
	/// <param name="iSize">Data Size</param>
	/// <param name="oValue">Value</param>
	public void AddParameter(String sParameterName, EDataType eDataType, int iSize, Object oValue)
	{
		m_alParams.Add(new CSqlParameter(sParameterName, eDataType, iSize, oValue));
	}
	
	/// <summary>
	/// Adds an new parameter.
	/// </summary>
	/// <param name="sParameterName">Parameter Name</param>
	/// <param name="eDataType">Data Type</param>
	/// <param name="iSize">Data Size</param>
	/// <param name="bNullValue">Indicates if the value will be null</param>
	/// <param name="oValue">Value</param>
	public void AddParameter(String sParameterName, EDataType eDataType, int iSize, boolean bNullValue, Object oValue)
	{
		// With bNullValue set, oValue is ignored and DBNull is sent.
		if (!bNullValue)
		{
			m_alParams.Add(new CSqlParameter(sParameterName, eDataType, iSize, oValue));
		}
		else
		{
			m_alParams.Add(new CSqlParameter(sParameterName, eDataType, iSize, DBNull.Value));
		}
	}
	
	/// <summary>
	/// Adds an new parameter.
	/// </summary>
	/// <param name="sParameterName">Parameter Name</param>
	/// <param name="eDataType">Data Type</param>
	/// <param name="iSize">Data Size</param>
	/// <param name="oValue">Value</param>
	/// <param name="eDirection">Parameter direction</param>
	public void AddParameter(String sParameterName, EDataType eDataType, int iSize, Object oValue, EParamDirection eDirection)
	{
		m_alParams.Add(new CSqlParameter(sParameterName, eDataType, iSize, oValue, eDirection));
	}
	
	/// <summary>
	/// Adds an new parameter.
	/// </summary>
	/// <param name="sParameterName">Parameter Name</param>
	/// <param name="eDataType">Data Type</param>
	/// <param name="iSize">Data Size</param>
	/// <param name="iPrecision">Numeric Precision</param>
	/// <param name="iScale">Numeric Scale</param>
	/// <param name="oValue">Value</param>
	/// <param name="eDirection">Parameter direction</param>
	public void AddParameter_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection)
	{
		m_alParams.Add(new CSqlParameter(sParameterName, eDataType, iSize, iPrecision, iScale, oValue, eDirection));
	}
	
	/// <summary>
	/// Clears parameters stored in the internal collection of the DataProvider instance
	/// </summary>
	public void ClearParameters()
	{
		m_alParams.Clear();
	}
	
	/// <summary>
	/// Creates a new Parameter object.
	/// </summary>
	/// <param name="sParameterName">Parameter Name</param>
	/// <param name="eDataType">Data Type</param>
	/// <param name="iSize">Data Size</param>
	/// <param name="oValue">Value</param>
	/// <returns>Parameter object</returns>
	public IParameter CreateParameterObject(String sParameterName, EDataType eDataType, int iSize, Object oValue)
	{
		return new CSqlParameter(sParameterName, eDataType, iSize, oValue);
	}
	
	/// <summary>
	/// Creates a new Parameter object.
	/// </summary>
	/// <param name="sParameterName">Parameter Name</param>
	/// <param name="eDataType">Data Type</param>
	/// <param name="iSize">Data Size</param>
	/// <param name="iPrecision">Numeric Precision</param>
	/// <param name="iScale">Numeric Scale</param>
	/// <param name="oValue">Value</param>
	/// <param name="eDirection">Parameter direction</param>
	/// <returns>Parameter object</returns>
	public IParameter CreateParameterObject_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection)
	{
		return new CSqlParameter(sParameterName, eDataType, iSize, iPrecision, iScale, oValue, eDirection);
	}
	
	/// <summary>
	/// Creates a new Parameter object.
	/// </summary>
	/// <param name="sParameterName">Parameter Name</param>
	/// <param name="eDataType">Data Type</param>
	/// <param name="iSize">Data Size</param>
	/// <param name="iPrecision">Numeric Precision</param>
	/// <param name="iScale">Numeric Scale</param>
	/// <param name="sSourceColumn">Source column name in a DataSet</param>
	/// <param name="bUseCurrentSourceColumnValue">If the current value of the source column will be used (current or original one)</param>
	/// <returns>Parameter object</returns>
	public IParameter CreateParameterObject_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, String sSourceColumn, boolean bUseCurrentSourceColumnValue)
	{
		return new CSqlParameter(sParameterName, eDataType, iSize, iPrecision, iScale, (Object)null, EParamDirection.In, sSourceColumn, bUseCurrentSourceColumnValue);
	}
	
	/// <summary>
	/// Adds the parameters of this instance to the given command.
	/// </summary>
	/// <param name="oCmd">SqlCommand object's instance</param>
	public void getParameters(SqlCommand oCmd)
	{
		IEnumerator oEnumerator = null;
		oEnumerator = m_alParams.GetEnumerator();
		while (oEnumerator.MoveNext_IEnumerator())
		{
			oCmd.get_Parameters().Add(ConvertParameterToSqlParameter(((CSqlParameter)oEnumerator.get_Current_IEnumerator())));
		}
	}
	
	/// <summary>
	/// Gets Output parameters for this instance.
	/// </summary>
	/// <param name="oCmd">SqlCommand object's instance</param>
	public void getOutputParameters(SqlCommand oCmd)
	{
		int i = 0;
		CSqlParameter oSqlParam = null;
		if (m_ldOutParams == null)
		{
			m_ldOutParams = new ListDictionary();
		}
		m_ldOutParams.Clear();
		// Output, InputOutput and ReturnValue parameters are all collected, keyed by their
		// original name. Earlier values are cleared first.
		for (i = 0; i < oCmd.get_Parameters().get_Count(); i++)
		{
			if (oCmd.get_Parameters().get_Item(i).get_Direction().value__ == ParameterDirection.Output.value__ || oCmd.get_Parameters().get_Item(i).get_Direction().value__ == ParameterDirection.InputOutput.value__ || oCmd.get_Parameters().get_Item(i).get_Direction().value__ == ParameterDirection.ReturnValue.value__)
			{
				// The output value is paired with the m_alParams entry at the same index. This
				// holds only because getParameters copies m_alParams into the command in list
				// order and nothing else adds parameters to the command, so the two lists must
				// stay in step.
				oSqlParam = ((CSqlParameter)m_alParams.get_Item(i));
				m_ldOutParams.Add(oSqlParam.get_OriginalName(), oCmd.get_Parameters().get_Item(i).get_Value());
			}
		}
	}
	
	/// <summary>
	/// Converts a parameter to SQL Parameter.
	/// </summary>
	/// <param name="oP">CParameter object's instance</param>
	/// <returns>SqlParameter object's instance</returns>
	public SqlParameter ConvertParameterToSqlParameter(CSqlParameter oP)
	{
		int sourceVersion = 0;
		SqlParameter oSqlParameter = null;
		oSqlParameter = new SqlParameter(oP.get_ParameterName(), oP.get_DataType(), oP.get_Size());
		oSqlParameter.set_Value(oP.get_Value());
		// The direction is copied by numeric value, so EParamDirection values must match
		// ParameterDirection values one to one.
		oSqlParameter.set_Direction(new ParameterDirection(oP.get_Direction().value__));
		oSqlParameter.set_Precision_U0(oP.get_Precision());
		oSqlParameter.set_Scale_U0(oP.get_Scale());
		oSqlParameter.set_SourceColumn(oP.get_SourceColumn());
		//Original (256) or Current (512) row version
		if (!oP.get_UseCurrentSourceColumnValue())
		{
			sourceVersion = 256;
		}
		else
		{
			sourceVersion = 512;
		}
		// The source version decides whether a bound column supplies its original or current row
		// value during adapter updates.
		oSqlParameter.set_SourceVersion(new DataRowVersion(sourceVersion));
		return oSqlParameter;
	}
	
	/// <summary>
	/// Gets command of the SqlDataAdapter from the ProviderAdapter.
	/// </summary>
	/// <param name="oDA">SqlDataAdapter object's instance</param>
	/// <param name="oAdapter">ProviderAdapter instance</param>
	public void getCommands(SqlDataAdapter oDA, ProviderAdapter oAdapter)
	{
		// Only commands the ProviderAdapter defines are copied. Missing ones leave the adapter's
		// existing commands in place.
		if (oAdapter.get_SelectCommand() != null)
		{
			oDA.set_SelectCommand(ConvertCommandToSqlCommand(oAdapter.get_SelectCommand()));
		}
		if (oAdapter.get_UpdateCommand() != null)
		{
			oDA.set_UpdateCommand(ConvertCommandToSqlCommand(oAdapter.get_UpdateCommand()));
		}
		if (oAdapter.get_InsertCommand() != null)
		{
			oDA.set_InsertCommand(ConvertCommandToSqlCommand(oAdapter.get_InsertCommand()));
		}
		if (oAdapter.get_DeleteCommand() == null)
		{
			return;
		}
		oDA.set_DeleteCommand(ConvertCommandToSqlCommand(oAdapter.get_DeleteCommand()));
	}
	
	/// <summary>
	/// Converts a ProviderCommand object to SqlCommand object
	/// </summary>
	/// <param name="oProviderCommand">ProviderCommand instance</param>
	/// <returns>SqlCommand instance</returns>
	public SqlCommand ConvertCommandToSqlCommand(ProviderCommand oProviderCommand)
	{
		SqlCommand oCmd = null;
		IParameter oParam = null;
		IEnumerator paramEnumerator = null;
		IDisposable paramDisposable = null;
		oCmd = new SqlCommand();
		
		oCmd.set_CommandType(CommandType.Text);
		// The text is rewritten with this command's own parameters, not m_alParams.
		oCmd.set_CommandText(ReplaceQueryParameters(oProviderCommand.get_CommandText(), new arrayList(oProviderCommand.get_Parameters().ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.DA.IParameter"))))));
		// Outside a transaction m_oCn is null here. The connection is set later by
		// SetAdapterConnection or by the caller.
		oCmd.set_Connection(m_oCn);
		if (m_oTrans != null)
		{
			oCmd.set_Transaction(m_oTrans);
		}
		
		paramEnumerator = oProviderCommand.get_Parameters().GetEnumerator();
		try
		{
			while (paramEnumerator.MoveNext_IEnumerator())
			{
				oParam = (IParameter)paramEnumerator.get_Current_IEnumerator();
				
				oCmd.get_Parameters().Add(ConvertParameterToSqlParameter(((CSqlParameter)oParam)));
			}
		}
		finally
		{
			paramDisposable = paramEnumerator instanceof IDisposable ? (IDisposable)paramEnumerator : null;
			if (paramDisposable != null)
			{
				paramDisposable.Dispose_IDisposable();
			}
		}
		
		return oCmd;
	}
	
	/// <summary>
	/// Gets database foreign keys schema.
	/// </summary>
	public DataTable GetForeignKeysSchema()
	{
		DataTable dtResp = null;
		String sTableName = "";
		String sSQL = "";
		exception e = null;
		try
		{
			sTableName = "FKeys";
			sSQL = "SELECT * FROM vwBA_Sync_AllFKeys";
			// Any failure, not only a missing view, is rethrown with this message.
			dtResp = RunQuery(sSQL, sTableName).get_Tables().get_Item(sTableName);
		}
		catch (Exception generalEx)
		{
			e = exception.GetException(generalEx);
			throw new exception(string.Concat("View vwBA_Sync_AllFKeys doesn't exists. ", e.get_Message()), e);
		}
		return dtResp;
	}
	
	/// <summary>
	/// Gets database column schema.
	/// </summary>
	public DataTable GetColumnsSchema()
	{
		DataTable dtResp = null;
		String sTableName = "";
		String sSQL = "";
		exception e = null;
		try
		{
			sTableName = "Columns";
			sSQL = "SELECT * FROM vwBA_Sync_AllColumns";
			dtResp = RunQuery(sSQL, sTableName).get_Tables().get_Item(sTableName);
		}
		catch (Exception generalEx)
		{
			e = exception.GetException(generalEx);
			throw new exception(string.Concat("View vwBA_Sync_AllColumns doesn't exists. ", e.get_Message()), e);
		}
		return dtResp;
	}
	
	/// <summary>
	/// Gets database primary keys schema.
	/// </summary>
	public DataTable GetPrimaryKeysSchema()
	{
		DataTable dtResp = null;
		String sTableName = "";
		String sSQL = "";
		exception e = null;
		try
		{
			sTableName = "PKeys";
			sSQL = "SELECT * FROM vwBA_Sync_AllPKeys";
			dtResp = RunQuery(sSQL, sTableName).get_Tables().get_Item(sTableName);
		}
		catch (Exception generalEx)
		{
			e = exception.GetException(generalEx);
			throw new exception(string.Concat("View vwBA_Sync_AllPKeys doesn't exists. ", e.get_Message()), e);
		}
		return dtResp;
	}
	
	/// <summary>
	/// Connects (SqlConnection associated with the DataProvider instance).
	/// </summary>
	/// <returns>SqlConnection object's instance</returns>
	public SqlConnection Connect()
	{
		SqlConnection oCn = null;
		// Inside a transaction every query reuses the transaction's connection. Otherwise a new
		// connection is opened that the caller must release with Disconnect or DisposeConnection.
		if (m_oCn != null)
		{
			return m_oCn;
		}
		oCn = null;
		oCn = new SqlConnection();
		// The new connection is opened here. The caller owns it unless it is m_oCn.
		oCn.Open();
		if (m_alParams == null)
		{
			m_alParams = new arrayList();
		}
		// The InfoMessage handler is attached only when the connection is opened. A flag changed
		// later affects an already-open connection only through set_EnabledMessageInfo.
		if (m_bEnabledMessageInfo)
		{
			oCn.add_InfoMessage(new SqlInfoMessageEventHandler(this, MethodInfo.GetMethodInfo(CSqlDataProvider.class, "oCn_InfoMessage", new Class[] {Object.class, SqlInfoMessageEventArgs.class})));
		}
		if (m_bLogActive)
		{
			if (m_oTransactionQueriesLog == null)
			{
				m_oTransactionQueriesLog = new CTransactionLog();
			}
		}
		return oCn;
	}
	
	/// <summary>
	/// Disconnects (SqlConnection associated with the DataProvider instance).
	/// </summary>
	/// <param name="oCn">SqlConnection object's instance</param>
	public void Disconnect(SqlConnection oCn)
	{
		if (m_oCn != null)
		{
			// While a connection is held in m_oCn (a transaction, or message info enabled), the
			// per-call connection is that same object and is left open. Only connections opened
			// outside it are closed and disposed here.
			return;
		}
		if (oCn == null)
		{
			return;
		}
		if (oCn != null)
		{
			//State 0 is a closed connection
			if (oCn.get_State().value__ != ConnectionState.Closed.value__)
			{
				oCn.Close();
			}
		}
		oCn.Dispose();
		oCn = null;
	}
	
	/// <summary>
	/// Starts a transaction using the SqlConnection associated with the DataProvider instance.
	/// </summary>
	public void BeginTransaction()
	{
		BeginTransaction(false);
	}
	
	/// <summary>
	/// Starts a transaction using the SqlConnection associated with the DataProvider instance.
	/// </summary>
	/// <param name="bIsPrivateTransaction">Indicates that is a private transaction in order to avoid register it at CDataServiceFactory</param>
	public void BeginTransaction(boolean bIsPrivateTransaction)
	{
		Object queryLogObj = null;
		CQueryLog oQueryLog = null;
		exception ex = null;
		Object lockObj = null;
		oQueryLog = null;
		try
		{
			if (!m_bLogActive)
			{
				queryLogObj = null;
			}
			else
			{
				queryLogObj = new CQueryLog();
			}
			oQueryLog = (CQueryLog)queryLogObj;
			
			lockObj = this;
			Monitor.Enter(lockObj);
			try
			{
				// A second BeginTransaction while one is open does nothing. There is no nesting.
				if (m_oTrans != null)
				{
					return;
				}
				CChrono.Start(CChrono.prefixDB);
				m_oCn = Connect();
				// m_oCn becomes the transaction's connection. Connect and Disconnect treat it as
				// shared until Commit or Rollback releases it.
				m_oTrans = m_oCn.BeginTransaction(IsolationLevel.ReadCommitted);
				if (!bIsPrivateTransaction)
				{
					// Public transactions are registered by connection string. Commit and Rollback
					// unregister them.
					CDataServiceFactory.getDatabaseFactory().RegisterDataProvider(this, get_ConnectionString());
				}
				CChrono.Stop(CChrono.prefixDB);
			}
			finally
			{
				Monitor.Exit(lockObj);
			}
			
			
			if (m_bLogActive)
			{
				CDALogUtil.LogBeginTransaction(this, oQueryLog);
			}
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogBeginTransactionError(this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		
	}
	
	/// <summary>
	/// Commits a Transaction object associated with the DataProvider instance.
	/// </summary>
	public void Commit()
	{
		Commit(false);
	}
	
	/// <summary>
	/// Commits a Transaction object associated with the DataProvider instance.
	/// </summary>
	/// <param name="bIsPrivateTransaction">Indicates that is a private transaction in order to avoid register it at CDataServiceFactory</param>
	public void Commit(boolean bIsPrivateTransaction)
	{
		CQueryLog oQueryLog = null;
		CTransactionLog oTransactionLog = null;
		exception ex = null;
		Object lockObj = null;
		oQueryLog = null;
		oTransactionLog = null;
		try
		{
			if (m_bLogActive)
			{
				oQueryLog = new CQueryLog();
				oTransactionLog = get_TransactionQueriesLog();
			}
			
			lockObj = this;
			Monitor.Enter(lockObj);
			try
			{
				if (m_oCn == null)
				{
					throw new ProviderException("Commit not Allowed - Connection is null");
				}
				//State 0 is a closed connection
				if (m_oCn.get_State().value__ == ConnectionState.Closed.value__)
				{
					// A connection found closed is released and unregistered whatever
					// bIsPrivateTransaction says, and the commit is refused.
					m_oCn.Dispose();
					m_oCn = null;
					CDataServiceFactory.getDatabaseFactory().UnRegisterDataProvider(get_ConnectionString());
					throw new ProviderException("Commit not Allowed - Connection is closed");
				}
				
				CChrono.Start(CChrono.prefixDB);
				// The transaction is committed before its connection is closed, and disposed
				// after.
				m_oTrans.Commit();
				m_oCn.Close();
				m_oTrans.Dispose();
				m_oTrans = null;
				m_oCn.Dispose();
				m_oCn = null;
				if (!bIsPrivateTransaction)
				{
					CDataServiceFactory.getDatabaseFactory().UnRegisterDataProvider(get_ConnectionString());
				}
				CChrono.Stop(CChrono.prefixDB);
			}
			finally
			{
				Monitor.Exit(lockObj);
			}
			
			
			if (m_bLogActive)
			{
				CDALogUtil.LogCommit(oQueryLog, oTransactionLog);
			}
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogCommitError(oQueryLog, oTransactionLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
		
	}
	
	/// <summary>
	/// Rollbacks a Transaction object associated with the DataProvider instance.
	/// </summary>
	public void Rollback()
	{
		Rollback(false);
	}
	
	/// <summary>
	/// Rollbacks a Transaction object associated with the DataProvider instance.
	/// </summary>
	/// <param name="bIsPrivateTransaction">Indicates that is a private transaction in order to avoid register it at CDataServiceFactory</param>
	public void Rollback(boolean bIsPrivateTransaction)
	{
		CQueryLog oQueryLog = null;
		CTransactionLog oTransactionLog = null;
		exception ex = null;
		Object lockObj = null;
		oQueryLog = null;
		oTransactionLog = null;
		try
		{
			if (m_bLogActive)
			{
				oQueryLog = new CQueryLog();
				oTransactionLog = get_TransactionQueriesLog();
			}
			
			lockObj = this;
			Monitor.Enter(lockObj);
			try
			{
				if (m_oCn == null)
				{
					throw new ProviderException("Rollback not Allowed - Connection is null");
				}
				//State 0 is a closed connection
				if (m_oCn.get_State().value__ != ConnectionState.Closed.value__)
				{
					// The server rollback is skipped when the connection is already closed, but
					// the local transaction state is still cleared.
					CChrono.Start(CChrono.prefixDB);
					m_oTrans.Rollback();
					m_oCn.Close();
					m_oTrans.Dispose();
					CChrono.Stop(CChrono.prefixDB);
				}
				m_oTrans = null;
				m_oCn.Dispose();
				m_oCn = null;
				// Only public transactions are unregistered, mirroring BeginTransaction.
				if (!bIsPrivateTransaction)
				{
					CDataServiceFactory.getDatabaseFactory().UnRegisterDataProvider(get_ConnectionString());
				}
			}
			finally
			{
				Monitor.Exit(lockObj);
			}
			
			if (m_bLogActive)
			{
				CDALogUtil.LogRollback(oQueryLog, oTransactionLog);
			}
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			if (m_bLogActive && oQueryLog != null)
			{
				CDALogUtil.LogRollbackError(oQueryLog, oTransactionLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
	}
	
	/// <summary>
	/// Loads members for properties from m_sConnectionString field.
	/// </summary>
	public void LoadDbPropsFromConnString()
	{
		// Missing keys are left as GetDSNProperty returns them.
		m_sUsername = CConfiguration.GetDSNProperty(m_sConnectionString, "User ID");
		m_sPassword = CConfiguration.GetDSNProperty(m_sConnectionString, "Password");
		m_sDatabase = CConfiguration.GetDSNProperty(m_sConnectionString, "Initial Catalog");
		m_sServer = CConfiguration.GetDSNProperty(m_sConnectionString, "Data Source");
	}
	
	/// <summary>
	/// Gets the list of SqlDbType names.
	/// </summary>
	public static arrayList get_DataTypesNames()
	{
		array aTypes = null;
		if (m_alDataTypesNames == null)
		{
			aTypes = system.Enum.GetValues(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")));
			// The list is sized to the last enum value plus one, taking the last element of
			// GetValues as the largest. An EDataType value is therefore its own index, and slots
			// not set below stay null.
			m_alDataTypesNames = new arrayList(new array(new Object[Convert.ToInt32(array.GetValue(aTypes, array.get_Length(aTypes) - 1)) + 1]));
			
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Char), "CHAR");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.VarChar), "VARCHAR");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Text), "TEXT");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.TinyInt), "TINYINT");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.SmallInt), "SMALLINT");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Int), "INT");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.BigInt), "BIGINT");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Decimal), "DECIMAL");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Numeric), "NUMERIC");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Float), "FLOAT");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Real), "REAL");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.DateTime), "DATETIME");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.SmallDateTime), "SMALLDATETIME");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Boolean), "BIT");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Money), "MONEY");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Binary), "BINARY");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.VarBinary), "VARBINARY");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Image), "IMAGE");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Guid), "UNIQUEIDENTIFIER");
		}
		return m_alDataTypesNames;
	}
	
	/// <summary>
	/// Gets the database type name for the given data type.
	/// </summary>
	/// <param name="eType">Data type</param>
	/// <returns>Database type name</returns>
	public String GetDBType(EDataType eType)
	{
		String sTypeDesc = "";
		// A type whose slot was never filled reads as null and is reported as unknown.
		sTypeDesc = (String)get_DataTypesNames().get_Item(Convert.ToInt32(new EDataType(eType.value__)));
		if (sTypeDesc == null)
		{
			throw new ProviderException("DataProvider - Unknown data type.");
		}
		return sTypeDesc;
	}
	
	/// <summary>
	/// Searches the data type for the given database type name.
	/// </summary>
	/// <param name="sDbType">Database type name</param>
	/// <param name="iCharMaxLength">Character maximum length</param>
	/// <param name="iNumPrecision">Numeric precision</param>
	/// <param name="iNumScale">Numeric scale</param>
	/// <returns>Data type</returns>
	public EDataType GetProviderType(String sDbType, Object iCharMaxLength, Object iNumPrecision, Object iNumScale)
	{
		int iPos = 0;
		Object oResp = null;
		// The lookup relies on a type's position in the names list equalling its EDataType value.
		// Names match case-insensitively because sDbType is upper-cased first.
		iPos = get_DataTypesNames().IndexOf(string.ToUpper(sDbType));
		oResp = CDAUtil.ObjectToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")), new Int32(iPos));
		if (oResp != null)
		{
			return (EDataType)((EDataType)SysInfo.unbox("Vision.Defs.EDataType", oResp)).MemberwiseClone();
		}
		throw new ProviderException("DataProvider - Unknown data type.");
	}
	
	/// <summary>
	/// Gets a sql string to be used in SqlCommands with the type of data of oValue.
	/// </summary>
	/// <param name="oValue">Object instance use to be inserted/updated in the database</param>
	/// <returns>String with a valid sql representation of oValue object data</returns>
	public String GetQuotedValue(Object oValue)
	{
		String quotedPart = null;
		Object typeIndex = null;
		if (PrivateImplementationDetails_vision_da.sqlQuotedValueTypeIndexes == null)
		{
			hashtable typeTable = new hashtable(28, 0.5f);
			typeTable.Add("Char", new Int32(0));
			typeTable.Add("String", new Int32(1));
			typeTable.Add("DateTime", new Int32(2));
			typeTable.Add("Boolean", new Int32(3));
			typeTable.Add("Byte", new Int32(4));
			typeTable.Add("Int16", new Int32(5));
			typeTable.Add("Int32", new Int32(6));
			typeTable.Add("Int64", new Int32(7));
			typeTable.Add("Float", new Int32(8));
			typeTable.Add("Double", new Int32(9));
			typeTable.Add("Decimal", new Int32(10));
			typeTable.Add("DBNull", new Int32(11));
			typeTable.Add("Empty", new Int32(12));
			PrivateImplementationDetails_vision_da.sqlQuotedValueTypeIndexes = typeTable;
		}
		// Both null and DBNull become the literal NULL.
		if (Objectpeer.op_Equals(oValue, DBNull.Value) || oValue == null)
		{
			return "NULL";
		}
		// The lookup key is the type name with "System." removed. For example, "System.Int32"
		// becomes "Int32".
		typeIndex = string.Replace(Objectpeer.GetType(oValue).ToString(), "System.", "");
		if (typeIndex != null && (typeIndex = PrivateImplementationDetails_vision_da.sqlQuotedValueTypeIndexes.get_Item(typeIndex)) != null)
		{
			switch (((Int32)SysInfo.unbox("System.Int32", typeIndex)).value)
			{
				case 0:
				case 1:
				{
					// Quotes are doubled inside the literal. For example, it's gives 'it''s'.
					return string.Concat("'", string.Replace(Objectpeer.ToString(oValue), "'", "''"), "'");
				}

				case 2:
				{
					DateTime dateTime = (DateTime)oValue;
					// Dates use a fixed year-first pattern, for example '2001/02/03 04:05:06'.
					String sDateTime = dateTime.ToString("yyyy/MM/dd HH:mm:ss");
					return string.Concat("'", sDateTime, "'");
				}

				case 3:
				{
					// Booleans become 1 or 0, parsed from their string form.
					if (!BOolean.Parse(Objectpeer.ToString(oValue)))
					{
						quotedPart = "0";
					}
					else
					{
						quotedPart = "1";
					}
					return quotedPart;
				}

				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				{
					return Objectpeer.ToString(oValue);
				}

				case 11:
				case 12:
				{
					return "NULL";
				}
			}
		}
		// Types not in the table, and values of those types, throw instead of being formatted.
		throw new exception("CVisionDA - Data type not supported, use only primite types.");
	}
	
	/// <summary>
	/// Gets a sql string to be used in SqlCommands values with the type of data of oValue.
	/// </summary>
	/// <param name="oValue">Object instance use to be inserted/updated in the database</param>
	/// <returns>String with a valid sql representation of oValue object data</returns>
	public String GetInsertValue(Object oValue)
	{
		String textValue = null;
		String dateValue = null;
		String boolPart = null;
		String numericPart = null;
		String sValue = "";
		DateTime oDate = new DateTime();
		double dValue = 0;
		Object typeIndex = null;
		if (PrivateImplementationDetails_vision_da.sqlInsertValueTypeIndexes == null)
		{
			hashtable typeTable = new hashtable(28, 0.5f);
			typeTable.Add("Char", new Int32(0));
			typeTable.Add("String", new Int32(1));
			typeTable.Add("DateTime", new Int32(2));
			typeTable.Add("Boolean", new Int32(3));
			typeTable.Add("Byte", new Int32(4));
			typeTable.Add("Int16", new Int32(5));
			typeTable.Add("Int32", new Int32(6));
			typeTable.Add("Int64", new Int32(7));
			typeTable.Add("Float", new Int32(8));
			typeTable.Add("Double", new Int32(9));
			typeTable.Add("Decimal", new Int32(10));
			typeTable.Add("DBNull", new Int32(11));
			typeTable.Add("Empty", new Int32(12));
			PrivateImplementationDetails_vision_da.sqlInsertValueTypeIndexes = typeTable;
		}
		if (Objectpeer.op_Equals(oValue, DBNull.Value) || oValue == null)
		{
			return "NULL";
		}
		sValue = Objectpeer.ToString(oValue);
		typeIndex = string.Replace(Objectpeer.GetType(oValue).ToString(), "System.", "");
		if (typeIndex != null && (typeIndex = PrivateImplementationDetails_vision_da.sqlInsertValueTypeIndexes.get_Item(typeIndex)) != null)
		{
			switch (((Int32)SysInfo.unbox("System.Int32", typeIndex)).value)
			{
				case 0:
				case 1:
				{
					// An empty string is stored as NULL, not as ''.
					if (string.get_Length(sValue) <= 0)
					{
						textValue = "NULL";
					}
					else
					{
						textValue = string.Concat("'", string.Replace(sValue, "'", "''"), "'");
					}
					return textValue;
				}

				case 2:
				{
					oDate = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", oValue)).MemberwiseClone();
					// DateTime.MinValue is stored as NULL. Other dates use the default ToString
					// format, unlike GetQuotedValue.
					if (!DateTime.op_Inequality_Boolean((DateTime)oDate.MemberwiseClone(), DateTime.MinValue))
					{
						dateValue = "NULL";
					}
					else
					{
						dateValue = string.Concat("'", oDate.ToString(), "'");
					}
					return dateValue;
				}

				case 3:
				{
					if (!BOolean.Parse(sValue))
					{
						boolPart = "0";
					}
					else
					{
						boolPart = "1";
					}
					return boolPart;
				}

				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				{
					// Numbers are parsed from their string form, and values in [-1, 0) become
					// NULL. For example, -0.5 and -1 give "NULL", while -1.5 gives "-1.5" and 0
					// gives "0".
					dValue = DOuble.Parse(sValue);
					//Values in [-1, 0) are stored as NULL
					if (dValue < 0.0 && dValue >= -1.0)
					{
						numericPart = "NULL";
					}
					else
					{
						numericPart = sValue;
					}
					return numericPart;
				}

				case 11:
				case 12:
				{
					return "NULL";
				}
			}
		}
		throw new exception("CVisionDA - Data type not supported, use only primite types.");
	}
	
	/// <summary>
	/// Gets a string with sValue escaped before be inserted in the database.
	/// </summary>
	/// <param name="sValue">Value that need to be escaped</param>
	/// <param name="toEscape">Char to be escaped</param>
	/// <returns>String with escaped characters</returns>
	public String GetEscapedStringValue(String sValue, char toEscape)
	{
		// The character is wrapped in brackets so it is taken literally in a LIKE pattern. For
		// example, escaping '%' in "50%" gives "50[%]".
		return string.Replace(sValue, Char.ToString(toEscape), string.Concat("[", new Char(toEscape), "]"));
	}
	
	/// <summary>
	/// Fills the DataSet schema for the adapter's select command through the equivalent OleDb data provider.
	/// </summary>
	public void FillSqlSchema(SqlDataAdapter oDA, String sTableName, DataSet oDs)
	{
		//Fill dataset oDs.Tables[sTableName] schema
		COleDbDataProvider oAuxDP = null;
		oAuxDP = GetEquivalentOleDbDataProvider();
		// The schema comes from the select command's text after parameter names were substituted.
		oAuxDP.FillSchema(oDs, oDA.get_SelectCommand_SqlDataAdapter().get_CommandText(), sTableName);
		oAuxDP.Dispose();
	}
	
	/// <summary>
	/// Gets equivalent OleDb data provider
	/// </summary>
	/// <returns>COleDbDataProvider object's instance</returns>
	public COleDbDataProvider GetEquivalentOleDbDataProvider()
	{
		COleDbDataProvider oAuxDP = null;
		IEnumerator oEnum = null;
		CSqlParameter myParam = null;
		// The OleDb provider reuses this connection string with the SQLOLEDB provider prefixed,
		// plus copies of the current parameters. The caller disposes it.
		oAuxDP = (COleDbDataProvider)CDataServiceFactory.getDatabaseFactory().createDataProvider(EProviderType.MSOleDb, string.Concat("Provider=SQLOLEDB.1;", m_sConnectionString));
		
		oEnum = m_alParams.GetEnumerator();
		while (oEnum.MoveNext_IEnumerator())
		{
			myParam = (CSqlParameter)oEnum.get_Current_IEnumerator();
			// Parameters with a null value are added through the null-value overload.
			if (myParam.get_Value() != null)
			{
				oAuxDP.AddParameter_U34(myParam.get_ParameterName(), myParam.get_Type(), myParam.get_Size(), myParam.get_Precision(), myParam.get_Scale(), myParam.get_Value(), myParam.get_Direction());
			}
			else
			{
				oAuxDP.AddParameter(myParam.get_ParameterName(), myParam.get_Type(), myParam.get_Size(), true, myParam.get_Value());
			}
		}
		
		return oAuxDP;
	}
	
	/// <summary>
	/// Gets a database respectfull name for the given one.
	/// </summary>
	/// <param name="sName">Name to be quoted</param>
	/// <returns>Quoted name</returns>
	public String GetQuotedName(String sName)
	{
		String quotedName = null;
		// BinarySearch needs m_arrsReservedWords sorted in the order of the case-insensitive
		// comparer. A word inserted out of order can make a reserved name go unquoted. For
		// example, "order" gives "[order]" and "Name" stays "Name".
		if (array.BinarySearch(new array(ReservedWords()), sName, get_ReservedWordsComparer()) < 0)
		{
			quotedName = sName;
		}
		else
		{
			quotedName = string.Concat(m_sDBQuotedNameOpenChar, sName, m_sDBQuotedNameCloseChar);
		}
		return quotedName;
	}
	
	/// <summary>
	/// Replace parameters name in the given query by the ones from alParams.
	/// </summary>
	/// <param name="sQuery">Query to be validated</param>
	/// <param name="alParams">Parameters array</param>
	/// <returns>Validated query</returns>
	public static String ReplaceQueryParameters(String sQuery, arrayList alParams)
	{
		String sResp = "";
		String sValidParamName = "";
		char cInter = 0;
		char cQuote = 0;
		boolean bInQuote = false;
		system.Text.StringBuilder sbResp = null;
		int i = 0;
		int n = 0;
		int nNumParam = 0;
		int nLastStrIndex = 0;
		// With no parameters the query is returned untouched, so any '?' reaches the server as
		// written.
		if (alParams == null || alParams.get_Count() <= 0)
		{
			sResp = sQuery;
			return sResp;
		}
		cInter = '?';
		cQuote = '\'';
		bInQuote = false;
		sbResp = new system.Text.StringBuilder();
		// Each '?' outside single quotes is replaced by the next parameter's name, in list order.
		// With parameters @a and @b, "WHERE a = ? AND c = 'x?' AND b = ?" becomes "WHERE a = @a
		// AND c = 'x?' AND b = @b". A doubled quote '' inside a literal does not end it.
		for (i = 0, n = string.get_Length(sQuery), nNumParam = 0, nLastStrIndex = 0; i < n; )
		{
			if (bInQuote)
			{
				if (string.get_Chars(sQuery, i) == cQuote)
				{
					//Checks if it's 2 consecutive quotes
					if (i + 1 < n && string.get_Chars(sQuery, i + 1) == cQuote)
					{
						//Next iteration
						i += 2;
					}
					else
					{
						//Finished quoted part
						bInQuote = false;
						//Next iteration
						i += 1;
					}
				}
				else
				{
					//Next iteration
					i += 1;
				}
			}
			else
			{
				// More '?' marks than parameters throws. Extra parameters are left unused, and the
				// text is not changed for them.
				if (string.get_Chars(sQuery, i) == cInter)
				{
					//Processes INTERROGATION
					//Add parameter value to this string builder
					if (nNumParam < alParams.get_Count())
					{
						sValidParamName = ((CSqlParameter)alParams.get_Item(nNumParam)).get_ParameterName();
					}
					else
					{
						throw new ProviderException(string.Format("Parameter {0} doesn't exists in command: \'{1}\'", new Int32(nNumParam), sQuery));
					}
					sbResp.Append(string.Substring(sQuery, nLastStrIndex, i - nLastStrIndex));
					sbResp.Append(sValidParamName);
					//Next iteration
					i += 1;
					// Copying resumes after the replaced '?'.
					nLastStrIndex = i;
					//Next parameter
					nNumParam += 1;
				}
				else if (string.get_Chars(sQuery, i) == cQuote)
				{
					//Processes QUOTE
					//Quoted part of query begins
					bInQuote = true;
					//Next iteration
					i += 1;
				}
				else
				{
					//Next iteration
					i += 1;
				}
			}
		}
		// Text after the last '?' is appended unchanged.
		sbResp.Append(string.Substring(sQuery, nLastStrIndex, n - nLastStrIndex));
		sResp = sbResp.ToString();
		return sResp;
	}
	
	/// <summary>
	/// Set Additional Schema Properties for this DataProvider
	/// </summary>
	/// <param name="ds">DataSet with the schema to be expanded</param>
	public void SetAdditionalSchemaProperties(DataSet ds)
	{
		DataTable dt = null;
		DataTable dtDefaults = null;
		DataColumn dcColumnName = null;
		DataColumn dcColumnDefault = null;
		DataColumn dcTargetColumn = null;
		DataRow drDefault = null;
		Object oDefaultValue = null;
		String sDefaultValue = "";
		IEnumerator tableEnumerator = null;
		IEnumerator rowEnumerator = null;
		IDisposable rowDisposable = null;
		IDisposable tableDisposable = null;
		// Cleared first because this method adds its own parameter and issues queries of its own.
		if (m_alParams != null)
		{
			m_alParams.Clear();
		}
		tableEnumerator = ds.get_Tables().GetEnumerator();
		try
		{
			while (tableEnumerator.MoveNext_IEnumerator())
			{
				dt = ((DataTable)tableEnumerator.get_Current_IEnumerator());
				// The single '?' in m_sSqlQueryToGetDefaults is bound to this table's name.
				AddParameter("@table_name", EDataType.VarChar, 100, dt.get_TableName());
				dtDefaults = RunQuery(m_sSqlQueryToGetDefaults, "DEFAULTS").get_Tables().get_Item(0);
				
				dcColumnName = dtDefaults.get_Columns().get_Item("COLUMN_NAME");
				dcColumnDefault = dtDefaults.get_Columns().get_Item("COLUMN_DEFAULT");
				rowEnumerator = dtDefaults.get_Rows().GetEnumerator();
				try
				{
					while (rowEnumerator.MoveNext_IEnumerator())
					{
						drDefault = ((DataRow)rowEnumerator.get_Current_IEnumerator());
						//Set default properties per column
						dcTargetColumn = dt.get_Columns().get_Item(Objectpeer.ToString(drDefault.get_Item(dcColumnName)));
						// Defaults already present on a column are kept. Only columns still
						// without one are filled.
						if (dcTargetColumn != null)
						{
							if (dcTargetColumn.get_DefaultValue() == null || Objectpeer.op_Equals(dcTargetColumn.get_DefaultValue(), DBNull.Value))
							{
								//The column has no default value yet
								//Gets the default value for the column
								oDefaultValue = DBNull.Value;
								// The stored text is read as is. Only the column types checked
								// below are ever parsed.
								sDefaultValue = Objectpeer.ToString(drDefault.get_Item(dcColumnDefault));
								if (string.get_Length(sDefaultValue) > 0)
								{
									//Only numeric and boolean defaults are parsed
									if (dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BYte"))) || dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.SByte"))) || dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int16"))) || dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32"))) || dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int64"))) || dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Decimal"))) || dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.DOuble"))) || dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BOolean"))))
									{
										//Delete mandatory parentesis
										sDefaultValue = string.Trim(sDefaultValue);
										// Enclosing parentheses are stripped repeatedly. For
										// example, "((0))" becomes "0".
										while ((string.get_Chars(sDefaultValue, 0) == '(') && (string.get_Chars(sDefaultValue, string.get_Length(sDefaultValue) - 1) == ')'))
										{
											sDefaultValue = string.Substring(sDefaultValue, 1, string.get_Length(sDefaultValue) - 2);
											sDefaultValue = string.Trim(sDefaultValue);
										}
										try
										{
											// Boolean defaults are set only for "1" and "0". Other
											// text leaves the column without a default.
											if (dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BOolean"))))
											{
												if (string.op_Equality_Boolean(sDefaultValue, "1"))
												{
													oDefaultValue = new BOolean(true);
												}
												else if (string.op_Equality_Boolean(sDefaultValue, "0"))
												{
													oDefaultValue = new BOolean(false);
												}
											}
											else
											{
												oDefaultValue = Convert.ChangeType(sDefaultValue, dcTargetColumn.get_DataType(), NumberFormatInfo.get_InvariantInfo());
											}
										}
										catch (Exception generalEx)
										{
											// A default that cannot be converted leaves the column
											// without one instead of failing the load.
											exception.GetException(generalEx);
											oDefaultValue = DBNull.Value;
										}
									}
								}
								//Can have null or not default value
								if (oDefaultValue != null && !Objectpeer.op_Equals(oDefaultValue, DBNull.Value))
								{
									//Sets the default value for the new DataColumn.
									dcTargetColumn.set_DefaultValue(oDefaultValue);
								}
							}
						}
					}
				}
				finally
				{
					rowDisposable = rowEnumerator instanceof IDisposable ? (IDisposable)rowEnumerator : null;
					if (rowDisposable != null)
					{
						rowDisposable.Dispose_IDisposable();
					}
				}
				
			}
		}
		finally
		{
			tableDisposable = tableEnumerator instanceof IDisposable ? (IDisposable)tableEnumerator : null;
			if (tableDisposable != null)
			{
				tableDisposable.Dispose_IDisposable();
			}
		}
		
	}
	
	/// <summary>
	/// Gets parameters of the instance
	/// </summary>
	/// <returns>arrayList object's instance</returns>
	public arrayList GetParameterCollection()
	{
		arrayList alParams = null;
		IEnumerator oEnum = null;
		alParams = new arrayList();
		oEnum = m_alParams.GetEnumerator();
		while (oEnum.MoveNext_IEnumerator())
		{
			alParams.Add(oEnum.get_Current_IEnumerator());
		}
		return alParams;
	}
	
	/// <summary>
	/// Sets a connection and a transaction to all commands of the SqlDataAdapter. Method used
	/// to maintain adapter valid state.
	/// </summary>
	/// <param name="oDA">SqlDataAdapter instance whose commands will be reset</param>
	/// <param name="oCn">SqlConnection instance to assign to adapter's commands</param>
	/// <param name="oTrans">SqlTransaction instance to assign to adapter's commands</param>
	public static void SetAdapterConnection(SqlDataAdapter oDA, SqlConnection oCn, SqlTransaction oTrans)
	{
		// A null adapter or connection leaves the commands untouched. A null transaction is
		// assigned as given.
		if (oDA == null || oCn == null)
		{
			return;
		}
		if (oDA.get_SelectCommand_SqlDataAdapter() != null)
		{
			oDA.get_SelectCommand_SqlDataAdapter().set_Connection(oCn);
			oDA.get_SelectCommand_SqlDataAdapter().set_Transaction(oTrans);
		}
		if (oDA.get_InsertCommand_SqlDataAdapter() != null)
		{
			oDA.get_InsertCommand_SqlDataAdapter().set_Connection(oCn);
			oDA.get_InsertCommand_SqlDataAdapter().set_Transaction(oTrans);
		}
		if (oDA.get_UpdateCommand_SqlDataAdapter() != null)
		{
			oDA.get_UpdateCommand_SqlDataAdapter().set_Connection(oCn);
			oDA.get_UpdateCommand_SqlDataAdapter().set_Transaction(oTrans);
		}
		if (oDA.get_DeleteCommand_SqlDataAdapter() == null)
		{
			return;
		}
		oDA.get_DeleteCommand_SqlDataAdapter().set_Connection(oCn);
		oDA.get_DeleteCommand_SqlDataAdapter().set_Transaction(oTrans);
	}
	
	/// <summary>
	/// Disposes and nulls a SqlCommandBuilder instance
	/// </summary>
	/// <param name="oCB">SqlCommandBuilder instance to dispose</param>
	public static void DisposeCommandBuilder(SqlCommandBuilder oCB)
	{
		if (oCB == null)
		{
			return;
		}
		// Detaching the adapter first stops the builder generating commands for it before
		// disposal.
		oCB.set_DataAdapter((SqlDataAdapter)null);
		oCB.Dispose();
	}
	
	/// <summary>
	/// Disposes and nulls a SqlCommand instance
	/// </summary>
	/// <param name="oCmd">SqlCommand instance to dispose</param>
	public static void DisposeCommand(SqlCommand oCmd)
	{
		if (oCmd == null)
		{
			return;
		}
		// Transaction and connection are cleared before disposal, so the command no longer points
		// at them.
		oCmd.set_Transaction((SqlTransaction)null);
		oCmd.set_Connection((SqlConnection)null);
		oCmd.Dispose();
	}
	
	/// <summary>
	/// Disposes and nulls a SqlDataAdapter instance
	/// </summary>
	/// <param name="oDA">SqlDataAdapter instance to dispose</param>
	public static void DisposeDataAdapter(SqlDataAdapter oDA)
	{
		if (oDA == null)
		{
			return;
		}
		// All four commands are disposed, since after a command builder or getCommands an adapter
		// may hold any of them.
		DisposeCommand(oDA.get_SelectCommand_SqlDataAdapter());
		oDA.set_SelectCommand((SqlCommand)null);
		DisposeCommand(oDA.get_InsertCommand_SqlDataAdapter());
		oDA.set_InsertCommand((SqlCommand)null);
		DisposeCommand(oDA.get_UpdateCommand_SqlDataAdapter());
		oDA.set_UpdateCommand((SqlCommand)null);
		DisposeCommand(oDA.get_DeleteCommand_SqlDataAdapter());
		oDA.set_DeleteCommand((SqlCommand)null);
		oDA.Dispose();
	}
	
	/// <summary>
	/// Disposes and nulls a SqlConnection instance
	/// </summary>
	/// <param name="oCn">SqlConnection instance to dispose</param>
	public static void DisposeConnection(SqlConnection oCn)
	{
		// A null connection is accepted, so this can run on paths where no connection was opened.
		if (oCn == null)
		{
			return;
		}
		//State 0 is a closed connection
		if (oCn.get_State().value__ != ConnectionState.Closed.value__)
		{
			oCn.Close();
		}
		oCn.Dispose();
		oCn = null;
	}
	
	/// <summary>
	/// Configures provider's command
	/// </summary>
	/// <param name="oCmd">SqlCommand object's instance</param>
	public void ConfigureCommand(SqlCommand oCmd)
	{
		// -1 means the command keeps the driver's default timeout.
		if (m_iCommandTimeout == -1)
		{
			return;
		}
		oCmd.set_CommandTimeout(m_iCommandTimeout);
	}
	
	/// <summary>
	/// Gets SQL Server connection string
	/// </summary>
	/// <param name="sServer">Server</param>
	/// <param name="edbAuthType">Authentication type</param>
	/// <param name="sUser">User</param>
	/// <param name="sPassword">Password</param>
	/// <param name="sDatabase">Database</param>
	/// <returns>String object's instance</returns>
	public String GetConnString(String sServer, EDBAuthenticationType edbAuthType, String sUser, String sPassword, String sDatabase)
	{
		String sConn = "";
		EDBAuthenticationType authType = new EDBAuthenticationType();
		Object[] integratedArgs = null;
		Object[] userArgs = null;
		authType = (EDBAuthenticationType)edbAuthType.MemberwiseClone();
		// Case 1 builds an integrated security string that uses only server and database. Case 2
		// and the default produce the same user and password string.
		switch ((int)authType.value__)
		{
			case 1:
			{
				integratedArgs = new Object[4];
				integratedArgs[0] = sServer;
				integratedArgs[1] = sDatabase;
				sConn = string.Format("Persist Security Info=True;Integrated Security=SSPI;Data Source={0};Initial Catalog={1};", integratedArgs);
				break;
			}

			case 2:
			{
				integratedArgs = new Object[4];
				integratedArgs[0] = sServer;
				integratedArgs[1] = sDatabase;
				integratedArgs[2] = sUser;
				integratedArgs[3] = sPassword;
				sConn = string.Format("Persist Security Info=True;User ID={2};Password={3};Data Source={0};Initial Catalog={1};", integratedArgs);
				break;
			}

			default:
			{
				userArgs = new Object[4];
				userArgs[0] = sServer;
				userArgs[1] = sDatabase;
				userArgs[2] = sUser;
				userArgs[3] = sPassword;
				sConn = string.Format("Persist Security Info=True;User ID={2};Password={3};Data Source={0};Initial Catalog={1};", userArgs);
				break;
			}

		}
		return sConn;
	}
	
	/// <summary>
	/// Gets a .NET literal value for the sDefaultExpression real database default value.
	/// </summary>
	/// <param name="sDefaultExpression">Default expression of a column in the real database.</param>
	public String GetDefaultStringFromExpression(String sDefaultExpression)
	{
		// The expression is returned unchanged.
		return sDefaultExpression;
	}
	
	/// <summary>
	/// Gets Product Version.
	/// </summary>
	/// <returns>Int32 value of the major version of the database</returns>
	public int ProductVersion()
	{
		int iResp = 0;
		String sCommand = "";
		iResp = 0;
		sCommand = "select CONVERT(INT, SUBSTRING(ver, 1, CHARINDEX('.', ver) - 1)) ProductVersion from (select CONVERT(char(20), SERVERPROPERTY('productversion')) ver) a";
		// A connection is opened and released first. When m_oCn is held, both calls leave it as it
		// is.
		Disconnect(Connect());
		try
		{
			// The query takes the text before the first dot of productversion. For example,
			// "9.00.1399.06" gives 9.
			iResp = Convert.ToInt32(RunQueryScalar(sCommand));
		}
		catch (Exception generalEx)
		{
			exception.GetException(generalEx);
			throw new ProviderException("DataProvider - Could not obtain Product Version.");
		}
		return iResp;
	}
	
	/// <summary>
	/// Check if sUser belongs to sDatabaseRole (database specific role).
	/// </summary>
	/// <param name="sUser">Username</param>
	/// <param name="sDatabaseRole">Database Role name</param>
	/// <param name="sDBName">Database name</param>
	/// <returns>True if sUser belongs to sDatabaseRole role, False otherwise</returns>
	public boolean UserInDatabaseRole(String sDBName, String sUser, String sDatabaseRole)
	{
		boolean roleResult = false;
		String sCommand = "";
		Object oResp = null;
		exception ex = null;
		sCommand = "";
		try
		{
			//SQL Server 2000 and earlier
			if (ProductVersion() < 9)
			{
				// Before version 9 the first '?' is the login pattern and the second is the role
				// name, so @UserName must be added before @RoleName.
				sCommand = string.Concat(sCommand, " DECLARE @LoginNamePattern sysname ");
				sCommand = string.Concat(sCommand, " SET @LoginNamePattern = ? ");
				sCommand = string.Concat(sCommand, " SELECT count(*) FROM ( ");
				sCommand = string.Concat(sCommand, " \tSELECT  l.loginname, u2.name ");
				sCommand = string.Concat(sCommand, " \tFROM ", sDBName, ".dbo.sysmembers\tm, ");
				sCommand = string.Concat(sCommand, " \t\t", sDBName, ".dbo.sysusers\tu1, ");
				sCommand = string.Concat(sCommand, " \t\t", sDBName, ".dbo.sysusers\tu2, ");
				sCommand = string.Concat(sCommand, " \t\tmaster.dbo.syslogins  l ");
				sCommand = string.Concat(sCommand, " \tWHERE u1.sid = l.sid ");
				sCommand = string.Concat(sCommand, " \t\tand m.memberuid = u1.uid ");
				sCommand = string.Concat(sCommand, " \t\tand m.groupuid  = u2.uid ");
				sCommand = string.Concat(sCommand, " \t\tand ( l.name = @LoginNamePattern or l.loginname = @LoginNamePattern) ");
				sCommand = string.Concat(sCommand, " ) a ");
				sCommand = string.Concat(sCommand, " WHERE name = ?");
				AddParameter("@UserName", EDataType.VarChar, 128, sUser == null ? "" : sUser);
				AddParameter("@RoleName", EDataType.VarChar, 128, sDatabaseRole == null ? "" : sDatabaseRole);
			}
			else
			{
				// Here the role comes first and the user second, matching the order of the
				// AddParameter calls that follow.
				sCommand = "SELECT COUNT(*) AS UserInRole " + "FROM sys.database_role_members AS RoleMembers " + "INNER JOIN sys.database_principals AS dbRoles ON RoleMembers.role_principal_id = dbRoles.principal_id " + "INNER JOIN sys.database_principals AS dbUsers ON RoleMembers.member_principal_id = dbUsers.principal_id " + "WHERE (dbRoles.name = ?) AND (dbUsers.name = ?)";
				AddParameter("@RoleName", EDataType.VarChar, 128, sDatabaseRole == null ? "" : sDatabaseRole);
				AddParameter("@UserName", EDataType.VarChar, 128, sUser == null ? "" : sUser);
			}
			
			oResp = RunQueryScalar(sCommand);
			if (oResp != null && !Objectpeer.op_Equals(oResp, DBNull.Value))
			{
				roleResult = (Convert.ToInt32(oResp) > 0);
			}
			else
			{
				roleResult = false;
			}
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			throw new ProviderException(ex.get_Message(), ex);
		}
		return roleResult;
	}
	
	/// <summary>
	/// Check if sUser belongs to sServerRole.
	/// </summary>
	/// <param name="sUser">Username</param>
	/// <param name="sServerRole">Server Role name</param>
	/// <returns>True if sUser belongs to sServerRole role, False otherwise</returns>
	public boolean UserInServerRole(String sUser, String sServerRole)
	{
		boolean roleResult = false;
		String sCommand = "";
		int iRes = 0;
		Object oResp = null;
		exception ex = null;
		sCommand = "";
		try
		{
			//Sql Server 2005 and greater
			if (ProductVersion() >= 9)
			{
				// On version 9 and above the role '?' comes first. The older query below binds the
				// user first.
				sCommand = "SELECT COUNT(*) AS UserInRole " + 
				"FROM sys.server_role_members AS RoleMembers " + "INNER JOIN sys.server_principals AS serverRoles ON RoleMembers.role_principal_id = serverRoles.principal_id " + "INNER JOIN sys.server_principals AS serverUsers ON RoleMembers.member_principal_id = serverUsers.principal_id " + "WHERE (serverRoles.name = ?) AND (serverUsers.name = ?)";
				AddParameter("@RoleName", EDataType.VarChar, 128, sServerRole == null ? "" : sServerRole);
				AddParameter("@UserName", EDataType.VarChar, 128, sUser == null ? "" : sUser);
				
				oResp = RunQueryScalar(sCommand);
				if (oResp != null && !Objectpeer.op_Equals(oResp, DBNull.Value))
				{
					roleResult = (Convert.ToInt32(oResp) > 0);
				}
				else
				{
					roleResult = false;
				}
				return roleResult;
			}
			// The second '?' sits inside the derived table but is still the second marker, so
			// @RoleName is bound to spv.name.
			sCommand = string.Concat(sCommand, " DECLARE @LoginNamePattern sysname ");
			sCommand = string.Concat(sCommand, " SET @LoginNamePattern = ? ");
			sCommand = string.Concat(sCommand, " SELECT count(*) FROM (  ");
			sCommand = string.Concat(sCommand, " \t\tSELECT\t\'ServerRole\' = spv.name, \'MemberName\' = lgn.name, \'MemberSID\' = lgn.sid ");
			sCommand = string.Concat(sCommand, " \t\tFROM\tmaster.dbo.spt_values spv,  ");
			sCommand = string.Concat(sCommand, " \t\t\tmaster.dbo.sysxlogins lgn ");
			sCommand = string.Concat(sCommand, " \t\tWHERE\tspv.name = ?  ");
			sCommand = string.Concat(sCommand, " \t\tand\tspv.low = 0  ");
			sCommand = string.Concat(sCommand, " \t\tand\tspv.type = \'SRV\'  ");
			sCommand = string.Concat(sCommand, " \t\tand\tlgn.srvid IS NULL  ");
			sCommand = string.Concat(sCommand, " \t\tand\tspv.number & lgn.xstatus = spv.number ");
			sCommand = string.Concat(sCommand, " ) b  ");
			sCommand = string.Concat(sCommand, " where MemberName = @LoginNamePattern ");
			AddParameter("@UserName", EDataType.VarChar, 128, sUser == null ? "" : sUser);
			AddParameter("@RoleName", EDataType.VarChar, 128, sServerRole == null ? "" : sServerRole);
			try
			{
				// On older servers, any failure of this query counts as not a member.
				iRes = Convert.ToInt32(RunQueryScalar(sCommand));
			}
			catch (Exception innerEx)
			{
				exception.GetException(innerEx);
				iRes = 0;
			}
		}
		catch (Exception generalEx)
		{
			ex = exception.GetException(generalEx);
			throw new ProviderException(ex.get_Message(), ex);
		}
		return iRes > 0;
	}
	
	/// <summary>
	/// Clears information message generated from the db engine.
	/// </summary>
	public void ClearMessageInfo()
	{
		m_oArrayMessage = null;
	}
	
	/// <summary>
	/// Gets a boolean value that indicates if it will stored the messages generated from the db engine.
	/// </summary>
	public boolean get_EnabledMessageInfo()
	{
		return m_bEnabledMessageInfo;
	}
	
	/// <summary>
	/// Sets a boolean value that indicates if it will stored the messages generated from the db engine.
	/// </summary>
	public void set_EnabledMessageInfo(boolean value)
	{
		if (m_oCn == null)
		{
			CChrono.Start(CChrono.prefixDB);
			m_bEnabledMessageInfo = value;
			// With no held connection, enabling or disabling opens one and keeps it in m_oCn.
			// Later queries then share it, and Disconnect leaves it open. Connect attaches the
			// handler when the flag is set.
			m_oCn = Connect();
			return;
		}
		if (m_bEnabledMessageInfo == value)
		{
			return;
		}
		m_bEnabledMessageInfo = value;
		// On a held connection only a real change of the flag adds or removes the handler.
		if (m_bEnabledMessageInfo)
		{
			m_oCn.add_InfoMessage(new SqlInfoMessageEventHandler(this, MethodInfo.GetMethodInfo(CSqlDataProvider.class, "oCn_InfoMessage", new Class[] {Object.class, SqlInfoMessageEventArgs.class})));
		}
		else
		{
			m_oCn.remove_InfoMessage(new SqlInfoMessageEventHandler(this, MethodInfo.GetMethodInfo(CSqlDataProvider.class, "oCn_InfoMessage", new Class[] {Object.class, SqlInfoMessageEventArgs.class})));
		}
	}
	
	/// <summary>
	/// Handles the connection's InfoMessage event. Saves the message in a collection of string.
	/// </summary>
	public void oCn_InfoMessage(Object sender, SqlInfoMessageEventArgs e)
	{
		oCn_InfoMessage(e.get_Message());
	}
	
	/// <summary>
	/// Saves the message in a collection of string.
	/// </summary>
	public void oCn_InfoMessage(String sMessage)
	{
		// Messages accumulate until ClearMessageInfo.
		if (m_oArrayMessage == null)
		{
			m_oArrayMessage = new arrayList();
		}
		m_oArrayMessage.Add(sMessage);
	}
	
	/// <summary>
	/// Gets a string array with all message information generated from the .NET data provider.
	/// </summary>
	public String[] get_MessageInfoCollection()
	{
		// Null, not an empty array, when no message was recorded since the last clear.
		if (m_oArrayMessage == null)
		{
			return null;
		}
		return ((String[])array.toRawArray(m_oArrayMessage.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")))));
	}

	@Override
	public String replaceTopSentence(String sql, int top) {
		// The first "select" is found case-insensitively and replaced by "SELECT TOP n". For
		// example, "select a from t" with 10 gives "SELECT TOP 10 a from t".
		int i = sql.toLowerCase().indexOf("select");

		StringBuilder rsql = new StringBuilder();
		String rest;
		// Text before the keyword is kept. For example, "(select x)" gives "(SELECT TOP 10 x)".
		if (i > 0) {
			rsql.append(sql.subSequence(0, i));
			rest = sql.substring(6 + i);
		} else
			rest = sql.substring(6);

		String topClause = "SELECT TOP {0}";
		topClause = topClause.replace("{0}", String.valueOf(top));
		rsql.append(topClause);

		rsql.append(rest);

		return rsql.toString();
	}
}
