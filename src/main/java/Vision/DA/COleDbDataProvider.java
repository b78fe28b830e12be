/*
 * Implements IDataProvider on top of OLE DB. Each query, scalar, statement block or procedure call
 * binds the pending parameters in m_alParams, runs on a connection obtained from Connect, and
 * clears that list afterwards. Connect returns the shared m_oCn when one is held (opened by a
 * transaction, FillSchema or message capture) and otherwise opens a one-off connection that
 * Disconnect closes. RunQueryForUpdate fills m_dsUpdate and caches one adapter per table in
 * m_htDataAdapterUpdate, and a later Update or CancelUpdate writes back or discards that state.
 * BeginTransaction must come before Commit or Rollback, which close and drop the shared
 * connection.
 */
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
import system.Collections.DictionaryEntry;
import system.Collections.IComparer;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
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
import system.Data.OleDb.OleDbCommand;
import system.Data.OleDb.OleDbCommandBuilder;
import system.Data.OleDb.OleDbConnection;
import system.Data.OleDb.OleDbDataAdapter;
import system.Data.OleDb.OleDbException;
import system.Data.OleDb.OleDbInfoMessageEventArgs;
import system.Data.OleDb.OleDbInfoMessageEventHandler;
import system.Data.OleDb.OleDbParameter;
import system.Data.OleDb.OleDbTransaction;
import system.Data.OleDb.OleDbType;
import system.Data.ParameterDirection;
import system.Data.SchemaType;
import system.DateTime;
import system.Diagnostics.Trace;
import system.GC;
import system.Globalization.NumberFormatInfo;
import system.IDisposable;
import system.IO.BinaryReader;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileStream;
import system.IO.file;
import system.Int32;
import system.InvalidOperationException;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Text.Encoding;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;
import system.Threading.Monitor;
import system.Type;
import system.TypeCode;
import system.array;
import system.exception;
import system.math;
import system.string;

public class COleDbDataProvider extends Objectpeer implements IDataProvider
{
	public static final String AN_iNET = "vision.da";

	public static int DECIMAL_DEFAULT_PRECISION;
	public static int DECIMAL_DEFAULT_SCALE;

	public static int NUMERIC_DEFAULT_PRECISION;
	public static int NUMERIC_DEFAULT_SCALE;

        public static int VARCHAR_MAXLENGTH;
        
	public static int SQL2005_PRODUCT_VERSION;

	/**
	 * Connection parts that Connect uses only when m_sConnectionString has no text.
	 * set_ConnectionString overwrites all four of them with the values parsed from the new string,
	 * so values set earlier through the setters are lost.
	 */
	public String m_sUsername;
	public String m_sPassword;
	public String m_sServer;
	public String m_sDatabase;
	/**
	 * Raw connection string. Its setter also refreshes the four fields above through
	 * LoadDbPropsFromConnString, and GetEquivalentSqlDataProvider derives the SQL client
	 * connection string from it.
	 */
	public String m_sConnectionString;
	/**
	 * Shared connection. While it is non-null, Connect returns it and Disconnect leaves it open,
	 * so every call made in between runs on the same session. BeginTransaction, FillSchema and
	 * set_EnabledMessageInfo assign it; Commit, Rollback, the private-transaction paths of Update
	 * and Dispose release it.
	 */
	public OleDbConnection m_oCn;
	/**
	 * Open transaction on m_oCn. get_InTransaction is true exactly when this is non-null, and
	 * every command built while it is set is enlisted in it.
	 */
	public OleDbTransaction m_oTrans;
	/**
	 * Dataset filled by the RunQueryForUpdate overloads and written back by the Update overloads.
	 * It is disposed and reset to null once no cached adapter remains, or when CancelUpdate runs.
	 */
	public DataSet m_dsUpdate;
	/**
	 * Adapters kept between RunQueryForUpdate and Update, keyed by table name. Most Update
	 * overloads refuse to run unless the requested table's key is present here.
	 */
	public hashtable m_htDataAdapterUpdate;
	/**
	 * Pending parameters for the next call. Every run method clears the list in its finally block,
	 * so parameters must be added again before each call; ReplaceQueryParameters also reorders it
	 * in place to match the '?' positions of the query text.
	 */
	public arrayList m_alParams;
	/**
	 * Values of Output, InputOutput and ReturnValue parameters from the last RunProc(String),
	 * keyed by parameter name.
	 */
	public ListDictionary m_ldOutParams;
	/**
	 * Read once from CDALogUtil at class load; it gates all query, result-set and transaction
	 * logging for every instance.
	 */
	public static boolean m_bLogActive;
	public CTransactionLog m_oTransactionQueriesLog;
	/**
	 * Class-wide instance counter held as text; initProps increments it to name each instance's
	 * m_sProviderID.
	 */
	public static String sProviderID;
	public String m_sProviderID;
	/**
	 * Bracket characters that GetQuotedName puts around reserved words and that
	 * get_DatabaseProperties publishes as BeginEnclose and EndEnclose.
	 */
	public static String m_sDBQuotedNameOpenChar;
	public static String m_sDBQuotedNameCloseChar;

	/**
	 * When true, Connect subscribes to the connection's InfoMessage event, and ExecuteQuery and
	 * ExecuteBlobUpdateQuery add their error texts to m_oArrayMessage before throwing.
	 */
	public boolean m_bEnabledMessageInfo;
	/**
	 * Cached result of get_ProviderSubType; UNDEFINED means the server version has not been
	 * queried yet.
	 */
	public EProviderSubType m_eProviderSubType = new EProviderSubType();
	/**
	 * Command timeout applied by ConfigureCommand; -1 means each command keeps its own default.
	 */
	public int m_iCommandTimeout;

	/**
	 * Built lazily on first access by get_DatabaseProperties and then reused for the life of the
	 * instance.
	 */
	public NameValueCollection m_oDatabaseProperties;

	/**
	 * Reserved words kept in ascending order, because GetQuotedName searches them with a binary
	 * search.
	 */
	public static String[] m_arrsReservedWords;
	
	public IComparer m_reservedWordsComparer;
        
    /**
     * Lazily built lookup from EDataType numeric value to database type name, shared by all
     * instances.
     */
    public static arrayList m_alDataTypesNames;

	/**
	 * Query that returns TABLE_NAME, COLUMN_NAME and COLUMN_DEFAULT for the default constraints of
	 * one table. Its single '?' is bound positionally to the one parameter that
	 * SetAdditionalSchemaProperties adds.
	 */
	public static String m_sSqlQueryToGetDefaults;

	/**
	 * Collected server info and error messages; null until the first one arrives, and null again
	 * after ClearMessageInfo.
	 */
	public arrayList m_oArrayMessage;

	static {
		// Static state (logging flag, instance counter, quote characters, reserved words and the
		// defaults query) is set once when the class loads.
		static_inet();
	}

    /**
     * The *_IDataProvider members below implement IDataProvider by forwarding each call unchanged
     * to the public member of the same name, so the behaviour lives only in those members and
     * changes belong there.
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
    public DataSet RunQuery_IDataProvider(String sQuery, String sTableName,
            boolean bFillSchema)
    {
        return RunQuery(sQuery, sTableName, bFillSchema);
    }

    @Override
    public DataSet RunQuery_IDataProvider(String sQuery, String sTableName,
            boolean bFillSchema, DataSet oDs)
    {
        return RunQuery(sQuery, sTableName, bFillSchema, oDs);
    }

    @Override
    public DataSet RunQuery_IDataProvider(String sQuery, String sTableName,
            String sFromTableName, boolean bFillSchema)
    {
        return RunQuery(sQuery, sTableName, sFromTableName, bFillSchema);
    }

    @Override
    public DataSet RunQuery_IDataProvider(String sQuery, String sTableName,
            String sFromTableName, boolean bFillSchema, DataSet oDs)
    {
        return RunQuery(sQuery, sTableName, sFromTableName, bFillSchema, oDs);
    }

    @Override
    public DataSet RunQueryForUpdate_IDataProvider(String sQuery,
            String sTableName, boolean bFillSchema)
    {
        return RunQueryForUpdate(sQuery, sTableName, bFillSchema);
    }

    @Override
    public DataSet RunQueryForUpdate_IDataProvider(String sQuery,
            String sTableName)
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
    public void Update_IDataProvider(String sTableName,
            DataViewRowState eRowState)
    {
        Update(sTableName, eRowState);
    }

    @Override
    public void Update_IDataProvider(String sTableName, boolean bFinalUpdate,
            DataViewRowState eRowState)
    {
        Update(sTableName, bFinalUpdate, eRowState);
    }

    @Override
    public void Update_IDataProvider(String sTableName, boolean bFinalUpdate,
            boolean bDataRefresh)
    {
        Update(sTableName, bFinalUpdate, bDataRefresh);
    }

    @Override
    public void Update_IDataProvider(String sTableName,
            ProviderAdapter oAdapter, DataViewRowState eRowState)
    {
        Update(sTableName, oAdapter, eRowState);
    }

    @Override
    public void Update_IDataProvider(String sTableName, boolean bFinalUpdate,
            ProviderAdapter oAdapter, DataViewRowState eRowState)
    {
        Update(sTableName, bFinalUpdate, oAdapter, eRowState);
    }

    @Override
    public void Update_IDataProvider(String sTableName, DataSet dsUpdate,
            ProviderAdapter oAdapter, DataViewRowState eRowState)
    {
        Update(sTableName, dsUpdate, oAdapter, eRowState);
    }

    @Override
    public DataSet RunQueryForUpdate_IDataProvider(DataSet oDs,
            String sTableName, ProviderAdapter oAdapter, boolean bFillSchema)
    {
        return RunQueryForUpdate(oDs, sTableName, oAdapter, bFillSchema);
    }

    @Override
    public DataSet RunQueryForUpdate_IDataProvider(DataSet oDs,
            String sTableName, ProviderAdapter oAdapter)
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
    public void ExecuteBlobUpdateQuery_IDataProvider(String sTableName,
            String sPKColumnName, String sBlobColumnName, String sId,
            String sPath)
    {
        ExecuteBlobUpdateQuery(sTableName, sPKColumnName, sBlobColumnName, sId,
                sPath);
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
    public int RunInsertIdentity_IDataProvider(String sQuery,
            String sIdColumnName)
    {
        return RunInsertIdentity(sQuery, sIdColumnName);
    }

    @Override
    public int RunInsertIdentity_IDataProvider(String sQuery, String sTable,
            String sIdColumnName, boolean bExplicitKey)
    {
        return RunInsertIdentity(sQuery, sTable, sIdColumnName, bExplicitKey);
    }

    @Override
    public void RunStatementBlock_IDataProvider(String[] asVariablesNames,
            EDataType[] aeVariablesTypes, int[] aiVariablesLengths,
            String[] asStatements, boolean[] abStatementInExec)
    {
        RunStatementBlock(asVariablesNames, aeVariablesTypes, aiVariablesLengths,
                asStatements, abStatementInExec);
    }

    @Override
    public DataSet RunProc_IDataProvider(String sProcName, String sTableName)
    {
        return RunProc(sProcName, sTableName);
    }

    @Override
    public DataSet RunProc_IDataProvider(String sProcName, String sTableName,
            DataSet oDs)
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
    public void AddParameter_IDataProvider(String sParameterName,
            EDataType eDataType, int iSize, Object oValue)
    {
        AddParameter(sParameterName, eDataType, iSize, oValue);
    }

    @Override
    public void AddParameter_IDataProvider(String sParameterName,
            EDataType eDataType, int iSize, boolean bNullValue, Object oValue)
    {
        AddParameter(sParameterName, eDataType, iSize, bNullValue, oValue);
    }

    @Override
    public void AddParameter_IDataProvider(String sParameterName,
            EDataType eDataType, int iSize, Object oValue,
            EParamDirection eDirection)
    {
        AddParameter(sParameterName, eDataType, iSize, oValue, eDirection);
    }

    @Override
    public void AddParameter_IDataProvider_U34(String sParameterName,
            EDataType eDataType, int iSize, byte iPrecision, byte iScale,
            Object oValue, EParamDirection eDirection)
    {
        AddParameter_U34(sParameterName, eDataType, iSize, iPrecision, iScale,
                oValue, eDirection);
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
    public IParameter CreateParameterObject_IDataProvider(String sParameterName,
            EDataType eDataType, int iSize, Object oValue)
    {
        return CreateParameterObject(sParameterName, eDataType, iSize, oValue);
    }

    @Override
    public IParameter CreateParameterObject_IDataProvider_U34(
            String sParameterName, EDataType eDataType, int iSize, byte iPrecision,
            byte iScale, Object oValue, EParamDirection eDirection)
    {
        return CreateParameterObject_U34(sParameterName, eDataType, iSize,
                iPrecision, iScale, oValue, eDirection);
    }

    @Override
    public IParameter CreateParameterObject_IDataProvider_U34(
            String sParameterName, EDataType eDataType, int iSize, byte iPrecision,
            byte iScale, String sSourceColumn, boolean bUseCurrentSourceColumnValue)
    {
        return CreateParameterObject_U34(sParameterName, eDataType, iSize,
                iPrecision, iScale, sSourceColumn, bUseCurrentSourceColumnValue);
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
    public EDataType GetProviderType_IDataProvider(String sDbType,
            Object iCharMaxLength, Object iNumPrecision, Object iNumScale)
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
    public String GetConnString_IDataProvider(String sServer,
            EDBAuthenticationType edbAuthType, String sUser, String sPassword,
            String sDatabase)
    {
        return GetConnString(sServer, edbAuthType, sUser, sPassword, sDatabase);
    }

    @Override
    public String GetDefaultStringFromExpression_IDataProvider(
            String sDefaultExpression)
    {
        return GetDefaultStringFromExpression(sDefaultExpression);
    }

    @Override
    public boolean UserInDatabaseRole_IDataProvider(String sDBName,
            String sUser, String sDatabaseRole)
    {
        return UserInDatabaseRole(sDBName, sUser, sDatabaseRole);
    }

    @Override
    public boolean UserInServerRole_IDataProvider(String sUser,
            String sServerRole)
    {
        return UserInServerRole(sUser, sServerRole);
    }

	@Override
	public void Dispose_IDisposable()
    {
		Dispose();
    }

	/**
	 * Creates a provider with no connection data; a connection string, or server, database, user
	 * and password, must be set before the first query. initProps assigns the instance id and the
	 * parameter containers.
	 */
	public COleDbDataProvider()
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
		initProps();
	}

	public COleDbDataProvider(String sConnectionString)
	{
		// set_ConnectionString runs before initProps here, so user, password, database and server
		// are parsed out of sConnectionString before the instance is fully set up.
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
		set_ConnectionString(sConnectionString);
		initProps();
	}

	public COleDbDataProvider(String m_sServer, String m_sDatabase, 
									String m_sUsername, String m_sPassword)
	{
		// The constructor parameters shadow the fields of the same name, so the set_ calls below
		// are what store them. No connection string is stored; Connect builds one from these four
		// values when m_sConnectionString has no text.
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

	public void initProps()
	{
		String lockedValue = "";
		
		lockedValue = sProviderID;
		Monitor.Enter(lockedValue);
		try{
			// Takes the next number from the shared counter and names this instance from it. The
			// counter starts at "0", so the first instance gets "Ole1", the second "Ole2", and so
			// on.
			sProviderID = Convert.ToString(Convert.ToInt32(sProviderID) + 1);
			m_sProviderID = string.Concat("Ole", sProviderID);
		}finally{
			Monitor.Exit(lockedValue);
		}

		// Fresh parameter containers for this instance; Dispose nulls them, and Connect recreates
		// m_alParams if it finds it null.
		m_alParams = new arrayList();
		m_ldOutParams = new ListDictionary();

		// Without query logging, no per-instance transaction log is created here; Connect may
		// still create one later if logging is on.
		if (!m_bLogActive){
			return;
		}
		m_oTransactionQueriesLog = new CTransactionLog();
	}

	public void Dispose()
	{
		if(get_InTransaction()){ // the instance can not be disposed within a transaction!
			return;
		}

		// Releases the managed and unmanaged parts, then suppresses finalization because the
		// finalizer would have nothing left to do.
		Dispose(true);
		GC.SuppressFinalize(this);
	}

	public void Dispose(boolean disposing)
	{
		OleDbDataAdapter da = null;
		IEnumerator valueIterator = null;
		IDisposable valueDisposable = null;

		// Parameter lists, the transaction log and the update dataset are released only on an
		// explicit Dispose; the finalizer path skips them.
		if (disposing){ 
			if(m_alParams != null){ 
				m_alParams.Clear();
				m_alParams = null;
			}
			if(m_ldOutParams != null){ 
				m_ldOutParams.Clear();
				m_ldOutParams = null;
			}
			if (m_oTransactionQueriesLog != null){ 
				// The log object is disposed only when logging is off; with logging on, the
				// reference is simply dropped.
				if (!m_bLogActive){ 
					m_oTransactionQueriesLog.Dispose();
				}
				m_oTransactionQueriesLog = null;
			}
			if(m_dsUpdate != null){ 
				m_dsUpdate.Dispose();
				m_dsUpdate = null;
			}
		}

		// Cached update adapters are released on both paths, each together with its select,
		// insert, update and delete commands through DisposeDataAdapter.
		if(m_htDataAdapterUpdate != null){ 
			valueIterator = m_htDataAdapterUpdate.get_Values().GetEnumerator_IEnumerable();
			try{
				while(valueIterator.MoveNext_IEnumerator()){
					da = (OleDbDataAdapter)(valueIterator.get_Current_IEnumerator());
					DisposeDataAdapter(da);
				}
			}
			finally{ 
				valueDisposable = (valueIterator instanceof IDisposable) ? (IDisposable)valueIterator : null;
				if(valueDisposable != null){ 
					valueDisposable.Dispose_IDisposable();
				}
			}
			m_htDataAdapterUpdate.Clear();
			m_htDataAdapterUpdate = null;
		}

		// The transaction reference is dropped without commit or rollback; Dispose() refuses to
		// reach this point while one is open.
		if(m_oTrans != null){ 
			m_oTrans = null;
		}

		if(m_oCn == null){ 
			return;
		}

		// Closes and disposes the shared connection if one is still held, then forgets it.
		DisposeConnection(m_oCn);
		m_oCn = null;
	}

	public void Finalize()
	{
		try { 
			// Finalizer path: disposing=false skips the managed lists but still releases adapters
			// and the shared connection, and the base finalizer runs even if that fails.
			Dispose(false);
		} finally { 
			Objectpeer.Finalize(this);
		}
	}


	// properties
	public String get_ConnectionString()
	{
		return m_sConnectionString;
	}

	public void set_ConnectionString(String value)
	{
		m_sConnectionString = value;
		// Changing the connection string overwrites username, password, database and server with
		// the values found in it, replacing anything set before.
		LoadDbPropsFromConnString();
	}

	public EProviderType get_ProviderType()
	{
		// Returns a copy of the MSOleDb value; every instance reports this same provider type.
		return (EProviderType) EProviderType.MSOleDb.MemberwiseClone();
	}

	public String get_ProviderTypeName()
	{
		return EProviderTypeNames.GetProviderTypeName(get_ProviderType());
	}

	public CConfiguration get_DatabaseConfiguration()
	{
		// Builds a new configuration object from the provider type and the current connection
		// string on every call.
		return new CConfiguration(get_ProviderType(), get_ConnectionString());
	}

	public EProviderSubType get_ProviderSubType()
	{
		int _iMajorVersion = 0;

		// The server version is queried only on the first call and the mapped subtype is cached. A
		// major version below 8 throws, 8 maps to MSOleDb_2000, and 9 or any later version maps to
		// MSOleDb_2005; for example 10 takes the last branch.
		if (m_eProviderSubType.value__ == EProviderSubType.UNDEFINED.value__){ 
			_iMajorVersion = ProductVersion();
			if (_iMajorVersion < 8){ 
				throw new ProviderException(string.Format("DataProvider - Database Product Version {0} not supported.", new Int32(_iMajorVersion)));
			}
			else if (_iMajorVersion == 8){ 
				m_eProviderSubType = (EProviderSubType) EProviderSubType.MSOleDb_2000.MemberwiseClone();
			}
			else if (_iMajorVersion == 9){ 
				m_eProviderSubType = (EProviderSubType) EProviderSubType.MSOleDb_2005.MemberwiseClone();
			}
			else{ 
				m_eProviderSubType = (EProviderSubType) EProviderSubType.MSOleDb_2005.MemberwiseClone();
			}
		}

		// A copy is returned, leaving the cached value untouched.
		return (EProviderSubType) m_eProviderSubType.MemberwiseClone();
	}

	public String get_ProviderSubTypeName()
	{
		return EProviderSubTypeNames.GetProviderSubTypeName(get_ProviderSubType());
	}

	public String get_Username()
	{
		return m_sUsername;
	}

	public void set_Username(String value)
	{
		m_sUsername = value;
	}

	public String get_Password()
	{
		return m_sPassword;
	}

	public void set_Password(String value)
	{
		m_sPassword = value;
	}

	public String get_Server()
	{
		return m_sServer;
	}

	public void set_Server(String value)
	{
		m_sServer = value;
	}

	public String get_Database()
	{
		return m_sDatabase;
	}

	public void set_Database(String value)
	{
		m_sDatabase = value;
	}

	public ListDictionary get_ldOutParams()
	{
		return m_ldOutParams;
	}

	public boolean get_InTransaction()
	{
		// True exactly when a transaction object is held, whether public or private.
		return ((m_oTrans == null) ? true : false) == false;
	}

	public String get_ProviderID()
	{
        return m_sProviderID;
	}

	public arrayList get_Parameters()
	{
		return m_alParams;
	}

	public CTransactionLog get_TransactionQueriesLog()
	{
		return m_oTransactionQueriesLog;
	}

	public void set_TransactionQueriesLog(CTransactionLog value)
	{
		m_oTransactionQueriesLog = value;
	}

	public int get_CommandTimeout()
	{
		return m_iCommandTimeout;
	}

	public void set_CommandTimeout(int value)
	{
		int _value = 0;

		// Any negative value is normalized to -1, the marker ConfigureCommand treats as no
		// override; for example -30 becomes -1, while 0 is kept and applied as given.
		_value = (value >= 0) ? value : -1;
		m_iCommandTimeout = _value;
	}

	public NameValueCollection get_DatabaseProperties()
	{
		int decimalPrecision = 0;
		int decimalScale = 0;
		int numericPrecision = 0;
		int numericScale = 0;
        int varcharLength = 0;

		// Built once per instance on first access. Entries holding {0} to {3} are format templates
		// for callers; DefaultConnString uses {0}=server, {1}=catalog, {2}=user and {3}=password,
		// the same argument order GetConnString uses.
		if(m_oDatabaseProperties == null){ 
			m_oDatabaseProperties = new NameValueCollection();

			m_oDatabaseProperties.Add("DbSchemaName", "dbo");
			m_oDatabaseProperties.Add("IdentityTypeModifier", "IDENTITY(1,1)");
			m_oDatabaseProperties.Add("SetIdentiyInsertOn", "SET IDENTITY_INSERT {0} ON");
			m_oDatabaseProperties.Add("SetIdentiyInsertOff", "SET IDENTITY_INSERT {0} OFF");
			m_oDatabaseProperties.Add("AssignTemplate", "SET {0} = {1} ");
			m_oDatabaseProperties.Add("DefaultConnString", 
				"Provider=SQLOLEDB.1;Persist Security Info=True;User ID={2};Password={3};Data Source={0};Initial Catalog={1};");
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
			// Enclosure characters come from the static quote fields set at class load.
			m_oDatabaseProperties.Add("BeginEnclose", m_sDBQuotedNameOpenChar);
			m_oDatabaseProperties.Add("EndEnclose", m_sDBQuotedNameCloseChar);
			decimalPrecision = 18;
			m_oDatabaseProperties.Add("DecimalDefaultPrecision", Int32.ToString(decimalPrecision));
			decimalScale = 0;
			m_oDatabaseProperties.Add("DecimalDefaultScale", Int32.ToString(decimalScale));
			numericPrecision = 18;
			m_oDatabaseProperties.Add("NumericDefaultPrecision", Int32.ToString(numericPrecision));
			numericScale = 18;
			m_oDatabaseProperties.Add("NumericDefaultScale", Int32.ToString(numericScale));
			m_oDatabaseProperties.Add("FunctionPrefix", "dbo.");
			m_oDatabaseProperties.Add("CaseSensitive", "false");
			m_oDatabaseProperties.Add("KeywordStorageTable", "");
			m_oDatabaseProperties.Add("KeywordStorageIndex", "");
			m_oDatabaseProperties.Add("OrderByStringTemplate", "{0}");
            varcharLength = 7800;
            m_oDatabaseProperties.Add("VarcharMaxLength", Int32.ToString(varcharLength));
			m_oDatabaseProperties.Add("EmptyBlobValue", "0x");

		}

		return m_oDatabaseProperties;
	}

	public String get_IdentityDbVar()
	{
		// Expression callers can embed to read the identity generated in the current scope;
		// RunInsertIdentity appends the same expression itself.
		return "SCOPE_IDENTITY()";
	}

	public String[] ReservedWords()
	{
		// Returns the shared static array itself.
		return m_arrsReservedWords;
	}

	public IComparer get_ReservedWordsComparer()
	{
		// Created lazily; GetQuotedName searches with it, so reserved-word matching ignores case.
		if(m_reservedWordsComparer == null){
			m_reservedWordsComparer = new CaseInsensitiveComparer();
		}

		return m_reservedWordsComparer;
	}

	static void static_inet()
	{
		// The flag is read once here and then used by every instance created afterwards.
		m_bLogActive = CDALogUtil.get_LogDAQueries();
		// Counter seed; initProps turns it into 1, 2, 3 as instances are created.
		sProviderID = "0";
		m_sDBQuotedNameOpenChar = "[";
		m_sDBQuotedNameCloseChar = "]";
		// The 174 entries must stay in the ascending order that GetQuotedName's binary search
		// expects; adding a word means resizing the array and inserting it at its sorted place,
		// not at the end.
		String[] reservedWords = new String[174];
		reservedWords[0] = "ADD";
		reservedWords[1] = "ALL";
		reservedWords[2] = "ALTER";
		reservedWords[3] = "AND";
		reservedWords[4] = "ANY";
		reservedWords[5] = "AS";
		reservedWords[6] = "ASC";
		reservedWords[7] = "AUTHORIZATION";
		reservedWords[8] = "BACKUP";
		reservedWords[9] = "BEGIN";
		reservedWords[10] = "BETWEEN";
		reservedWords[11] = "BREAK";
		reservedWords[12] = "BROWSE";
		reservedWords[13] = "BULK";
		reservedWords[14] = "BY";
		reservedWords[15] = "CASCADE";
		reservedWords[16] = "CASE";
		reservedWords[17] = "CHECK";
		reservedWords[18] = "CHECKPOINT";
		reservedWords[19] = "CLOSE";
		reservedWords[20] = "CLUSTERED";
		reservedWords[21] = "COALESCE";
		reservedWords[22] = "COLLATE";
		reservedWords[23] = "COLUMN";
		reservedWords[24] = "COMMIT";
		reservedWords[25] = "COMPUTE";
		reservedWords[26] = "CONSTRAINT";
		reservedWords[27] = "CONTAINS";
		reservedWords[28] = "CONTAINSTABLE";
		reservedWords[29] = "CONTINUE";
		reservedWords[30] = "CONVERT";
		reservedWords[31] = "CREATE";
		reservedWords[32] = "CROSS";
		reservedWords[33] = "CURRENT";
		reservedWords[34] = "CURRENT_DATE";
		reservedWords[35] = "CURRENT_TIME";
		reservedWords[36] = "CURRENT_TIMESTAMP";
		reservedWords[37] = "CURRENT_USER";
		reservedWords[38] = "CURSOR";
		reservedWords[39] = "DATABASE";
		reservedWords[40] = "DBCC";
		reservedWords[41] = "DEALLOCATE";
		reservedWords[42] = "DECLARE";
		reservedWords[43] = "DEFAULT";
		reservedWords[44] = "DELETE";
		reservedWords[45] = "DENY";
		reservedWords[46] = "DESC";
		reservedWords[47] = "DISK";
		reservedWords[48] = "DISTINCT";
		reservedWords[49] = "DISTRIBUTED";
		reservedWords[50] = "DOUBLE";
		reservedWords[51] = "DROP";
		reservedWords[52] = "DUMMY";
		reservedWords[53] = "DUMP";
		reservedWords[54] = "ELSE";
		reservedWords[55] = "END";
		reservedWords[56] = "ERRLVL";
		reservedWords[57] = "ESCAPE";
		reservedWords[58] = "EXCEPT";
		reservedWords[59] = "EXEC";
		reservedWords[60] = "EXECUTE";
		reservedWords[61] = "EXISTS";
		reservedWords[62] = "EXIT";
		reservedWords[63] = "FETCH";
		reservedWords[64] = "FILE";
		reservedWords[65] = "FILLFACTOR";
		reservedWords[66] = "FOR";
		reservedWords[67] = "FOREIGN";
		reservedWords[68] = "FREETEXT";
		reservedWords[69] = "FREETEXTTABLE";
		reservedWords[70] = "FROM";
		reservedWords[71] = "FULL";
		reservedWords[72] = "FUNCTION";
		reservedWords[73] = "GOTO";
		reservedWords[74] = "GRANT";
		reservedWords[75] = "GROUP";
		reservedWords[76] = "HAVING";
		reservedWords[77] = "HOLDLOCK";
		reservedWords[78] = "IDENTITY";
		reservedWords[79] = "IDENTITY_INSERT";
		reservedWords[80] = "IDENTITYCOL";
		reservedWords[81] = "IF";
		reservedWords[82] = "IN";
		reservedWords[83] = "INDEX";
		reservedWords[84] = "INNER";
		reservedWords[85] = "INSERT";
		reservedWords[86] = "INTERSECT";
		reservedWords[87] = "INTO";
		reservedWords[88] = "IS";
		reservedWords[89] = "JOIN";
		reservedWords[90] = "KEY";
		reservedWords[91] = "KILL";
		reservedWords[92] = "LEFT";
		reservedWords[93] = "LIKE";
		reservedWords[94] = "LINENO";
		reservedWords[95] = "LOAD";
		reservedWords[96] = "NATIONAL";
		reservedWords[97] = "NOCHECK";
		reservedWords[98] = "NONCLUSTERED";
		reservedWords[99] = "NOT";
		reservedWords[100] = "NULL";
		reservedWords[101] = "NULLIF";
		reservedWords[102] = "OF";
		reservedWords[103] = "OFF";
		reservedWords[104] = "OFFSETS";
		reservedWords[105] = "ON";
		reservedWords[106] = "OPEN";
		reservedWords[107] = "OPENDATASOURCE";
		reservedWords[108] = "OPENQUERY";
		reservedWords[109] = "OPENROWSET";
		reservedWords[110] = "OPENXML";
		reservedWords[111] = "OPTION";
		reservedWords[112] = "OR";
		reservedWords[113] = "ORDER";
		reservedWords[114] = "OUTER";
		reservedWords[115] = "OVER";
		reservedWords[116] = "PERCENT";
		reservedWords[117] = "PLAN";
		reservedWords[118] = "PRECISION";
		reservedWords[119] = "PRIMARY";
		reservedWords[120] = "PRINT";
		reservedWords[121] = "PROC";
		reservedWords[122] = "PROCEDURE";
		reservedWords[123] = "PUBLIC";
		reservedWords[124] = "RAISERROR";
		reservedWords[125] = "READ";
		reservedWords[126] = "READTEXT";
		reservedWords[127] = "RECONFIGURE";
		reservedWords[128] = "REFERENCES";
		reservedWords[129] = "REPLICATION";
		reservedWords[130] = "RESTORE";
		reservedWords[131] = "RESTRICT";
		reservedWords[132] = "RETURN";
		reservedWords[133] = "REVOKE";
		reservedWords[134] = "RIGHT";
		reservedWords[135] = "ROLLBACK";
		reservedWords[136] = "ROWCOUNT";
		reservedWords[137] = "ROWGUIDCOL";
		reservedWords[138] = "RULE";
		reservedWords[139] = "SAVE";
		reservedWords[140] = "SCHEMA";
		reservedWords[141] = "SELECT";
		reservedWords[142] = "SESSION_USER";
		reservedWords[143] = "SET";
		reservedWords[144] = "SETUSER";
		reservedWords[145] = "SHUTDOWN";
		reservedWords[146] = "SOME";
		reservedWords[147] = "STATISTICS";
		reservedWords[148] = "SYSTEM_USER";
		reservedWords[149] = "TABLE";
		reservedWords[150] = "TEXTSIZE";
		reservedWords[151] = "THEN";
		reservedWords[152] = "TO";
		reservedWords[153] = "TOP";
		reservedWords[154] = "TRAN";
		reservedWords[155] = "TRANSACTION";
		reservedWords[156] = "TRIGGER";
		reservedWords[157] = "TRUNCATE";
		reservedWords[158] = "TSEQUAL";
		reservedWords[159] = "UNION";
		reservedWords[160] = "UNIQUE";
		reservedWords[161] = "UPDATE";
		reservedWords[162] = "UPDATETEXT";
		reservedWords[163] = "USE";
		reservedWords[164] = "USER";
		reservedWords[165] = "VALUES";
		reservedWords[166] = "VARYING";
		reservedWords[167] = "VIEW";
		reservedWords[168] = "WAITFOR";
		reservedWords[169] = "WHEN";
		reservedWords[170] = "WHERE";
		reservedWords[171] = "WHILE";
		reservedWords[172] = "WITH";
		reservedWords[173] = "WRITETEXT";
		m_arrsReservedWords = reservedWords;
        // The type-name list is built on first use by get_DataTypesNames.
        m_alDataTypesNames = null;
		// The table name is the only placeholder and is already a '?', so ReplaceQueryParameters
		// leaves this text alone and the parameter binds by position.
		m_sSqlQueryToGetDefaults = "select t_obj.name as TABLE_NAME, col.name as COLUMN_NAME, com.text as COLUMN_DEFAULT " +
					"from sysobjects c_obj join syscomments com on c_obj.id = com.id " +
					"\tjoin sysobjects t_obj on c_obj.parent_obj = t_obj.id " +
					"\tjoin sysconstraints con on c_obj.id = con.constid " +
					"\tjoin syscolumns col on t_obj.id = col.id and con.colid = col.colid " +
					"where c_obj.xtype = 'D' " +
					"\tand t_obj.name = ? ";
		
	}

	/***********************************************************************************************/
	/* RunQuery/Select方法                                                               */
	/***********************************************************************************************/
	public DataSet RunQuery(String sQuery, String sTableName, boolean bFillSchema, DataSet oDs)
	{
		OleDbCommand oCmd = null;
		OleDbConnection oCn = null;
		OleDbDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		InvalidOperationException eIO = null;
		exception ex = null;

		oCmd = new OleDbCommand();
		oCn = null;
		oDa = new OleDbDataAdapter();
		oQueryLog = null;

		// A caller-supplied dataset is filled in place, so several tables can be gathered into one
		// DataSet across calls; null gets a new dataset.
		if(oDs == null){ 
			oDs = new DataSet();
		}

		try{ 
			CChrono.Start(CChrono.prefixDB);

			// Reuses the shared connection when one is held; otherwise a new one is opened and
			// Disconnect closes it in the finally block.
			oCn = Connect();
			oCmd.set_Connection(oCn);
			// Named parameters in the text become '?' and m_alParams is reordered to match before
			// getParameters binds it; binding first would send the values in the order they were
			// added rather than the order they appear.
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);

			// ADO.NET requires a command on a connection with a pending transaction to carry that
			// transaction, so it is attached whenever one is open.
			if(m_oTrans != null){ 
				oCmd.set_Transaction(m_oTrans);
			}
			getParameters(oCmd);
			oDa.set_SelectCommand(oCmd);
			// FillSchema runs before Fill so the table gets key and column constraint information;
			// SetAdditionalSchemaProperties then adds server-side defaults after the data is
			// loaded.
			if (bFillSchema){ 
				oDa.FillSchema(oDs, SchemaType.Mapped, sTableName);
			}

			// The log entry is created just before Fill; a failure raised earlier leaves it null
			// and is not logged.
			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();

			oDa.Fill(oDs, sTableName);


			if (m_bLogActive){ 
				CDALogUtil.LogResultSet(oDs, sTableName, sQuery, this, oQueryLog);
			}

			if (bFillSchema){ 
				SetAdditionalSchemaProperties(oDs);
			}
		}catch (InvalidOperationException caughtIO){ 
			// InvalidOperationException is rethrown unchanged; every other failure is logged and
			// wrapped in ProviderException.
			eIO = caughtIO;
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogError(sQuery, this, oQueryLog, eIO);
			}
			throw eIO;
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}finally{ 
			DisposeCommand(oCmd);
			oCmd = null;
			DisposeDataAdapter(oDa);
			oDa = null;
			// Pending parameters are consumed by this call whether it succeeds or fails.
			if(m_alParams != null){ 
				m_alParams.Clear();
			}
			// A no-op while a shared connection is held, so a transaction keeps its single open
			// connection.
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}

		return oDs;
	}

	public DataSet RunQuery(String sQuery, String sTableName)
	{
	
		return RunQuery(sQuery, sTableName, false);
	}

	public DataSet RunQuery(String sQuery, String sTableName, boolean bFillSchema)
	{

		return RunQuery(sQuery, sTableName, bFillSchema, (DataSet)null);
	}

	public DataSet RunQuery(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema)
	{
	
		return RunQuery(sQuery, sTableName, bFillSchema);
	}

	public DataSet RunQuery(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema, DataSet oDs)
	{
		
		return RunQuery(sQuery, sTableName, bFillSchema, oDs);
	}

	/***********************************************************************************************/
	/* RunQuery/ExecuteQuery/ExecuteBlobUpdateQuery方法                          */
	/***********************************************************************************************/
	public void RunQuery(String sQuery)
	{
		// Runs the text as a non-query; the affected-row count is discarded.
		ExecuteQuery(sQuery);
	}

	public int ExecuteQuery(String sQuery)
	{
		int iResp = 0;
		OleDbCommand oCmd = null;
		OleDbConnection oCn = null;
		CQueryLog oQueryLog = null;
		OleDbException oledbEx = null;
		exception ex = null;

		iResp = -1;
		oCmd = new OleDbCommand();
		oCn = null;
		oQueryLog = null;

		try{ 
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);

			if(m_oTrans != null){ 
				oCmd.set_Transaction(m_oTrans);
			}
			getParameters(oCmd);
			// Prepare is only worth doing when parameters are bound.
			if (m_alParams.get_Count() > 0){ 
				oCmd.Prepare();
			}

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();

			// Number of rows affected, as reported by ExecuteNonQuery.
			iResp = oCmd.ExecuteNonQuery();

			if (m_bLogActive){ 
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);
			}
		}catch(OleDbException caughtOleDb){ 
			oledbEx = caughtOleDb;
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogError(sQuery, this, oQueryLog, oledbEx);
			}
			// With message capture on, the error text followed by the query is added to the
			// message list before the exception is rethrown.
			if (get_EnabledMessageInfo()){ 
				oCn_InfoMessage(string.Concat(oledbEx.get_Message(), " in sql Query: ", sQuery));
			}
			// This OLE DB error code becomes IntegrityConstraintException so callers can tell it
			// apart; any other OLE DB error becomes ProviderException.
			if (oledbEx.get_ErrorCode() == -2147217873){ 
				throw new IntegrityConstraintException(oledbEx.get_Message(), oledbEx);
			}
			throw new ProviderException(oledbEx.get_Message(), oledbEx);
		}catch(Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive  && oQueryLog != null){ 
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}
			if (get_EnabledMessageInfo()){ 
				oCn_InfoMessage(string.Concat(ex.get_Message(), " in sql Query: ", sQuery));
			}
			throw new ProviderException(ex.get_Message(), ex);
		}finally { 
			DisposeCommand(oCmd);
			oCmd = null;
			if(m_alParams != null){ 
				m_alParams.Clear();
			}
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}

		return iResp;
	}

	public void ExecuteBlobUpdateQuery(String sTableName, String sPKColumnName, 
											String sBlobColumnName, String sId, String sPath)
	{
		OleDbCommand oCmd = null;
		OleDbConnection oCn = null;
		CQueryLog oQueryLog = null;
		String sQuery = "";
		OleDbException oledbEx = null;
		exception ex = null;
		Object[] args = null;

		oCmd = new OleDbCommand();
		oCn = null;
		oQueryLog = null;
		args = new Object[4];
		args[0] = sTableName; 
		args[1] = sBlobColumnName; 
		args[2] = sPKColumnName; 
		args[3] = sId; 
		// This text is only what gets logged; the real statements are built in
		// ExecuteBlobUpdateQuery_AuxSqlServer. For table Docs, column Body, key Id and id 7 it
		// logs '... update Docs set Body = @buffer where Id = 7'.
		sQuery = string.Format("-- ExecuteBlobUpdateQuery (with shunking): update {0} set {1} = @buffer where {2} = {3}", args);
		try{ 
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);

			if(m_oTrans != null){ 
				oCmd.set_Transaction(m_oTrans);
			}

			// The blob path binds its own positional parameters, so pending ones are refused; the
			// finally block still clears them.
			if (m_alParams.get_Count() > 0){ 
				throw new ProviderException("ExecuteBlobUpdateQuery invoke cannot has parameters.");
			}

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();

			// SQLServer UpdateText method
			ExecuteBlobUpdateQuery_AuxSqlServer(oCmd, sTableName, sPKColumnName, 
												sBlobColumnName, sId, sPath);

			if (m_bLogActive){ 
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);
			}
		}catch(OleDbException caughtOleDb){ 
			oledbEx = caughtOleDb;
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogError(sQuery, this, oQueryLog, oledbEx);
			}
			if (get_EnabledMessageInfo()){ 
				oCn_InfoMessage(string.Concat(oledbEx.get_Message(), " in sql Query: ", sQuery));
			}
			if (oledbEx.get_ErrorCode() == -2147217873){ 
				throw new IntegrityConstraintException(oledbEx.get_Message(), oledbEx);
			}
			throw new ProviderException(oledbEx.get_Message(), oledbEx);
		}catch(Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive  && oQueryLog != null){ 
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}
			if (get_EnabledMessageInfo()){ 
				oCn_InfoMessage(string.Concat(ex.get_Message(), " in sql Query: ", sQuery));
			}
			throw new ProviderException(ex.get_Message(), ex);
		}finally { 
			DisposeCommand(oCmd);
			oCmd = null;
			if(m_alParams != null){ 
				m_alParams.Clear();
			}
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}
	}

	public void ExecuteBlobUpdateQuery_AuxSqlServer(OleDbCommand oCmd, 
										String sTableName, String sPKColumnName, 
										String sBlobColumnName, String sId, String sPath)
	{
		int iRowsAffected = 0;
		int iSizeReaded = 0;
		int iOffsetCtr = 0;
		OleDbParameter oParamPointerOut = null;
		OleDbParameter oParamPointer = null;
		OleDbParameter oParamOffset = null;
		OleDbParameter oParamData = null;
		FileStream oFileStream = null;
		BinaryReader oReader = null;
		byte[] abBuffer = null;
		Object[] filterArgs = null;
		Object[] pointerArgs = null;
		Object[] updateArgs = null;
		String[] statementLines = null;

		// checks if file is accesible
		if (!file.Exists(sPath)){ 
			throw new ProviderException(string.Format("Error in ExecuteBlobUpdateQuery: File does not exists ({0})", sPath));
		}

		// checks if row exists
		oCmd.set_CommandText(string.Format("select count(*) from {0} where {1} = {2}", sTableName, sPKColumnName, sId));
		// sId is inserted as literal text, so it must already be in SQL form, quoted if the key is
		// textual. Exactly one matching row is required; zero or several rows throw before any
		// data is written.
		iRowsAffected = Convert.ToInt32(oCmd.ExecuteScalar());
		if (iRowsAffected == 1){ 
			// ok, go ahead in the next update sentence
		}else if (iRowsAffected == 0){ 
			// raise exception if filter doesn't match any row
			throw new ProviderException(string.Format("Error in ExecuteBlobUpdateQuery: Row does not exists (TableName: \'{0}\', PKColumnName: \'{1}\', Id: {2})", sTableName, sPKColumnName, sId));
		}else if (iRowsAffected > 1){ 
			// raise exception if filter matches more than a row
			filterArgs = new Object[4];
			filterArgs[0] = sTableName; 
			filterArgs[1] = sPKColumnName; 
			filterArgs[2] = sId; 
			filterArgs[3] = new Int32(iRowsAffected); 
			throw new ProviderException(string.Format("Error in ExecuteBlobUpdateQuery: Filter return more than one row (#Rows: {3}, TableName: \'{0}\', PKColumnName: \'{1}\', Id: {2})", filterArgs));
		}else{ 
			// impossible! count(*) can't has negative values!
			Trace.Assert(false);
		}
        
		// check if column is null (null textptr), if is null only update with invalid values
		statementLines = new String[11];
		// The script first gives the column a usable text pointer: a null value is set to one zero
		// byte, then any non-null value is cut by UPDATETEXT from offset 0 and set to an empty
		// binary, leaving an empty but non-null value to append to.
		statementLines[0] = "if exists (select 1 from {0} where ({2} = {3})  and  ({1} is null)  and  (TEXTPTR({1}) is null) ) ";
		statementLines[1] = "begin ";
		statementLines[2] = "\tupdate {0} set {1} = 0x00 where ({2} = {3}) ";
		statementLines[3] = "end ";
		statementLines[4] = "if exists (select 1 from {0} where ({2} = {3})  and  ({1} is not null) ) ";
		statementLines[5] = "begin ";
		statementLines[6] = "\tdeclare @ptrval binary(16) ";
		statementLines[7] = "\tselect @ptrval = TEXTPTR({1}) from {0} where ({2} = {3}) ";
		statementLines[8] = "\tUPDATETEXT {0}.{1} @ptrval 0 null ";
		statementLines[9] = "\tupdate {0} set {1} = 0x where ({2} = {3}) ";
		statementLines[10]= "end ";
		updateArgs = new Object[4];
		updateArgs[0] = sTableName; 
		updateArgs[1] = sBlobColumnName; 
		updateArgs[2] = sPKColumnName; 
		updateArgs[3] = sId; 
		// The lines are joined with newlines and {0}=table, {1}=blob column, {2}=key column,
		// {3}=id are filled in.
		oCmd.set_CommandText(string.Format(string.Join(" \n", statementLines), updateArgs));
		oCmd.ExecuteNonQuery();
		oCmd.get_Parameters().Clear();

		// Get the textptr (function can return a null valued pointer!!)
		pointerArgs = new Object[4];
		pointerArgs[0] = sTableName; 
		pointerArgs[1] = sBlobColumnName; 
		pointerArgs[2] = sPKColumnName; 
		pointerArgs[3] = sId; 
		// The '?' receives the 16-byte text pointer through an output parameter; a null pointer
		// means the row cannot be written, so the method throws.
		oCmd.set_CommandText(string.Format("select ? = TEXTPTR({1}) from {0} where ({2} = {3})", pointerArgs));
		oParamPointerOut = oCmd.get_Parameters().Add("@Pointer", OleDbType.Binary, 16);
		oParamPointerOut.set_Direction(ParameterDirection.Output);
		oCmd.ExecuteNonQuery();
		oCmd.get_Parameters().Clear();
		if (oParamPointerOut.get_Value() == null || Objectpeer.op_Equals(oParamPointerOut.get_Value(), DBNull.Value)){ 
            throw new ProviderException(string.Format("Error in ExecuteBlobUpdateQuery: Cannot obtain a valid (not null) TextPtr (TableName: \'{0}\', PKColumnName: \'{1}\', Id: {2})", sTableName, sPKColumnName, sId));
		}

		// SQLServer update using UPDATETEXT
		oCmd.set_CommandText(string.Format("UPDATETEXT {0}.{1} ? ? 0 ?", sTableName, sBlobColumnName));
		// UPDATETEXT takes pointer, insert offset, delete length 0 and data, so each run inserts
		// one chunk at the offset without removing bytes. The parameters are added in the same
		// order as the three '?' marks.
		oParamPointer = oCmd.get_Parameters().Add("@Pointer", OleDbType.Binary, 16);
		oParamOffset = oCmd.get_Parameters().Add("@Offset", OleDbType.Integer);
		oParamData = oCmd.get_Parameters().Add("@Bytes", OleDbType.Binary, 804000);
		oParamPointer.set_Value(oParamPointerOut.get_Value());	// the TextPtr
		oParamOffset.set_Value(new Int32(0));					// the offset to insert data
		// Prepared once and re-executed for each chunk, with only offset and data changing.
		oCmd.Prepare();
        
		oFileStream = new FileStream(sPath, FileMode.Open, FileAccess.Read);
		try{ 
			oReader = new BinaryReader(oFileStream, Encoding.get_Default());
			try{ 
				// insert data block by block
				iOffsetCtr = 0;
				// Chunks are 804000 bytes: a 2,000,000-byte file is sent as 804000 bytes at offset
				// 0, 804000 at offset 804000 and 392000 at offset 1608000.
				abBuffer = new byte[804000];
				while((iSizeReaded = oReader.Read_U0(abBuffer, 0, 804000)) > 0){ 
					oParamData.set_Value(abBuffer);
					// The size is set to the bytes actually read, so the final partial buffer does
					// not send stale bytes left from the previous chunk.
					oParamData.set_Size(iSizeReaded);
					oCmd.ExecuteNonQuery();
					iOffsetCtr += iSizeReaded;
					oParamOffset.set_Value(new Int32(iOffsetCtr));
				}
			}finally{ 
				// The reader is closed before the stream it wraps, each in its own finally.
				if(oReader != null){ 
					oReader.Dispose_IDisposable();
				}
			}
		}finally{ 
			if(oFileStream != null){ 
				oFileStream.Dispose_IDisposable();
			}
		}

	}

	/***********************************************************************************************/
	/* Update/RunQueryForUpdate方法                                              */
	/***********************************************************************************************/
	public DataSet RunQueryForUpdate(String sQuery, String sTableName, boolean bFillSchema)
	{
		OleDbConnection oCn = null;
		OleDbCommand oCmd = null;
		OleDbDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		exception ex = null;

		oCn = null;
		oCmd = null;
		oDa = null;
		oQueryLog = null;

		// Every table read for update goes into the one shared dataset and adapter table, so
		// several tables can be loaded and then written together by one Update().
		if (m_dsUpdate == null){ 
			m_dsUpdate = new DataSet();
		}
		if (m_htDataAdapterUpdate == null){ 
		    m_htDataAdapterUpdate = new hashtable();
		}

		try{ 
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd = new OleDbCommand();
			oDa = new OleDbDataAdapter();
			oCmd.set_Connection(oCn);
			// Named parameters are turned into '?' and reordered here, just as in RunQuery.
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_CommandType(CommandType.Text);

			if(m_oTrans != null){ 
				oCmd.set_Transaction(m_oTrans);
			}
			// Parameters are bound to the select command that the cached adapter keeps.
			getParameters(oCmd);
			oDa.set_SelectCommand(oCmd);
			if (bFillSchema){ 
				oDa.FillSchema(m_dsUpdate, SchemaType.Mapped, sTableName);
			}

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();

			oDa.Fill(m_dsUpdate, sTableName);
			if (m_bLogActive){ 
				CDALogUtil.LogResultSet(m_dsUpdate, sTableName, sQuery, this, oQueryLog);
			}

			if (bFillSchema){ 
				SetAdditionalSchemaProperties(m_dsUpdate);
			}
			// The adapter is registered only after a successful fill; a second read of the same
			// table name replaces the stored entry.
			m_htDataAdapterUpdate.set_Item(sTableName, oDa);
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}

			throw new ProviderException(ex.get_Message(), ex);
		}finally { 
			// The adapter keeps its select command but not the connection; Update reattaches a
			// connection through SetAdapterConnection.
			if(oCmd != null){ 
				oCmd.set_Connection((OleDbConnection)null);
			}
			// A one-off connection is disposed here; the shared one stays open.
			if(m_oCn == null){
				DisposeConnection(oCn);
			}
			if(m_alParams != null){ 
				m_alParams.Clear();
			}
			CChrono.Stop(CChrono.prefixDB);
		}

		return m_dsUpdate;
	}

	public DataSet RunQueryForUpdate(String sQuery, String sTableName)
	{

		return RunQueryForUpdate(sQuery, sTableName, false);
	}

	public void Update()
	{
		Update(true);
	}

	public void Update(boolean bFinalUpdate)
	{
		boolean bOK = false;
		boolean bInternalTrans = false;
		Object Key = null;
		OleDbDataAdapter oDA = null;
		OleDbCommandBuilder oCB = null;
		IEnumerator keyIterator = null;
		IDisposable keyDisposable = null;

		// At least one RunQueryForUpdate must come first, otherwise there is nothing pending to
		// write.
		if(m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_dsUpdate == null){ 
			throw new ProviderException("Update not allowed");
		}

		CChrono.Start(CChrono.prefixDB);

		bOK = false;
		bInternalTrans = false;
		try{ 
			// Without a caller transaction, a private one that is not registered with the factory
			// wraps all tables, so they commit or roll back together.
			if(m_oTrans == null){ 
				BeginTransaction(true);
				bInternalTrans = true;
			}

			keyIterator = m_htDataAdapterUpdate.get_Keys().GetEnumerator_IEnumerable();
			try{ 
				while(keyIterator.MoveNext_IEnumerator()){ 
					Key = keyIterator.get_Current_IEnumerator();
					oDA = null;
					oCB = null;

					try{ 
						oDA = (OleDbDataAdapter)m_htDataAdapterUpdate.get_Item(Key);
						// The command builder derives insert, update and delete commands from the
						// adapter's select command, so that select must return the table's key
						// columns.
						SetAdapterConnection(oDA, m_oCn, m_oTrans);
						oCB = new OleDbCommandBuilder(oDA);
						// The hashtable key is the table name stored by RunQueryForUpdate, which
						// is also the table name in m_dsUpdate.
						oDA.Update(m_dsUpdate, Objectpeer.ToString(Key));
					}finally { 
						// With bFinalUpdate false, the adapters stay cached for another Update on
						// the same data.
						if(bFinalUpdate){ 
							DisposeCommandBuilder(oCB);
							oCB = null;
							DisposeDataAdapter(oDA);
							oDA = null;
						}
					}
				}
			} finally { 
				keyDisposable = (keyIterator instanceof IDisposable) ? (IDisposable)keyIterator : null;
				if(keyDisposable != null){ 
					keyDisposable.Dispose_IDisposable();
				}
			}
			// Only a transaction opened here is committed; a caller's transaction is left for the
			// caller to end.
			if(bInternalTrans){ 
				Commit(true);
			}
			bOK = true;
		}catch(Exception caughtAny){ 
			exception tEx = exception.GetException(caughtAny);
			Run.run(tEx);

			// A private transaction is rolled back on failure before the exception goes back to
			// the caller.
			if(bInternalTrans){ 
				Rollback(true);
			}
			throw tEx;
		}finally { 
			// Commit and Rollback already release the shared connection and set m_oCn to null, so
			// this call normally finds nothing left to close.
			if(bInternalTrans){ 
				DisposeConnection(m_oCn);
				m_oCn = null;
			}
			// After the final write, or after any failure, all update state is discarded, so a
			// retry must read the data again with RunQueryForUpdate.
			if(bFinalUpdate || !bOK){ 
				m_htDataAdapterUpdate.Clear();
				m_htDataAdapterUpdate = null;
				m_dsUpdate.Dispose();
				m_dsUpdate = null;
			}
		}
		CChrono.Stop(CChrono.prefixDB);
	}

	public void Update(String sTableName)
	{
		Update(sTableName, true);
	}

	public void Update(String sTableName, boolean bFinalUpdate)
	{
		Update(sTableName, bFinalUpdate, DataViewRowState.CurrentRows);
	}

	public void Update(String sTableName, DataViewRowState eRowState)
	{
		Update(sTableName, true, eRowState);
	}

	public void Update(String sTableName, boolean bFinalUpdate, DataViewRowState eRowState)
	{
		boolean bOK = false;
		boolean bInternalTrans = false;
		OleDbDataAdapter oDA = null;
		OleDbCommandBuilder oCB = null;

		// None and Unchanged select no rows to write, so the call returns before any checks.
		if(eRowState.value__ == DataViewRowState.None.value__){
			return;
		}else if(eRowState.value__ == DataViewRowState.Unchanged.value__){
			return;
		}
		// The table must have been read with RunQueryForUpdate on this instance.
		if(m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_dsUpdate == null || !m_htDataAdapterUpdate.Contains(sTableName)){ 
			throw new ProviderException("Update not allowed");
		}

		bOK = false;
		bInternalTrans = false;
		oDA = null;
		oCB = null;

		CChrono.Start(CChrono.prefixDB);
		try{ 
			if(m_oTrans == null){ 
				BeginTransaction(true);
				bInternalTrans = true;
			}

			oDA = (OleDbDataAdapter)m_htDataAdapterUpdate.get_Item(sTableName);
			oCB = new OleDbCommandBuilder(oDA);
			SetAdapterConnection(oDA, m_oCn, m_oTrans);
			// CurrentRows writes the whole table by name; any other state writes only the rows
			// Select returns for it, for example Added writes inserted rows only.
			if(eRowState.value__ == DataViewRowState.CurrentRows.value__){
				oDA.Update(m_dsUpdate, sTableName);
			}
			else{
				oDA.Update(m_dsUpdate.get_Tables().get_Item(sTableName).Select((String)null, (String)null, eRowState));
			}
			if(bInternalTrans){
				Commit(true);
			}
			bOK = true;
		}catch(Exception caughtAny){ 
			exception tEx = exception.GetException(caughtAny);
			Run.run(tEx);
			if(bInternalTrans){
				Rollback(true);
			}
			throw tEx;
		}finally { 
			if(bInternalTrans){
				DisposeConnection(m_oCn);
				m_oCn = null;
			}
			// On success only this table's adapter is dropped, keeping other tables pending; on
			// failure every cached adapter is dropped. The shared dataset is released once the
			// table is empty.
			if(bFinalUpdate || !bOK){ 
				if(bOK){
					m_htDataAdapterUpdate.Remove(sTableName);
				}
				else{
					m_htDataAdapterUpdate.Clear();
				}
				DisposeCommandBuilder(oCB);
				oCB = null;
				DisposeDataAdapter(oDA);
				oDA = null;

				if(m_htDataAdapterUpdate.get_Count() == 0){ 
					m_htDataAdapterUpdate = null;
					m_dsUpdate.Dispose();
					m_dsUpdate = null;
				}
			}
			CChrono.Stop(CChrono.prefixDB);
		}
	}

	// this method uses default insert/update/delete commands
	public void Update(String sTableName, boolean bFinalUpdate, boolean bDataRefresh)
	{
		boolean bOK = false;
		boolean bInternalTrans = false;
		boolean _bOldEnforceConstraints = false;
		OleDbDataAdapter oDA = null;
		DataTable dtUpdateTable = null;
		ProviderAdapter paAdapter = null;

		// bDataRefresh selects commands built by GlobalDataAdapter from the table's primary key;
		// otherwise the command-builder overload does the work.
		if (bDataRefresh){ 
			if(m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_dsUpdate == null || !m_htDataAdapterUpdate.Contains(sTableName)){ 
				throw new ProviderException("Update not allowed");
			}

			CChrono.Start(CChrono.prefixDB);
			bOK = false;
			bInternalTrans = false;
			oDA = null;

			try{ 
				if(m_oTrans == null){ 
					BeginTransaction(true);
					bInternalTrans = true;
				}

				oDA = (OleDbDataAdapter)m_htDataAdapterUpdate.get_Item(sTableName);
				dtUpdateTable = m_dsUpdate.get_Tables().get_Item(sTableName);
				// Exactly one primary-key column is required: no key or a composite key throws
				// before anything is written.
				if(dtUpdateTable.get_PrimaryKey() == null || dtUpdateTable.get_PrimaryKey().length == 0){ 
					throw new ProviderException(string.Format("Table {0} doesn't have primary key.", dtUpdateTable.get_TableName()));
				}else if(dtUpdateTable.get_PrimaryKey() != null && dtUpdateTable.get_PrimaryKey().length > 1){ 
					throw new ProviderException(string.Format("Primary key with multiple columns (table {0}) are not supported.", dtUpdateTable.get_TableName()));
				}
                        
				// The single key column identifies the rows; getCommands then puts the generated
				// commands onto the cached adapter.
				paAdapter = GlobalDataAdapter.CreateDataAdapter(new GlobalDataAdapter.sConfigurationTable(dtUpdateTable, dtUpdateTable.get_PrimaryKey()[0].get_ColumnName(), ""), true, true);
				getCommands(oDA, paAdapter);

				SetAdapterConnection(oDA, m_oCn, m_oTrans);
				// The dataset's constraint checking is switched off only for the adapter update
				// and then set back to its earlier value.
				_bOldEnforceConstraints = m_dsUpdate.get_EnforceConstraints();
				m_dsUpdate.set_EnforceConstraints(false);
				oDA.Update(m_dsUpdate, sTableName);
				m_dsUpdate.set_EnforceConstraints(_bOldEnforceConstraints);

				if(bInternalTrans){ 
					Commit(true);
				}
				bOK = true;
			}catch(Exception caughtAny){ 
				exception tEx = exception.GetException(caughtAny);
				Run.run(tEx);

				if(bInternalTrans){ 
					Rollback(true);
				}
				throw tEx;
			}finally { 
				if(bInternalTrans){ 
					DisposeConnection(m_oCn);
					m_oCn = null;
				}
				if(bFinalUpdate || !bOK){ 
					if(bOK){ 
						m_htDataAdapterUpdate.Remove(sTableName);
					}else{
						m_htDataAdapterUpdate.Clear();
					}

					DisposeDataAdapter(oDA);
					oDA = null;

					if(m_htDataAdapterUpdate.get_Count() == 0){ 
						m_htDataAdapterUpdate = null;
						m_dsUpdate.Dispose();
						m_dsUpdate = null;
					}
				}
				CChrono.Stop(CChrono.prefixDB);
			}
		}else{ 
			Update(sTableName, bFinalUpdate);
		}
	}

	public void Update(String sTableName, ProviderAdapter oAdapter, DataViewRowState eRowState)
	{
		Update(sTableName, true, oAdapter, eRowState);
	}

	public void Update(String sTableName, boolean bFinalUpdate, ProviderAdapter oAdapter, DataViewRowState eRowState)
	{
		boolean bOK = false;
		boolean bInternalTrans = false;
		OleDbDataAdapter oDA = null;

		if(eRowState.value__ == DataViewRowState.None.value__){ 
			return;
		}else if(eRowState.value__ == DataViewRowState.Unchanged.value__){ 
			return;
		}
		if(m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_dsUpdate == null || !m_htDataAdapterUpdate.Contains(sTableName)){ 
			throw new ProviderException("Update not allowed");
		}

		CChrono.Start(CChrono.prefixDB);
		bOK = false;
		bInternalTrans = false;
		oDA = null;

		try{ 
			// Commands come from the caller's ProviderAdapter; getCommands replaces only those it
			// supplies, so a missing command keeps whatever the cached adapter already has.
			oDA = (OleDbDataAdapter)m_htDataAdapterUpdate.get_Item(sTableName);
			if(m_oTrans == null){ 
				BeginTransaction(true);
				bInternalTrans = true;
			}

			getCommands(oDA, oAdapter);

			SetAdapterConnection(oDA, m_oCn, m_oTrans);
			if(eRowState.value__ == DataViewRowState.CurrentRows.value__){
				// Unlike the table-name overload, this passes the DataTable itself to the adapter.
				oDA.Update(m_dsUpdate.get_Tables().get_Item(sTableName));
			}
			else{
				oDA.Update(m_dsUpdate.get_Tables().get_Item(sTableName).Select((String)null, (String)null, eRowState));
			}
			if(bInternalTrans){
				Commit(true);
			}
			bOK = true;
		}catch(Exception caughtAny){ 
			exception tEx = exception.GetException(caughtAny);
			Run.run(tEx);
			if(bInternalTrans){
				Rollback(true);
			}
			throw tEx;
		}finally { 
			if(bInternalTrans){
				DisposeConnection(m_oCn);
				m_oCn = null;
			}
			
			if(bFinalUpdate || !bOK){ 
				if(bOK){
					m_htDataAdapterUpdate.Remove(sTableName);
				}
				else{
					m_htDataAdapterUpdate.Clear();
				}
				DisposeDataAdapter(oDA);
				oDA = null;
				if(m_htDataAdapterUpdate.get_Count() == 0){ 
					m_htDataAdapterUpdate = null;
					m_dsUpdate.Dispose();
					m_dsUpdate = null;
				}
			}
			CChrono.Stop(CChrono.prefixDB);
		}
	}

	public void Update(String sTableName, DataSet dsUpdate, ProviderAdapter oAdapter, DataViewRowState eRowState)
	{
		boolean bInternalTrans = false;
		OleDbDataAdapter oDA = null;

		if(eRowState.value__ == DataViewRowState.None.value__){ 
			return;
		}else if(eRowState.value__ == DataViewRowState.Unchanged.value__){ 
			return;
		}
		// Writes a caller-owned dataset with a temporary adapter, so both a ProviderAdapter and a
		// dataset are required; nothing cached by RunQueryForUpdate is read or changed.
		if(oAdapter == null || dsUpdate == null){ 
			throw new ProviderException("Update not allowed");
		}

		CChrono.Start(CChrono.prefixDB);
		bInternalTrans = false;
		oDA = null;

		try{ 
			if(m_oTrans == null){ 
				BeginTransaction(true);
				bInternalTrans = true;
			}

			oDA = new OleDbDataAdapter();
			getCommands(oDA, oAdapter);
			SetAdapterConnection(oDA, m_oCn, m_oTrans);

			if(eRowState.value__ == DataViewRowState.CurrentRows.value__){
				oDA.Update(dsUpdate.get_Tables().get_Item(sTableName));
			}
			else{
				oDA.Update(dsUpdate.get_Tables().get_Item(sTableName).Select((String)null, (String)null, eRowState));
			}
			if(bInternalTrans){
				Commit(true);
			}
		}catch(Exception caughtAny){ 
			exception tEx = exception.GetException(caughtAny);
			Run.run(tEx);
			if(bInternalTrans){
				Rollback(true);
			}
			throw tEx;
		}finally { 
			if(bInternalTrans){
				DisposeConnection(m_oCn);
				m_oCn = null;
			}

			// The temporary adapter and its commands are disposed whether or not the write
			// succeeded.
			DisposeDataAdapter(oDA);
			oDA = null;
		}

		CChrono.Stop(CChrono.prefixDB);
	}

	public DataSet RunQueryForUpdate(DataSet oDs, String sTableName, ProviderAdapter oAdapter)
	{
	
		return RunQueryForUpdate(oDs, sTableName, oAdapter, false);
	}

	public DataSet RunQueryForUpdate(DataSet oDs, String sTableName, ProviderAdapter oAdapter, boolean bFillSchema)
	{
		OleDbConnection oCn = null;
		OleDbDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		exception ex = null;

		oCn = null;
		oDa = null;
		oQueryLog = null;
		// The caller's dataset becomes the shared update dataset only if none is pending;
		// otherwise oDs is not used and the rows go into the existing m_dsUpdate.
		if (m_dsUpdate == null){ 
			m_dsUpdate = oDs;
		}

		if (m_htDataAdapterUpdate == null){ 
			m_htDataAdapterUpdate = new hashtable();
		}

		CChrono.Start(CChrono.prefixDB);

		try{ 
			oCn = Connect();
			oDa = new OleDbDataAdapter();
			// The select command comes from the caller's adapter, with its named parameters turned
			// into '?'.
			oDa.set_SelectCommand(ConvertCommandToOleDbCommand(oAdapter.get_SelectCommand()));
			oDa.get_SelectCommand_OleDbDataAdapter().set_Connection(oCn);
			if (bFillSchema){ 
				oDa.FillSchema(m_dsUpdate, SchemaType.Mapped, sTableName);
			}
			// Every adapter command is pointed at this connection with no transaction before the
			// fill.
			SetAdapterConnection(oDa, oCn, (OleDbTransaction)null);

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();

			oDa.Fill(m_dsUpdate, sTableName);
			if (m_bLogActive){ 
				CDALogUtil.LogResultSet(m_dsUpdate, sTableName, oDa.get_SelectCommand_OleDbDataAdapter().get_CommandText(), this, oQueryLog);
			}
			if (bFillSchema){ 
				SetAdditionalSchemaProperties(m_dsUpdate);
			}
			// Cached under the table name, like the query-based overload, for a later Update.
			m_htDataAdapterUpdate.set_Item(sTableName, oDa);
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogError(oDa.get_SelectCommand_OleDbDataAdapter().get_CommandText(), this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}finally { 
			if(oDa != null && oDa.get_SelectCommand_OleDbDataAdapter() != null){ 
				oDa.get_SelectCommand_OleDbDataAdapter().set_Connection((OleDbConnection)null);
			}
			if(m_oCn == null){ 
				DisposeConnection(oCn);
			}
			// The pending list is cleared even though this overload binds the adapter's own
			// parameters, keeping pending parameters one-shot.
			if(m_alParams != null){ 
				m_alParams.Clear();
			}
		}
		CChrono.Stop(CChrono.prefixDB);

		return m_dsUpdate;
	}

	public void CancelUpdate()
	{
		Object Key = null;
		OleDbDataAdapter oDA = null;
		IEnumerator keyIterator = null;
		IDisposable keyDisposable = null;
		
		// Allowed only while pending adapters and data exist and the shared connection is open,
		// for example inside a transaction; otherwise it throws.
		if(m_htDataAdapterUpdate == null || m_htDataAdapterUpdate.get_Count() == 0 || m_oCn == null || m_oCn.get_State().value__ == ConnectionState.Closed.value__ || m_dsUpdate == null){ 
			throw new ProviderException("Cancel Update not allowed");
		}

		try{ 
			keyIterator = m_htDataAdapterUpdate.get_Keys().GetEnumerator_IEnumerable();
			try{ 
				while(keyIterator.MoveNext_IEnumerator()){ 
					Key = keyIterator.get_Current_IEnumerator();
					oDA = (OleDbDataAdapter)m_htDataAdapterUpdate.get_Item(Key);
					DisposeDataAdapter(oDA);
					oDA = null;
				}
			}finally{ 
				keyDisposable = (keyIterator instanceof IDisposable) ? (IDisposable)keyIterator : null;
				if(keyDisposable != null){ 
					keyDisposable.Dispose_IDisposable();
				}
			}
		}finally { 
			// Pending changes are dropped without writing, and the dataset is disposed even if
			// disposing an adapter fails.
			m_htDataAdapterUpdate.Clear();
			m_htDataAdapterUpdate = null;
			m_dsUpdate.Dispose();
			m_dsUpdate = null;
		}
	}

	public Object RunQueryScalar(String sQuery)
	{
		Object oRetval = null;
		OleDbCommand oCmd = null;
		OleDbConnection oCn = null;
		CQueryLog oQueryLog = null;
		OleDbException oledbEx = null;
		exception ex = null;

		oRetval = null;
		oCmd = new OleDbCommand();
		oCn = null;
		oQueryLog = null;

		try{ 
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);

			if(m_oTrans != null){ 
				oCmd.set_Transaction(m_oTrans);
			}
			getParameters(oCmd);
			if (m_alParams.get_Count() > 0){ 
				oCmd.Prepare();
			}

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();

			// Value of the first column of the first row, or null when no row comes back.
			oRetval = oCmd.ExecuteScalar();

			if (m_bLogActive){ 
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);
			}

		}catch (OleDbException caughtOleDb){ 
			oledbEx = caughtOleDb;
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogError(sQuery, this, oQueryLog, oledbEx);
			}

			// Same error mapping as ExecuteQuery, but no text is added to the message list.
			if (oledbEx.get_ErrorCode() == -2147217873){ 
				throw new IntegrityConstraintException(oledbEx.get_Message(), oledbEx);
			}
			throw new ProviderException(oledbEx.get_Message(), oledbEx);
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive  && oQueryLog != null){ 
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}finally { 
			DisposeCommand(oCmd);
			oCmd = null;
			if(m_alParams != null){ 
				m_alParams.Clear();
			}
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}

		return oRetval;
	}

	public void RunBlobQueryScalar(String sQuery, String sPath)
	{
		CSqlDataProvider oAuxDP = null;

		// The blob read is delegated to a CSqlDataProvider built from the same connection string
		// with the OLE DB Provider part removed; pending parameters are copied to it.
		oAuxDP = GetEquivalentSqlDataProvider();
		oAuxDP.RunBlobQueryScalar(sQuery, sPath);
		oAuxDP.Dispose();
	}

	/***********************************************************************************************/
	/* RunInsertIdentity方法                                                     */
	/***********************************************************************************************/
	public int RunInsertIdentity(String sQuery, String sIdColumnName)
	{
		int identity = 0;
		Object oResp = null;

		// The identity query runs in the same batch as the insert, so SCOPE_IDENTITY() sees that
		// insert's value. A null result, such as a table without an identity column, yields 0.
		oResp = RunQueryScalar(string.Concat(sQuery, " SELECT SCOPE_IDENTITY()"));
		if (oResp == null || Objectpeer.op_Equals(oResp, DBNull.Value)){ 
			identity = 0;
		}else{ 
			identity = Convert.ToInt32(oResp);
		}

		return identity;
	}

	public int RunInsertIdentity(String sQuery, String sTable, String sIdColumnName, boolean bExplicitKey)
	{
		if(bExplicitKey){ 
			// With an explicit key the insert is wrapped in IDENTITY_INSERT ON/OFF for sTable and
			// 0 is returned, since no value is generated. For table Orders the text is 'SET
			// IDENTITY_INSERT Orders ON', the insert, then 'SET IDENTITY_INSERT Orders OFF'.
			RunQuery(string.Format("SET IDENTITY_INSERT {1} ON\n{0}\nSET IDENTITY_INSERT {1} OFF", sQuery, sTable));
			return 0;
		}

		return RunInsertIdentity(sQuery, sIdColumnName);
	}

	/***********************************************************************************************/
	/* RunStatementBlock/RunProc/RunProc方法                                     */
	/***********************************************************************************************/
	public void RunStatementBlock(String[] asVariablesNames, EDataType[] aeVariablesTypes, int[] aiVariablesLengths, String[] asStatements, boolean[] abStatementInExec)
	{
		String lengthSuffix = null;
		String declaration = null;
		String statement = null;
		system.Text.StringBuilder sbDeclare = null;
		system.Text.StringBuilder sbBody = null;
		int _i = 0;
		int j = 0;
		String sBlock = "";

		// Names and types must be both present or both absent with equal lengths, and a lengths
		// array, if given, must match the names.
		if((asVariablesNames == null ? 1 : 0) != (aeVariablesTypes == null ? 1 : 0) || (aeVariablesTypes != null && asVariablesNames.length != aeVariablesTypes.length) || (aiVariablesLengths != null && asVariablesNames.length != aiVariablesLengths.length)){ 
			throw new ProviderException("Inconsistence between variables names and types.");
		}

		// Statements are required; the EXEC flags, if given, need one entry per statement.
		if(asStatements == null || abStatementInExec != null && asStatements.length != abStatementInExec.length){ 
			throw new ProviderException("Inconsistence between statements and EXEC statements flags.");
		}

		// DECLARE
		sbDeclare = new system.Text.StringBuilder();
		if(asVariablesNames != null){ 
			for(_i = 0; _i < asVariablesNames.length; _i++){ 
				// A length suffix is added only for types CDAUtil reports as carrying one; a
				// length of 50 gives '(50)'.
				if(!CDAUtil.TypeHasLength(aeVariablesTypes[_i])){ 
					lengthSuffix = "";
				}else{ 
					lengthSuffix = string.Concat("(", Int32.ToString(aiVariablesLengths[_i]), ")");
				}
				declaration = string.Format("DECLARE {0} {1}{2} \n", asVariablesNames[_i], CDAUtil.GetDBType(aeVariablesTypes[_i]), lengthSuffix);
				sbDeclare.Append(declaration);
			}
		}

		// BODY
		sbBody = new system.Text.StringBuilder();
		for(j = 0; j < asStatements.length; j++){ 
			if(abStatementInExec != null && abStatementInExec[j]){ 
				// Flagged statements run through EXEC with single quotes doubled: print 'x'
				// becomes EXEC('print ''x''').
				statement = string.Concat("EXEC(\'", string.Replace(asStatements[j], "\'", "\'\'"), "\') \n");
			}else{ 
				statement = string.Concat(asStatements[j], " \n");
			}
			sbBody.Append(statement);
		}

		// RUN
		sBlock = string.Format("{0}\n{1}", sbDeclare.ToString(), sbBody.ToString());
		// Declarations, a blank line and then the body go to ExecuteQuery as one batch, so the
		// variables are visible to every statement; pending parameters are substituted as for any
		// query.
		RunQuery(sBlock);
	}

	public DataSet RunProc(String sProcName, String sTableName, DataSet oDs)
	{
		OleDbCommand oCmd = null;
		OleDbConnection oCn = null;
		OleDbDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		exception ex = null;

		oCmd = new OleDbCommand();
		oCn = null;
		oDa = new OleDbDataAdapter();
		oQueryLog = null;
		if(oDs == null){ 
			oDs = new DataSet();
		}
		try{ 
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			// Stored procedure calls skip ReplaceQueryParameters, so parameters bind in the order
			// they were added and that order must match the procedure's.
			oCmd.set_CommandText(sProcName);
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.StoredProcedure);
			ConfigureCommand(oCmd);

			if(m_oTrans != null){ 
				oCmd.set_Transaction(m_oTrans);
			}
			getParameters(oCmd);
			oDa.set_SelectCommand(oCmd);

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();

			// Result sets returned by the procedure are filled into oDs under sTableName.
			oDa.Fill(oDs, sTableName);
			if (m_bLogActive){ 
				CDALogUtil.LogResultSet(oDs, sTableName, sProcName, this, oQueryLog);
			}
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive  && oQueryLog != null){ 
				CDALogUtil.LogError(sProcName, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}finally { 
			DisposeCommand(oCmd);
			oCmd = null;
			DisposeDataAdapter(oDa);
			oDa = null;
			if(m_alParams != null){ 
				m_alParams.Clear();
			}
			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}

		return oDs;
	}

	public DataSet RunProc(String sProcName, String sTableName)
	{
		return RunProc(sProcName, sTableName, (DataSet)null);
	}

	public void RunProc(String sProcName)
	{
		OleDbCommand oCmd = null;
		OleDbConnection oCn = null;
		CQueryLog oQueryLog = null;
		exception ex = null;

		oCmd = new OleDbCommand();
		oCn = null;
		oQueryLog = null;

		try{ 
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd.set_CommandText(sProcName);
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.StoredProcedure);
			ConfigureCommand(oCmd);

			if(m_oTrans != null){ 
				oCmd.set_Transaction(m_oTrans);
			}
			getParameters(oCmd);
			if (m_alParams.get_Count() > 0){ 
				oCmd.Prepare();
			}
			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			oCmd.ExecuteNonQuery();
			if (m_bLogActive){ 
				CDALogUtil.LogExecuteQuery(sProcName, this, oQueryLog);
			}
			// Output values are read only after execution, and only in this overload; the
			// dataset-returning RunProc does not update m_ldOutParams.
			getOutputParameters(oCmd);
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogError(sProcName, this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}finally { 
			DisposeCommand(oCmd);
			oCmd = null;
			if(m_alParams != null){ 
				m_alParams.Clear();
			}
			Disconnect(oCn);
			oCn = null;

			CChrono.Stop(CChrono.prefixDB);
		}
	}


	/***********************************************************************************************/
	/* 参数AddParameter方法                                                               */
	/***********************************************************************************************/
	public void AddParameter(IParameter oParameter)
	{
		// Only COleDbParameter instances are accepted; any other IParameter fails the cast.
		m_alParams.Add((COleDbParameter)oParameter);
	}

	public void AddParameter(String sParameterName, Object oValue)
	{
		EDataType eDataType = new EDataType();
		int iSize = 0;
		TypeCode typeCode = new TypeCode();

		// Value types that the switch does not recognize keep VarChar with size 0.
		eDataType = (EDataType) EDataType.VarChar.MemberwiseClone();
		iSize = 0;

		if (oValue != null){ 
			typeCode = (TypeCode) Type.GetTypeCode(Objectpeer.GetType(oValue)).MemberwiseClone();
			// Type codes 9, 7 and 11 are mapped to Int; code 18 is read as a string whose length
			// becomes the size, so "abc" gives a VarChar of size 3.
			switch ((int) typeCode.value__){
            
				case 9:
            
				case 7:
	            
				case 11: 
                
					eDataType = (EDataType) EDataType.Int.MemberwiseClone();
	            
					break;
	            
				case 18: 
                
					eDataType = (EDataType) EDataType.VarChar.MemberwiseClone();
					iSize = string.get_Length((String)oValue);
	            
					break;
			}
			m_alParams.Add(new COleDbParameter(sParameterName, eDataType, iSize, oValue));
			return;
		}
        
		// A null value becomes an empty VarChar string, not a database null; the bNullValue
		// overload is the way to send NULL.
		m_alParams.Add(new COleDbParameter(sParameterName, EDataType.VarChar, 0, ""));
	}

	public void AddParameter(String sParameterName, EDataType eDataType, int iSize, Object oValue)
	{
		m_alParams.Add(new COleDbParameter(sParameterName, eDataType, iSize, oValue));
	}

	public void AddParameter(String sParameterName, EDataType eDataType, int iSize, boolean bNullValue, Object oValue)
	{
		if(!bNullValue){ 
			m_alParams.Add(new COleDbParameter(sParameterName, eDataType, iSize, oValue));
			return;
		}
		// With bNullValue true, oValue is ignored and DBNull is sent.
		m_alParams.Add(new COleDbParameter(sParameterName, eDataType, iSize, DBNull.Value));
	}

	public void AddParameter(String sParameterName, EDataType eDataType, int iSize, Object oValue, EParamDirection eDirection)
	{
		m_alParams.Add(new COleDbParameter(sParameterName, eDataType, iSize, oValue, eDirection));
	}

	public void AddParameter_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection)
	{
		m_alParams.Add(new COleDbParameter(sParameterName, eDataType, iSize, iPrecision, iScale, oValue, eDirection));
	}

	public void ClearParameters()
	{
		m_alParams.Clear();
	}

	public IParameter CreateParameterObject(String sParameterName, EDataType eDataType, int iSize, Object oValue)
	{
		// Created but not queued; the caller adds it with AddParameter or to a ProviderCommand.
		return new COleDbParameter(sParameterName, eDataType, iSize, oValue);
	}

	public IParameter CreateParameterObject_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection)
	{
		return new COleDbParameter(sParameterName, eDataType, iSize, iPrecision, iScale, oValue, eDirection);
	}

	public IParameter CreateParameterObject_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, String sSourceColumn, boolean bUseCurrentSourceColumnValue)
	{
		// For adapter commands: no value of its own, input direction, the value taken from
		// sSourceColumn of each row, and the flag picking which row version is read.
		return new COleDbParameter(sParameterName, eDataType, iSize, iPrecision, iScale, (Object)null, EParamDirection.In, sSourceColumn, bUseCurrentSourceColumnValue);
	}

	public void getParameters(OleDbCommand oCmd)
	{
		IEnumerator oEnumerator = null;
		// Binds in list order, so for text queries ReplaceQueryParameters must already have
		// reordered m_alParams.
		oEnumerator = m_alParams.GetEnumerator();
		while (oEnumerator.MoveNext_IEnumerator()){ 
			oCmd.get_Parameters().Add(ConvertParameterToOleDbParameter((COleDbParameter)oEnumerator.get_Current_IEnumerator()));
		}
	}

	public void getOutputParameters(OleDbCommand oCmd)
	{
		int i = 0;

		// Recreated if Dispose cleared it; outputs from the previous call are discarded each time.
		if(m_ldOutParams == null){ 
			m_ldOutParams = new ListDictionary();
		}
		m_ldOutParams.Clear();
		for (i = 0; i < oCmd.get_Parameters().get_Count(); i++){ 
			// Only Output, InputOutput and ReturnValue parameters are kept; input parameters are
			// skipped.
			if(oCmd.get_Parameters().get_Item(i).get_Direction().value__ != ParameterDirection.Output.value__){ 
				if(oCmd.get_Parameters().get_Item(i).get_Direction().value__ != ParameterDirection.InputOutput.value__){ 
					if(oCmd.get_Parameters().get_Item(i).get_Direction().value__ != ParameterDirection.ReturnValue.value__){ 
						continue;
					}
				}
			}
			m_ldOutParams.Add(oCmd.get_Parameters().get_Item(i).get_ParameterName(), oCmd.get_Parameters().get_Item(i).get_Value());
		}

	}

	public OleDbParameter ConvertParameterToOleDbParameter(COleDbParameter oP)
	{
		int size = 0;
		int sourceVersion = 0;
		OleDbParameter oOleDbParameter = null;

		oOleDbParameter = new OleDbParameter(oP.get_ParameterName(), oP.get_DataType());

		// VarChar sizes are capped at 4095, so 5000 becomes 4095 and 200 stays 200; other types
		// keep their size.
		if(oP.get_DataType().value__ != OleDbType.VarChar.value__){ 
			size = oP.get_Size();
		}else{ 
			size = math.Min(oP.get_Size(), 4095);
		}

		oOleDbParameter.set_Size(size);
		oOleDbParameter.set_Value(oP.get_Value());
		// The direction is carried over by numeric value, so EParamDirection's numbering must line
		// up with ParameterDirection.
		oOleDbParameter.set_Direction(new ParameterDirection(oP.get_Direction().value__));
		oOleDbParameter.set_Precision_U0(oP.get_Precision());
		oOleDbParameter.set_Scale_U0(oP.get_Scale());
		oOleDbParameter.set_SourceColumn(oP.get_SourceColumn());
		// Row version 256 is used unless UseCurrentSourceColumnValue is set, in which case 512 is
		// used.
		if(!oP.get_UseCurrentSourceColumnValue()){ 
			sourceVersion = 256;
		}
		else{
			sourceVersion = 512;
		}
		oOleDbParameter.set_SourceVersion(new DataRowVersion(sourceVersion));

		return oOleDbParameter;
	}

	public void getCommands(OleDbDataAdapter oDA, ProviderAdapter oAdapter)
	{
		// Only the commands present in oAdapter are copied; missing ones leave the adapter's
		// existing command in place.
		if(oAdapter.get_SelectCommand() != null){ 
			oDA.set_SelectCommand(ConvertCommandToOleDbCommand(oAdapter.get_SelectCommand()));
		}
		if(oAdapter.get_UpdateCommand() != null){ 
			oDA.set_UpdateCommand(ConvertCommandToOleDbCommand(oAdapter.get_UpdateCommand()));
		}
		if(oAdapter.get_InsertCommand() != null){ 
			oDA.set_InsertCommand(ConvertCommandToOleDbCommand(oAdapter.get_InsertCommand()));
		}
		if(oAdapter.get_DeleteCommand() == null){ 
			return;
		}
		oDA.set_DeleteCommand(ConvertCommandToOleDbCommand(oAdapter.get_DeleteCommand()));

	}

	public OleDbCommand ConvertCommandToOleDbCommand(ProviderCommand oProviderCommand)
	{
		OleDbCommand oCmd = null;
		IParameter oParam = null;
		IEnumerator paramIterator = null;
		IDisposable paramDisposable = null;
		arrayList alOrderedParams = null;
		
		oCmd = new OleDbCommand();

		oCmd.set_CommandType(CommandType.Text);
		// The parameters go into a list that ReplaceQueryParameters reorders into '?' order, and
		// they are then bound from that list in sequence.
		alOrderedParams = new arrayList(oProviderCommand.get_Parameters().ToArray(Type.GetTypeFromHandle( new RuntimeTypeHandle("Vision.DA.IParameter"))));
		oCmd.set_CommandText(ReplaceQueryParameters(oProviderCommand.get_CommandText(), alOrderedParams));
		// Commands are tied to the shared connection and current transaction as they are built;
		// SetAdapterConnection can point them elsewhere later.
		oCmd.set_Connection(this.m_oCn);
		if(this.m_oTrans != null){ 
			oCmd.set_Transaction(m_oTrans);
		}

		paramIterator = alOrderedParams.GetEnumerator();
		try{ 
			while(paramIterator.MoveNext_IEnumerator()){ 
				oParam = (IParameter)paramIterator.get_Current_IEnumerator();
				oCmd.get_Parameters().Add(ConvertParameterToOleDbParameter((COleDbParameter)oParam));
			}
		} finally { 
			paramDisposable = (paramIterator instanceof IDisposable) ? (IDisposable)paramIterator : null;
			if(paramDisposable != null){ 
				paramDisposable.Dispose_IDisposable();
			}
		}

		return oCmd;
	}

	public DataTable GetForeignKeysSchema()
	{
		DataTable _dtResp = null;
		String _sTableName = "";
		String _sSQL = "";
		exception _e = null;

		try{ 
			_sTableName = "FKeys";
			_sSQL = "SELECT * FROM vwBA_Sync_AllFKeys";
			// Any failure, not only a missing view, is reported with this view-missing message,
			// keeping the original error as the inner exception.
			_dtResp = RunQuery(_sSQL, _sTableName).get_Tables().get_Item(_sTableName);
		}catch(Exception caught){ 
			_e = exception.GetException(caught);
			throw new exception(string.Concat("View vwBA_Sync_AllFKeys doesn't exists. ", _e.get_Message()), _e);
		}

		return _dtResp;
	}

	public DataTable GetColumnsSchema()
	{
		DataTable _dtResp = null;
		String _sTableName = "";
		String _sSQL = "";
		exception _e = null;

		try{ 
			_sTableName = "Columns";
			_sSQL = "SELECT * FROM vwBA_Sync_AllColumns";
			// Same pattern as GetForeignKeysSchema, reading the columns view into a table named
			// Columns.
			_dtResp = RunQuery(_sSQL, _sTableName).get_Tables().get_Item(_sTableName);
		}catch (Exception caught){ 
			_e = exception.GetException(caught);
			throw new exception(string.Concat("View vwBA_Sync_AllColumns doesn't exists. ", _e.get_Message()), _e);
		}

		return _dtResp;
	}

	public DataTable GetPrimaryKeysSchema()
	{
		DataTable _dtResp = null;
		String _sTableName = "";
		String _sSQL = "";
		exception _e = null;

		try{ 
			_sTableName = "PKeys";
			_sSQL = "SELECT * FROM vwBA_Sync_AllPKeys";
			// Same pattern as GetForeignKeysSchema, reading the primary-keys view into a table
			// named PKeys.
			_dtResp = RunQuery(_sSQL, _sTableName).get_Tables().get_Item(_sTableName);
		}catch (Exception caught){ 
			_e = exception.GetException(caught);
			throw new exception(string.Concat("View vwBA_Sync_AllPKeys doesn't exists. ", _e.get_Message()), _e);
		}

		return _dtResp;
	}


	public OleDbConnection Connect()
	{
		OleDbConnection oCn = null;
		String[] connectionParts = null;

		// Reuses the shared connection during a transaction or message capture; callers then must
		// not close what they get back.
		if(m_oCn != null){ 
			return m_oCn;
		}

		oCn = null;
		// A stored connection string takes precedence; otherwise one is assembled with Server and
		// Database keys, as 'Provider=SQLOLEDB.1;Server=<server>;User
		// ID=<user>;Password=<password>;Database=<database>;'.
		if(string.get_Length(m_sConnectionString) > 0){ 
			oCn = new OleDbConnection(m_sConnectionString);
		}
		else{ 
			connectionParts = new String[9];
			connectionParts[0] = "Provider=SQLOLEDB.1;Server="; 
			connectionParts[1] = m_sServer;
			connectionParts[2] = ";User ID="; 
			connectionParts[3] = m_sUsername;
			connectionParts[4] = ";Password="; 
			connectionParts[5] = m_sPassword;
			connectionParts[6] = ";Database="; 
			connectionParts[7] = m_sDatabase;
			connectionParts[8] = ";";
			oCn = new OleDbConnection(string.Concat(connectionParts));
		}

		oCn.Open();

		// Recreated here so a provider used after Dispose can still take parameters.
		if(m_alParams == null){ 
			m_alParams = new arrayList();
		}

		// The handler is attached to each connection opened while capture is on, so one-off
		// connections report info messages too.
		if (m_bEnabledMessageInfo){ 
			oCn.add_InfoMessage(new OleDbInfoMessageEventHandler(this, MethodInfo.GetMethodInfo(COleDbDataProvider.class, "oCn_InfoMessage", new Class[] { Object.class, OleDbInfoMessageEventArgs.class})));
		}

		// Creates the transaction log on first connect when logging is on.
		if (m_bLogActive && m_oTransactionQueriesLog == null){ 
			m_oTransactionQueriesLog = new CTransactionLog();
		}

		return oCn;
	}

	public void Disconnect(OleDbConnection oCn)
	{
		// Connections handed out while a shared one exists are that shared connection, so nothing
		// is closed in that case.
		if(m_oCn != null){ 
			return;
		}

		if(oCn == null){ 
			return;
		}

		// Closes the connection if it is still open, then disposes it.
		if(oCn != null && oCn.get_State().value__ != ConnectionState.Closed.value__){ 
			oCn.Close();
		}
		oCn.Dispose();

		oCn = null;
	}

	/***********************************************************************************************/
	/* BeginTrans/Commit/Rollback方法                                            */
	/***********************************************************************************************/
	public void BeginTransaction()
	{
		// A public transaction, registered with the data service factory.
		BeginTransaction(false);
	}

	public void BeginTransaction(boolean bIsPrivateTransaction)
	{
		CQueryLog oQueryLog = null;
		exception ex = null;
		COleDbDataProvider lockCopy = null;

		oQueryLog = null;

		try{ 
			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
		
			lockCopy = this;
			// Locking on this instance serializes begin, commit and rollback.
			Monitor.Enter(lockCopy);
			try{ 
				// Begin inside an open transaction does nothing, so there is no nesting: a single
				// Commit or Rollback ends the whole transaction.
				if(m_oTrans != null){
					return;
				}
            
				CChrono.Start(CChrono.prefixDB);
				// The connection becomes the shared m_oCn, so every later call on this instance
				// reuses it until Commit or Rollback.
				m_oCn = Connect();
				m_oTrans = m_oCn.BeginTransaction(IsolationLevel.ReadCommitted);
            
				// Private transactions, opened by the Update overloads, are not registered with
				// the factory.
				if (!bIsPrivateTransaction){
					CDataServiceFactory.getDatabaseFactory().RegisterDataProvider(this, get_ConnectionString());
				}
				CChrono.Stop(CChrono.prefixDB);
			}finally{ 
				Monitor.Exit(lockCopy);
			}
			if (m_bLogActive){ 
				CDALogUtil.LogBeginTransaction(this, oQueryLog);
			}
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogBeginTransactionError(this, oQueryLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
	}

	public void Commit()
	{
		Commit(false);
	}

	public void Commit(boolean bIsPrivateTransaction)
	{
		CQueryLog oQueryLog = null;
		CTransactionLog oTransactionLog = null;
		exception ex = null;
		COleDbDataProvider lockCopy = null;

		oQueryLog = null;
		oTransactionLog = null;

		try{ 
			if (m_bLogActive){
				oQueryLog = new CQueryLog();
				oTransactionLog = get_TransactionQueriesLog();
			}
		
			lockCopy = this;
			Monitor.Enter(lockCopy);
			try{ 
				// Commit needs the shared connection; if it has been closed it is disposed and
				// unregistered, then reported as an error.
				if(m_oCn == null){ 
					throw new ProviderException("Commit not Allowed - Connection is null");
				}
				if(m_oCn.get_State().value__ == ConnectionState.Closed.value__){ 
					m_oCn.Dispose();
					m_oCn = null;
					CDataServiceFactory.getDatabaseFactory().UnRegisterDataProvider(get_ConnectionString());
					throw new ProviderException("Commit not Allowed - Connection is closed");
				}

				CChrono.Start(CChrono.prefixDB);
				// Commit first, then close and dispose, leaving the instance with neither shared
				// connection nor transaction.
				m_oTrans.Commit();
				m_oCn.Close();
				m_oTrans = null;
				m_oCn.Dispose();
				m_oCn = null;

				// Only a public transaction is removed from the factory's registry.
				if (!bIsPrivateTransaction){
					CDataServiceFactory.getDatabaseFactory().UnRegisterDataProvider(get_ConnectionString());
				}
				CChrono.Stop(CChrono.prefixDB);
			}finally{ 
				Monitor.Exit(lockCopy);
			}
			if (m_bLogActive){
				CDALogUtil.LogCommit(oQueryLog, oTransactionLog);
			}
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogCommitError(oQueryLog, oTransactionLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
	}

	public void Rollback()
	{
		Rollback(false);
	}

	public void Rollback(boolean bIsPrivateTransaction)
	{
		CQueryLog oQueryLog = null;
		CTransactionLog oTransactionLog = null;
		exception ex = null;
		COleDbDataProvider lockCopy = null;

		oQueryLog = null;
		oTransactionLog = null;

		try{ 
			if (m_bLogActive){
				oQueryLog = new CQueryLog();
				oTransactionLog = get_TransactionQueriesLog();
			}

			lockCopy = this;
			Monitor.Enter(lockCopy);
			try{ 
				if(m_oCn == null){ 
					throw new ProviderException("Rollback not Allowed - Connection is null");
				}
				// If the connection already closed, the rollback call is skipped but the state is
				// still cleared, so the instance can be used again.
				if(m_oCn.get_State().value__ != ConnectionState.Closed.value__){
					CChrono.Start(CChrono.prefixDB);
					m_oTrans.Rollback();
					m_oCn.Close();
					CChrono.Stop(CChrono.prefixDB);
				}

				m_oTrans = null;
				m_oCn.Dispose();
				m_oCn = null;

				if (!bIsPrivateTransaction){
					CDataServiceFactory.getDatabaseFactory().UnRegisterDataProvider(get_ConnectionString());
				}
			}finally{ 
				Monitor.Exit(lockCopy);
			}
			if (m_bLogActive){ 
				CDALogUtil.LogRollback(oQueryLog, oTransactionLog);
			}
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			if (m_bLogActive && oQueryLog != null){ 
				CDALogUtil.LogRollbackError(oQueryLog, oTransactionLog, ex);
			}
			throw new ProviderException(ex.get_Message(), ex);
		}
	}

	public void LoadDbPropsFromConnString()
	{
		// Keys read are User ID, Password, Initial Catalog and Data Source; what a missing key
		// yields depends on CConfiguration.GetDSNProperty.
		m_sUsername = CConfiguration.GetDSNProperty(m_sConnectionString, "User ID");
		m_sPassword = CConfiguration.GetDSNProperty(m_sConnectionString, "Password");
		m_sDatabase = CConfiguration.GetDSNProperty(m_sConnectionString, "Initial Catalog");
		m_sServer = CConfiguration.GetDSNProperty(m_sConnectionString, "Data Source");
	}
	
	public static arrayList get_DataTypesNames()
	{
		array aTypes = null;

		if(m_alDataTypesNames == null){ 
			// The list gets one slot per value up to the last enum value, so it can be indexed by
			// EDataType number; if the last value were 20, 21 slots would be created. Slots
			// without a name stay null.
			aTypes = system.Enum.GetValues(Type.GetTypeFromHandle( new RuntimeTypeHandle("Vision.Defs.EDataType")));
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

	public String GetDBType(EDataType eType)
	{
		String sTypeDesc = "";
		
		// Looks up the slot by the enum's number; a null slot means no database name is defined,
		// which throws.
		sTypeDesc = (String) get_DataTypesNames().get_Item(Convert.ToInt32(new EDataType(eType.value__)));
        if (sTypeDesc == null){
			throw new ProviderException("DataProvider - Unknown data type.");
        }
        return sTypeDesc;
	}

    public EDataType GetProviderType(String sDbType, Object iCharMaxLength, 
									Object iNumPrecision, Object iNumScale)
    {
		int iPos = 0;
		Object oResp = null;

        // Reverse lookup: the index of the upper-cased name in the same list is taken as the
        // EDataType number, so 'varchar' finds 'VARCHAR' at EDataType.VarChar's index.
        iPos = get_DataTypesNames().IndexOf(string.ToUpper(sDbType));
        oResp = CDAUtil.ObjectToEnum(Type.GetTypeFromHandle( new RuntimeTypeHandle("Vision.Defs.EDataType")), new Int32(iPos));
		// A name that maps to no enum value throws.
		if (oResp != null){
			return (EDataType) ((EDataType)SysInfo.unbox("Vision.Defs.EDataType", oResp)).MemberwiseClone();
		}
		throw new ProviderException("DataProvider - Unknown data type.");
    }

	public String GetQuotedValue(Object oValue)
	{
		String boolText = null;
		Object typeIndex = null;

		// The type-name table is built on the first call and kept in a shared static holder; its
		// numbering drives the switch below.
		if(PrivateImplementationDetails_vision_da.oleDbQuotedValueTypeIndexes == null){ 
			hashtable typeIndexes = new hashtable(28, 0.5F);
			typeIndexes.Add("Char", new Int32(0));
			typeIndexes.Add("String", new Int32(1));
			typeIndexes.Add("DateTime", new Int32(2));
			typeIndexes.Add("Boolean", new Int32(3));
			typeIndexes.Add("Byte", new Int32(4));
			typeIndexes.Add("Int16", new Int32(5));
			typeIndexes.Add("Int32", new Int32(6));
			typeIndexes.Add("Int64", new Int32(7));
			typeIndexes.Add("Float", new Int32(8));
			typeIndexes.Add("Double", new Int32(9));
			typeIndexes.Add("Decimal", new Int32(10));
			typeIndexes.Add("DBNull", new Int32(11));
			typeIndexes.Add("Empty", new Int32(12));
			PrivateImplementationDetails_vision_da.oleDbQuotedValueTypeIndexes = typeIndexes;
		}

		// Both DBNull and a Java null are written as NULL.
		if (Objectpeer.op_Equals(oValue, DBNull.Value) || oValue == null){
			return "NULL";
		}
        
		// The runtime type name without 'System.' is the key, so 'System.String' looks up
		// 'String'; types missing from the table fall through to the exception.
		typeIndex = string.Replace(Objectpeer.GetType(oValue).ToString(), "System.", "");
		if (typeIndex != null){
			typeIndex = PrivateImplementationDetails_vision_da.oleDbQuotedValueTypeIndexes.get_Item(typeIndex);
			if (typeIndex != null){
				switch(((Int32)SysInfo.unbox("System.Int32", typeIndex)).value){
					case 0: 	
					case 1: 
						// Text is quoted with single quotes doubled: O'Brien becomes 'O''Brien'.
						return string.Concat("'", string.Replace(Objectpeer.ToString(oValue), "\'", "\'\'"), "\'");
					case 2: 
						// Dates are quoted using their ToString text with no further formatting.
						return string.Concat("\'", Objectpeer.ToString(oValue), "\'");
					case 3: 
						// Booleans become 1 or 0.
						if (!BOolean.Parse(Objectpeer.ToString(oValue))){
							boolText = "0";
						}else{ 
							boolText = "1";
						} 
						return boolText;
					case 4: 
					case 5: 
					case 6: 
					case 7: 
					case 8: 
					case 9: 
					case 10: 
						// Numbers are written as their string form, unquoted.
						return Objectpeer.ToString(oValue);
					case 11: 
					case 12: 
						return "NULL";
				}
			}
		}
		throw new exception("CVisionDA - Data type not supported, use only primite types.");
	}

	public String GetInsertValue(Object oValue)
	{
		String textValue = null;
		String dateValue = null;
		String boolValue = null;
		String numberValue = null;
		String sValue = "";
		DateTime oDate = new DateTime();
		double dValue = 0.0;
		Object typeIndex = null;

		if(PrivateImplementationDetails_vision_da.oleDbInsertValueTypeIndexes == null){
			hashtable typeIndexes = new hashtable(28, 0.5F);
			typeIndexes.Add("Char", new Int32(0));
			typeIndexes.Add("String", new Int32(1));
			typeIndexes.Add("DateTime", new Int32(2));
			typeIndexes.Add("Boolean", new Int32(3));
			typeIndexes.Add("Byte", new Int32(4));
			typeIndexes.Add("Int16", new Int32(5));
			typeIndexes.Add("Int32", new Int32(6));
			typeIndexes.Add("Int64", new Int32(7));
			typeIndexes.Add("Float", new Int32(8));
			typeIndexes.Add("Double", new Int32(9));
			typeIndexes.Add("Decimal", new Int32(10));
			typeIndexes.Add("DBNull", new Int32(11));
			typeIndexes.Add("Empty", new Int32(12));
			PrivateImplementationDetails_vision_da.oleDbInsertValueTypeIndexes = typeIndexes;
		}

		if (Objectpeer.op_Equals(oValue, DBNull.Value) || oValue == null){
			return "NULL";
		}

		// Unlike GetQuotedValue, several empty values map to NULL here: empty strings,
		// DateTime.MinValue and numbers from -1 up to but not including 0.
		sValue = Objectpeer.ToString(oValue);
		typeIndex = string.Replace(Objectpeer.GetType(oValue).ToString(), "System.", "");
		if (typeIndex != null){
			typeIndex = PrivateImplementationDetails_vision_da.oleDbInsertValueTypeIndexes.get_Item(typeIndex);
			if (typeIndex != null){
				switch(((Int32)SysInfo.unbox("System.Int32", typeIndex)).value){
					case 0: 	
					case 1: 
						// An empty string gives NULL, while 'a' gives 'a' with quotes doubled as
						// in GetQuotedValue.
						if (string.get_Length(sValue) <= 0){ 
							textValue = "NULL";
						}else{ 
							textValue = string.Concat("'", string.Replace(sValue, "\'", "\'\'"), "\'");
						}
						return textValue;
					case 2: 
						oDate = (DateTime) ((DateTime)SysInfo.unbox("System.DateTime", oValue)).MemberwiseClone();
						// DateTime.MinValue is read as no date and becomes NULL.
						if (!DateTime.op_Inequality_Boolean((DateTime) oDate.MemberwiseClone(), DateTime.MinValue)){
							dateValue = "NULL";
						}else{ 
							dateValue = string.Concat("\'", oDate.ToString(), "\'");
						}
						return dateValue;
					case 3: 
						if (!BOolean.Parse(sValue)){
							boolValue = "0";
						}else{ 
							boolValue = "1";
						}
						return boolValue;
					case 4: 
					case 5: 
					case 6: 
					case 7: 
					case 8: 
					case 9: 
					case 10: 
						dValue = DOuble.Parse(sValue);
						// Values in [-1, 0) become NULL: -1 and -0.5 give NULL, while -2 gives -2
						// and 0 gives 0.
						if (dValue < 0.0 && dValue >= -1.0) {
							numberValue = "NULL";
						}else{ 
							numberValue = sValue;
						}
						return numberValue;
					case 11: 
					case 12: 
						return "NULL";
				}
			}
		}
		throw new exception("CVisionDA - Data type not supported, use only primite types.");
	}

	public String GetEscapedStringValue(String sValue, char toEscape)
	{
		// Each occurrence of toEscape is wrapped in brackets, so escaping '%' in '50%' gives
		// '50[%]', which matches a literal percent sign inside a LIKE pattern.
		return string.Replace(sValue, Char.ToString(toEscape), string.Concat("[", new Char(toEscape), "]"));
	}

	public void FillSchema(DataSet dsSchema, String sQuery, String sTableName)
	{
		OleDbCommand oCmd = null;
		OleDbDataAdapter oDa = null;
		exception ex = null;

		oCmd = new OleDbCommand();
		oDa = new OleDbDataAdapter();
		if(dsSchema == null){ 
			dsSchema = new DataSet();
		}
		if (m_htDataAdapterUpdate == null){ 
			m_htDataAdapterUpdate = new hashtable();
		}

		try{ 
			CChrono.Start(CChrono.prefixDB);

			// The connection is stored as the shared m_oCn and not released here, so later calls
			// reuse it until Commit, Rollback or Dispose.
			m_oCn = Connect();
			oCmd.set_Connection(m_oCn);
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);
			getParameters(oCmd);
			if (m_alParams.get_Count() > 0){ 
				oCmd.Prepare();
			}
			oDa.set_SelectCommand(oCmd);
			oDa.FillSchema(dsSchema, SchemaType.Mapped, sTableName);
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			throw new ProviderException(ex.get_Message(), ex);
		}finally { 
			DisposeCommand(oCmd);
			oCmd = null;
			DisposeDataAdapter(oDa);
			oDa = null;
			CChrono.Stop(CChrono.prefixDB);
		}
	}

	public CSqlDataProvider GetEquivalentSqlDataProvider()
	{
		CSqlDataProvider oAuxDP = null;
		IEnumerator oEnum = null;
		COleDbParameter myParam = null;

		// Built by the factory for the SQL client, with 'Provider=SQLOLEDB.1;' removed from the
		// connection string; the caller owns the result and disposes it.
		oAuxDP = (CSqlDataProvider) CDataServiceFactory.getDatabaseFactory().createDataProvider(EProviderType.MSSqlClient, (string.Replace(m_sConnectionString, "Provider=SQLOLEDB.1;", "")));
		oEnum = m_alParams.GetEnumerator();
		while(oEnum.MoveNext_IEnumerator()){ 
			myParam = (COleDbParameter)oEnum.get_Current_IEnumerator();
			// Non-null values are copied with type, size, precision, scale and direction; null
			// values go through the null-flag overload.
			if (myParam.get_Value() != null){ 
				oAuxDP.AddParameter_U34(myParam.get_ParameterName(), myParam.get_Type(), myParam.get_Size(), myParam.get_Precision(), myParam.get_Scale(), myParam.get_Value(), myParam.get_Direction());
			}else{ 
				oAuxDP.AddParameter(myParam.get_ParameterName(), myParam.get_Type(), myParam.get_Size(), true, myParam.get_Value());
			}
		}
		return oAuxDP;
	}

	public String GetQuotedName(String sName)
	{
		String resultName = null;

		// Binary search with the case-insensitive comparer: 'Order' gives '[Order]' and 'order'
		// gives '[order]', while 'Customer' is returned as given.
		if(array.BinarySearch(new array(ReservedWords()), sName, get_ReservedWordsComparer()) < 0){ 
			resultName = sName;
		}else{ 
			resultName = string.Concat(m_sDBQuotedNameOpenChar, sName, m_sDBQuotedNameCloseChar);
		}

		return resultName;
	}        

	public String ReplaceQueryParameters(String sQuery, arrayList alParams)
	{
		SortedList slParameters = null;
		system.Text.StringBuilder sbQuery = null;
		IEnumerator myEnum = null;
		IEnumerator myEnum2 = null;
		COleDbParameter myParam = null;
		String sRegularExpression = "";
		Regex oRegExp = null;
		MatchCollection oMatchAux = null;
		int i = 0;
		Match oMatch = null;
		DictionaryEntry entry = new DictionaryEntry();

		// Nothing to do without parameters, and text that already contains '?' is taken as
		// positional and returned unchanged, with the list order kept.
		if(alParams == null || alParams.get_Count() <= 0 || string.IndexOf(sQuery, "?") != -1){ 
			return sQuery;
		}

		slParameters = new SortedList();
		sbQuery = new system.Text.StringBuilder(sQuery);
		myEnum = alParams.GetEnumerator();
		while(myEnum.MoveNext_IEnumerator()){ 
			myParam = (COleDbParameter)(myEnum.get_Current_IEnumerator());
			// The pattern is the name followed by one non-word character or the end, so @id does
			// not match inside @idx.
			sRegularExpression = string.Concat(myParam.get_ParameterName(), "(\\W{1}|$)");
			oRegExp = new Regex(sRegularExpression, new RegexOptions(24L));
			// Matches are found in the original text, whose indexes give each occurrence's
			// position for the final order.
			oMatchAux = oRegExp.Matches(sQuery);
			for (i = 0; i < oMatchAux.get_Count(); i++){ 
				// Each pass matches again in the edited text; earlier occurrences are already '?',
				// so the first match is the next one to replace, and only the name within the
				// match is replaced, keeping the trailing character.
				oMatch = oRegExp.Match(sbQuery.ToString());
				sbQuery.Replace(myParam.get_ParameterName(), "?", oMatch.get_Index(), oMatch.get_Length());
				// A parameter used twice is queued twice, once for each occurrence.
				slParameters.Add(new Int32(oMatchAux.get_Item(i).get_Index()), myParam);
			}
		}

		// The caller's list is rebuilt in text order: 'a=@b and c=@a or d=@b' with [@a, @b]
		// becomes 'a=? and c=? or d=?' and the list [@b, @a, @b].
		alParams.Clear();
		myEnum2 = slParameters.GetEnumerator();
		while(myEnum2.MoveNext_IEnumerator()){ 
			entry = (DictionaryEntry) ((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", myEnum2.get_Current_IEnumerator())).MemberwiseClone();
			alParams.Add(entry.get_Value());
		}

		return sbQuery.ToString();
	}

	public void SetAdditionalSchemaProperties(DataSet ds)
	{
		DataTable dt = null;
		DataTable _dtDefaults = null;
		DataColumn _dcColumnName = null;
		DataColumn _dcColumnDefault = null;
		DataColumn _dcTargetColumn = null;
		DataRow _drDefault = null;
		Object _oDefaultValue = null;
		String _sDefaultValue = "";
		IEnumerator tableIterator = null;
		IEnumerator defaultRowIterator = null;
		IDisposable rowDisposable = null;
		IDisposable tableDisposable = null;

		// Starts from an empty parameter list because this method issues its own queries.
		if(m_alParams != null){ 
			m_alParams.Clear();
		}

		tableIterator = ds.get_Tables().GetEnumerator();
		try{ 
			while(tableIterator.MoveNext_IEnumerator()){ 
				dt = (DataTable)tableIterator.get_Current_IEnumerator();
				// One RunQuery per table, bound to the single '?' of m_sSqlQueryToGetDefaults;
				// RunQuery clears the parameter after each use.
				AddParameter("@table_name", EDataType.VarChar, 100, dt.get_TableName());
				_dtDefaults = RunQuery(m_sSqlQueryToGetDefaults, "DEFAULTS").get_Tables().get_Item(0);
				_dcColumnName = _dtDefaults.get_Columns().get_Item("COLUMN_NAME");
				_dcColumnDefault = _dtDefaults.get_Columns().get_Item("COLUMN_DEFAULT");
				defaultRowIterator = _dtDefaults.get_Rows().GetEnumerator();
				try{ 
					while(defaultRowIterator.MoveNext_IEnumerator()){ 
						_drDefault = (DataRow)defaultRowIterator.get_Current_IEnumerator();
						// Default rows for columns that are not in this DataTable are skipped.
						_dcTargetColumn = dt.get_Columns().get_Item(Objectpeer.ToString(_drDefault.get_Item(_dcColumnName)));
						if(_dcTargetColumn == null){ 
							continue;
						}
						// Only columns that have no default yet from FillSchema get one.
						if(_dcTargetColumn.get_DefaultValue() == null || Objectpeer.op_Equals(_dcTargetColumn.get_DefaultValue(), DBNull.Value)){ 
							_oDefaultValue = DBNull.Value;
							_sDefaultValue = Objectpeer.ToString(_drDefault.get_Item(_dcColumnDefault));
							if(string.get_Length(_sDefaultValue) <= 0){ 
								continue;
							}
							// Only numeric and boolean columns are converted; for other types
							// _oDefaultValue stays DBNull and no default is set.
							if(_dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.BYte"))) 
							|| _dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.SByte"))) 
							|| _dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.Int16"))) 
							|| _dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.Int32"))) 
							|| _dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.Int64"))) 
							|| _dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.Decimal"))) 
							|| _dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.DOuble"))) 
							|| _dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.BOolean")))){ 
								// strip the enclosing parentheses of the default expression
								_sDefaultValue = string.Trim(_sDefaultValue);
								// Outer parentheses are stripped repeatedly, so '((0))' becomes
								// '0' and '( 1 )' becomes '1'.
								while(string.get_Chars(_sDefaultValue, 0) == '(' && string.get_Chars(_sDefaultValue, string.get_Length(_sDefaultValue) - 1) == ')'){
									_sDefaultValue = string.Substring(_sDefaultValue, 1, string.get_Length(_sDefaultValue) - 2);
									_sDefaultValue = string.Trim(_sDefaultValue);
								}
								try{ 
									if(_dcTargetColumn.get_DataType().Equals(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.BOolean")))){ 
										// Boolean defaults recognize only '1' and '0'; any other
										// text leaves DBNull.
										if(string.op_Equality_Boolean(_sDefaultValue, "1")){ 
											_oDefaultValue = new BOolean(true);
										}
										else { 
											if(string.op_Equality_Boolean(_sDefaultValue, "0")){ 
												_oDefaultValue = new BOolean(false);
											}
										}
									}
									else{ 
										// Invariant number format, so '1.5' parses the same under
										// any culture; a failed conversion leaves no default.
										_oDefaultValue = Convert.ChangeType(_sDefaultValue, _dcTargetColumn.get_DataType(), NumberFormatInfo.get_InvariantInfo());
									}
								}catch (Exception caughtAny){ 
									exception.GetException(caughtAny);
									_oDefaultValue = DBNull.Value;
								}
							}
							if(_oDefaultValue != null && !Objectpeer.op_Equals(_oDefaultValue, DBNull.Value)){
								_dcTargetColumn.set_DefaultValue(_oDefaultValue);
							}
						}
					}
				}finally{ 
					rowDisposable = (defaultRowIterator instanceof IDisposable) ? (IDisposable)defaultRowIterator : null;
					if(rowDisposable != null){ 
						rowDisposable.Dispose_IDisposable();
					}
				}
			}
		}finally{ 
			tableDisposable = (tableIterator instanceof IDisposable) ? (IDisposable)tableIterator : null;
			if(tableDisposable != null){ 
				tableDisposable.Dispose_IDisposable();
			}
		}
	}

	public arrayList GetParameterCollection()
	{
		arrayList alParams = null;
		IEnumerator oEnum = null;

		// A new list holding the same parameter objects, so clearing m_alParams afterwards leaves
		// it intact.
		alParams = new arrayList();
		oEnum = m_alParams.GetEnumerator();
		while(oEnum.MoveNext_IEnumerator()){ 
			alParams.Add(oEnum.get_Current_IEnumerator());
		}
		return alParams;
	}

	public static void SetAdapterConnection(OleDbDataAdapter oDA, OleDbConnection oCn, OleDbTransaction oTrans)
	{
		// A null adapter or connection leaves the adapter unchanged; otherwise each present
		// command gets the connection and the transaction, even when the transaction is null.
		if(oDA == null || oCn == null){ 
			return;
		}
		if(oDA.get_SelectCommand_OleDbDataAdapter() != null){ 
			oDA.get_SelectCommand_OleDbDataAdapter().set_Connection(oCn);
			oDA.get_SelectCommand_OleDbDataAdapter().set_Transaction(oTrans);
		}
		if(oDA.get_InsertCommand_OleDbDataAdapter() != null){ 
			oDA.get_InsertCommand_OleDbDataAdapter().set_Connection(oCn);
			oDA.get_InsertCommand_OleDbDataAdapter().set_Transaction(oTrans);
		}
		if(oDA.get_UpdateCommand_OleDbDataAdapter() != null){ 
			oDA.get_UpdateCommand_OleDbDataAdapter().set_Connection(oCn);
			oDA.get_UpdateCommand_OleDbDataAdapter().set_Transaction(oTrans);
		}
		if(oDA.get_DeleteCommand_OleDbDataAdapter() == null){
			return;
		}
		oDA.get_DeleteCommand_OleDbDataAdapter().set_Connection(oCn);
		oDA.get_DeleteCommand_OleDbDataAdapter().set_Transaction(oTrans);
	}

	public static void DisposeCommandBuilder(OleDbCommandBuilder oCB)
	{
		if(oCB == null){ 
			return;
		}
		// The builder is detached from its adapter before it is disposed.
		oCB.set_DataAdapter((OleDbDataAdapter)null);
		oCB.Dispose();
	}

	public static void DisposeCommand(OleDbCommand oCmd)
	{
		if(oCmd == null){ 
			return;
		}
		// The transaction and connection references are cleared before disposal; the connection
		// itself is not closed here.
		oCmd.set_Transaction((OleDbTransaction)null);
		oCmd.set_Connection((OleDbConnection)null);
		oCmd.Dispose();
	}

	public static void DisposeDataAdapter(OleDbDataAdapter oDA)
	{
		if(oDA == null){ 
			return;
		}
		// Disposes each of the four commands and clears it from the adapter, then disposes the
		// adapter.
		DisposeCommand(oDA.get_SelectCommand_OleDbDataAdapter());
		oDA.set_SelectCommand((OleDbCommand)null);
		DisposeCommand(oDA.get_InsertCommand_OleDbDataAdapter());
		oDA.set_InsertCommand((OleDbCommand)null);
		DisposeCommand(oDA.get_UpdateCommand_OleDbDataAdapter());
		oDA.set_UpdateCommand((OleDbCommand)null);
		DisposeCommand(oDA.get_DeleteCommand_OleDbDataAdapter());
		oDA.set_DeleteCommand((OleDbCommand)null);
		oDA.Dispose();
	}

	public static void DisposeConnection(OleDbConnection oCn)
	{
		if(oCn == null){ 
			return;
		}
		if(oCn.get_State().value__ != ConnectionState.Closed.value__){ 
			oCn.Close();
		}
		oCn.Dispose();
		oCn = null;
	}

	public void ConfigureCommand(OleDbCommand oCmd)
	{
		// -1 keeps the command's default timeout; any other value, including 0, is applied.
		if(m_iCommandTimeout == -1){ 
			return;
		}
		oCmd.set_CommandTimeout(m_iCommandTimeout);
	}

	public String GetConnString(String sServer, EDBAuthenticationType edbAuthType, 
								String sUser, String sPassword, String sDatabase)
	{
		String sConn = "";
		EDBAuthenticationType authType = new EDBAuthenticationType();
		Object[] userPasswordArgs = null;
		Object[] defaultArgs = null;

		authType = (EDBAuthenticationType) edbAuthType.MemberwiseClone();

		// Value 1 builds an integrated-security string without user or password; 2 and any other
		// value build a user/password string with the {0}=server, {1}=catalog, {2}=user,
		// {3}=password layout of DefaultConnString.
		switch((int) authType.value__){ 
			case 1:
				sConn = string.Format("Provider=SQLOLEDB.1;Persist Security Info=True;Integrated Security=SSPI;Data Source={0};Initial Catalog={1};", sServer, sDatabase);
				break;
			case 2: 
				userPasswordArgs = new Object[4];
				userPasswordArgs[0] = sServer; 
				userPasswordArgs[1] = sDatabase; 
				userPasswordArgs[2] = sUser; 
				userPasswordArgs[3] = sPassword; 
				sConn = string.Format("Provider=SQLOLEDB.1;Persist Security Info=True;User ID={2};Password={3};Data Source={0};Initial Catalog={1};", userPasswordArgs);
				break;
			default: 
				defaultArgs = new Object[4];
				defaultArgs[0] = sServer; 
				defaultArgs[1] = sDatabase; 
				defaultArgs[2] = sUser; 
				defaultArgs[3] = sPassword; 
				sConn = string.Format("Provider=SQLOLEDB.1;Persist Security Info=True;User ID={2};Password={3};Data Source={0};Initial Catalog={1};", defaultArgs);
				break;
		}

		return sConn;
	}

	public String GetDefaultStringFromExpression(String sDefaultExpression)
	{
		// Returned unchanged; this provider does no parsing of default expressions.
		return sDefaultExpression;
	}

	public int ProductVersion()
	{
		int iResp = 0;
		String sCommand = "";

		iResp = 0;
		// The server's productversion is cast to text and the part before the first dot converted
		// to INT, giving the major version.
		sCommand = "select CONVERT(INT, SUBSTRING(ver, 1, CHARINDEX(\'.\', ver) - 1)) ProductVersion from (select CONVERT(char(20), SERVERPROPERTY(\'productversion\')) ver) a";

		// Connection failures here propagate as they are, outside the try; only a failing version
		// query is replaced by the generic message. With a shared connection both calls leave it
		// as it is.
		Disconnect(Connect());
		try{ 
			iResp = Convert.ToInt32(RunQueryScalar(sCommand));
		}catch (Exception caughtAny){ 
			exception.GetException(caughtAny);
			throw new ProviderException("DataProvider - Could not obtain Product Version.");
		}

		return iResp;
	}

	public boolean UserInDatabaseRole(String sDBName, String sUser, String sDatabaseRole)
	{
		boolean hasRole = false;
		String sCommand = "";
		String sUserValue = null;
		String sRoleValue = null;
		Object oResp = null;
		exception ex = null;

		sCommand = "";
		// escape the single quotes of the values embedded as literals
		sUserValue = (sUser == null) ? null : string.Replace(sUser, "'", "''");
		// Major versions below 9 use the old system tables, matching the login by name or login
		// name; newer servers use the sys catalog views. sDBName is placed in the older query as
		// the database prefix.
		sRoleValue = (sDatabaseRole == null) ? null : string.Replace(sDatabaseRole, "'", "''");
		try{ 
			if(ProductVersion() < 9){ 
				sCommand = string.Concat(sCommand, " DECLARE @LoginNamePattern sysname ");
				sCommand = string.Concat(sCommand, " SET @LoginNamePattern = \'", sUserValue, "\' ");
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
				sCommand = string.Concat(sCommand, " WHERE name = \'", sRoleValue, "\'");
			}else{ 
				sCommand = string.Format("SELECT COUNT(*) AS UserInRole FROM sys.database_role_members AS RoleMembers" + 
					 " INNER JOIN sys.database_principals AS dbRoles ON RoleMembers.role_principal_id = dbRoles.principal_id" + 
					 " INNER JOIN sys.database_principals AS dbUsers ON RoleMembers.member_principal_id = dbUsers.principal_id" + 
					 " WHERE (dbRoles.name = \'{0}\') AND (dbUsers.name = \'{1}\')", sRoleValue, sUserValue);
			}

			oResp = RunQueryScalar(sCommand);
			// A count above 0 means membership; null or DBNull counts as not a member.
			if (oResp != null && !Objectpeer.op_Equals(oResp, DBNull.Value)){ 
				hasRole = Convert.ToInt32(oResp) > 0;
			}else{ 
				hasRole = false;
			}
		}catch (Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			throw new ProviderException(ex.get_Message(), ex);
		}

		return hasRole;
	}

	public boolean UserInServerRole(String sUser, String sServerRole)
	{
		boolean hasRole = false;
		String sCommand = "";
		String sUserValue = null;
		String sRoleValue = null;
		int iRes = 0;
		Object oResp = null;
		exception ex = null;

		sCommand = "";
		// escape the single quotes of the values embedded as literals
		sUserValue = (sUser == null) ? null : string.Replace(sUser, "'", "''");
		sRoleValue = (sServerRole == null) ? null : string.Replace(sServerRole, "'", "''");
		try{ 
			// Major version 9 and later query the sys server-role views; a count above 0 means
			// membership.
			if(ProductVersion() >= 9){ 
				sCommand = string.Format("SELECT COUNT(*) AS UserInRole FROM sys.server_role_members AS RoleMembers" +
					 " INNER JOIN sys.server_principals AS serverRoles ON RoleMembers.role_principal_id = serverRoles.principal_id" + 
					 " INNER JOIN sys.server_principals AS serverUsers ON RoleMembers.member_principal_id = serverUsers.principal_id" + 
					 " WHERE (serverRoles.name = \'{0}\') AND (serverUsers.name = \'{1}\')", sRoleValue, sUserValue);
				oResp = RunQueryScalar(sCommand);
				
				if (oResp != null && !Objectpeer.op_Equals(oResp, DBNull.Value)){ 
					hasRole = Convert.ToInt32(oResp) > 0;
				}else{ 
					hasRole = false;
				}
				return hasRole;
			}

			sCommand = string.Concat(sCommand, " DECLARE @LoginNamePattern sysname ");
			sCommand = string.Concat(sCommand, " SET @LoginNamePattern = \'", sUserValue, "\' ");
			sCommand = string.Concat(sCommand, " SELECT count(*) FROM (  ");
			sCommand = string.Concat(sCommand, " \t\tSELECT\t\'ServerRole\' = spv.name, \'MemberName\' = lgn.name, \'MemberSID\' = lgn.sid ");
			sCommand = string.Concat(sCommand, " \t\tFROM\tmaster.dbo.spt_values spv,  ");
			sCommand = string.Concat(sCommand, " \t\t\tmaster.dbo.sysxlogins lgn ");
			sCommand = string.Concat(sCommand, " \t\tWHERE\tspv.name = \'", sRoleValue, "\'  ");
			sCommand = string.Concat(sCommand, " \t\tand\tspv.low = 0  ");
			sCommand = string.Concat(sCommand, " \t\tand\tspv.type = \'SRV\'  ");
			sCommand = string.Concat(sCommand, " \t\tand\tlgn.srvid IS NULL  ");
			// Older servers keep server roles as bits in the login's status; a login holds the
			// role when all bits of the role's number are set there.
			sCommand = string.Concat(sCommand, " \t\tand\tspv.number & lgn.xstatus = spv.number ");
			sCommand = string.Concat(sCommand, " ) b  ");
			sCommand = string.Concat(sCommand, " where MemberName = @LoginNamePattern ");

			// A failure of the older query counts as not a member instead of throwing.
			try{ 
				iRes = Convert.ToInt32(RunQueryScalar(sCommand));
			}catch (Exception caughtInner){ 
				exception.GetException(caughtInner);
				iRes = 0;
			}
		}catch(Exception caughtAny){ 
			ex = exception.GetException(caughtAny);
			throw new ProviderException(ex.get_Message(), ex);
		}

		return iRes > 0;
	}

	public void ClearMessageInfo()
	{
		m_oArrayMessage = null;
	}

	public boolean get_EnabledMessageInfo()
	{
		return m_bEnabledMessageInfo;
	}

	public void set_EnabledMessageInfo(boolean value)
	{
		// Without a shared connection the flag is stored first and a shared connection opened, so
		// Connect attaches the handler; that connection stays open like a transaction's.
		if(m_oCn == null){ 
			CChrono.Start(CChrono.prefixDB);
			m_bEnabledMessageInfo = value;
			m_oCn = Connect();
			return;
		}

		// Same value on an open connection: nothing to change.
		if(m_bEnabledMessageInfo == value){ 
			return;
		}

		m_bEnabledMessageInfo = value;
		// Adds or removes the handler on the live shared connection to match the new value.
		if(m_bEnabledMessageInfo){ 
			m_oCn.add_InfoMessage(new OleDbInfoMessageEventHandler(this, MethodInfo.GetMethodInfo(COleDbDataProvider.class, "oCn_InfoMessage", new Class[] { Object.class, OleDbInfoMessageEventArgs.class })));
		}
		else{ 
			m_oCn.remove_InfoMessage(new OleDbInfoMessageEventHandler(this, MethodInfo.GetMethodInfo(COleDbDataProvider.class, "oCn_InfoMessage", new Class[] { Object.class, OleDbInfoMessageEventArgs.class })));
		}
	}

	public void oCn_InfoMessage(Object sender, OleDbInfoMessageEventArgs e)
	{
		// Event handler found by reflection through its name and parameter types, so renaming it
		// or changing its parameters breaks Connect and set_EnabledMessageInfo.
		oCn_InfoMessage(e.get_Message());
	}

	public void oCn_InfoMessage(String sMessage)
	{
		// The list is created on the first message.
		if(m_oArrayMessage == null){ 
			m_oArrayMessage = new arrayList();
		}

		m_oArrayMessage.Add(sMessage);
	}

	public String[] get_MessageInfoCollection()
	{
		// Returns null rather than an empty array when nothing has been recorded.
		if(m_oArrayMessage == null){ 
			return null;
		}
		return (String[])array.toRawArray(m_oArrayMessage.ToArray(Type.GetTypeFromHandle( new RuntimeTypeHandle("system.string"))));
	}

    @Override
    public String replaceTopSentence(String sql, int top){
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
