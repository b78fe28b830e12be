/*
 * Implements the data-provider contract for Oracle: it runs text queries, stored procedures,
 * scalar and BLOB operations, and a fill-then-write-back update cycle, turning positional '?'
 * placeholders into named ':' bind parameters. Callers queue parameters in m_alParams, and the
 * next Run or Execute call binds them in order and clears them in its finally block. Most calls
 * open their own connection through Connect and release it through Disconnect, but while a
 * transaction is open m_oCn and m_oTrans are shared by every command until Commit or Rollback.
 * RunQueryForUpdate fills m_dsUpdate and keeps one adapter per table in m_htDataAdapterUpdate, and
 * the Update overloads later write those tables back inside the open transaction or a private one
 * they begin and end themselves. Static helpers map types, quote values and names, and dispose
 * commands, adapters and connections.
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

import java.sql.SQLException;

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
import system.Data.DataColumnCollection;
import system.Data.DataRow;
import system.Data.DataRowState;
import system.Data.DataRowVersion;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataViewRowState;
import system.Data.DbType;
import system.Data.IsolationLevel;
import system.Data.OracleClient.OracleCommand;
import system.Data.OracleClient.OracleCommandBuilder;
import system.Data.OracleClient.OracleConnection;
import system.Data.OracleClient.OracleDataAdapter;
import system.Data.OracleClient.OracleDataReader;
import system.Data.OracleClient.OracleException;
import system.Data.OracleClient.OracleInfoMessageEventArgs;
import system.Data.OracleClient.OracleInfoMessageEventHandler;
import system.Data.OracleClient.OracleLob;
import system.Data.OracleClient.OracleLobOpenMode;
import system.Data.OracleClient.OracleParameter;
import system.Data.OracleClient.OracleRowUpdatedEventArgs;
import system.Data.OracleClient.OracleRowUpdatedEventHandler;
import system.Data.OracleClient.OracleTransaction;
import system.Data.OracleClient.OracleType;
import system.Data.ParameterDirection;
import system.Data.SchemaType;
import system.Data.StatementType;
import system.DateTime;
import system.Diagnostics.Debug;
import system.Diagnostics.Trace;
import system.GC;
import system.Globalization.DateTimeFormatInfo;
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
import system.Threading.Monitor;
import system.Type;
import system.TypeCode;
import system.array;
import system.exception;
import system.math;
import system.string;

/**
 * One instance holds a pending parameter list, an optional shared connection and transaction, and
 * an optional pending update set; the Monitor locks in BeginTransaction, Commit and Rollback guard
 * only those three methods.
 */
public class COracleDataProvider extends Objectpeer implements IDataProvider 
{
	public static final String AN_iNET = "vision.da";

	/**
	 * Published as DecimalDefaultPrecision and DecimalDefaultScale in get_DatabaseProperties;
	 * get_DataTypesNames spells NUMBER(18,4) literally, so changing these does not change that
	 * type name.
	 */
	public static final int DECIMAL_DEFAULT_PRECISION = 18;

	public static final int DECIMAL_DEFAULT_SCALE = 4;

	/**
	 * Published as NumericDefaultPrecision and NumericDefaultScale; the Numeric type name in
	 * get_DataTypesNames is the literal NUMBER(17,4) and does not read these.
	 */
	public static final int NUMERIC_DEFAULT_PRECISION = 17;

	public static final int NUMERIC_DEFAULT_SCALE = 17;

	/**
	 * Published as VarcharMaxLength by get_DatabaseProperties.
	 */
	public static final int VARCHAR_MAXLENGTH = 4000;

	/**
	 * Static, so every instance shares one user name: set_Username on any instance changes it for
	 * all, and Connect fills it from the connection metadata only while it is still null.
	 * get_DatabaseProperties copies it into DbSchemaName on first use.
	 */
	public static String m_sUsername = null;

	public String m_sPassword;

	public String m_sServer;

	public String m_sDatabase;

	public String m_sConnectionString;

	/**
	 * Shared connection, non-null while a transaction is open or after set_EnabledMessageInfo
	 * opened one. Connect then returns it to every caller and Disconnect leaves it open, so only
	 * Commit, Rollback, Dispose or the private-transaction cleanup in the Update and BLOB methods
	 * close it.
	 */
	public OracleConnection m_oCn = null;

	/**
	 * Non-null exactly while a transaction is open, which is what get_InTransaction tests; every
	 * command built by this class is enlisted in it when it is set.
	 */
	public OracleTransaction m_oTrans = null;

	/**
	 * DataSet filled by RunQueryForUpdate and written back by Update; it lives until a final or
	 * failed Update, CancelUpdate or Dispose releases it.
	 */
	public DataSet m_dsUpdate = null;

	/**
	 * Maps a table name to the OracleDataAdapter that filled that table in m_dsUpdate, so Update
	 * can reuse its SelectCommand; a later fill under the same name replaces the entry.
	 */
	public hashtable m_htDataAdapterUpdate = null;

	/**
	 * Pending parameters, bound positionally to the placeholders of the next query or procedure
	 * call; each Run and Execute method clears the list in its finally block, so parameters never
	 * carry over to a later call, even after a failure.
	 */
	public arrayList m_alParams;

	/**
	 * Name-to-value map of the Output, InputOutput and ReturnValue parameters of the last call
	 * that collected them; getOutputParameters clears it before filling it.
	 */
	public ListDictionary m_ldOutParams;

	/**
	 * Evaluated once when the class is loaded; every logging branch in this class tests this
	 * static flag.
	 */
	public static boolean m_bLogActive = CDALogUtil.get_LogDAQueries();

	public CTransactionLog m_oTransactionQueriesLog = null;

	/**
	 * Static counter kept as a decimal string; initProps increments it for each new instance.
	 */
	public static String sProviderID = "0";

	/**
	 * Per-instance id, "Ole" followed by the counter value: the first instance gets "Ole1", the
	 * second "Ole2".
	 */
	public String m_sProviderID = "";

	// Database properties
	public static int m_iMaxDbIdLength = 30;

	/**
	 * Quote character wrapped around reserved words by GetQuotedName and published as BeginEnclose
	 * and EndEnclose.
	 */
	public static String m_sDBQuotedNameChar = "\"";

	/**
	 * A single space stands in for an empty string: GetQuotedValue and
	 * ConvertParameterToOracleParameter send it instead of '' and it is published as EmptyString,
	 * alongside EmptyStringIsNull set to true.
	 */
	public static String m_sDbEmptyString = " ";

	// EnabledMessageInfo
	public boolean m_bEnabledMessageInfo = false;

	// ProviderSubType, -1 until the product version is read
	public EProviderSubType m_eProviderSubType = (EProviderSubType) EProviderSubType.UNDEFINED.MemberwiseClone();

	// m_iCommandTimeout
	public int m_iCommandTimeout = -1;

	// DatabaseProperties
	public NameValueCollection m_oDatabaseProperties = null;

	/**
	 * Must stay sorted in ascending case-insensitive order: GetQuotedName finds words with a
	 * binary search, so a word inserted out of order may never be matched.
	 */
	public static String[] m_arrsReservedWords =
		new String[] { "ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUDIT", "BETWEEN", "BY", "CHAR",
		"CHECK", "CLUSTER", "COLUMN", "COMMENT", "COMPRESS", "CONNECT", "CREATE", "CURRENT", "DATE", "DECIMAL",
		"DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "EXCLUSIVE", "EXISTS", "FILE", "FLOAT", "FOR", "FROM",
		"GRANT", "GROUP", "HAVING", "IDENTIFIED", "IMMEDIATE", "IN", "INCREMENT", "INDEX", "INITIAL", "INSERT",
		"INTEGER", "INTERSECT", "INTO", "IS", "LEVEL", "LIKE", "LOCK", "LONG", "MAXEXTENTS", "MINUS", "MLSLABEL",
		"MODE", "MODIFY", "NOAUDIT", "NOCOMPRESS", "NOT", "NOWAIT", "NULL", "NUMBER", "OF", "OFFLINE", "ON",
		"ONLINE", "OPTION", "OR", "ORDER", "PCTFREE", "PRIOR", "PRIVILEGES", "PUBLIC", "RAW", "RENAME", "RESOURCE",
		"REVOKE", "ROW", "ROWID", "ROWNUM", "ROWS", "SELECT", "SESSION", "SET", "SHARE", "SIZE", "SMALLINT", "START",
	"SUCCESSFUL", "SYNONYM", "SYSDATE", "TABLE", "THEN", "TO", "TRIGGER", "UID", "UNION", "UNIQUE", "UPDATE",
		"USER", "VALIDATE", "VALUES", "VARCHAR", "VARCHAR2", "VIEW", "WHENEVER", "WHERE", "WITH" };

	/**
	 * Created on first use by get_ReservedWordsComparer.
	 */
	public IComparer m_reservedWordsComparer;

	/**
	 * Index table from an EDataType value to its Oracle type name, built once by
	 * get_DataTypesNames and shared by all instances.
	 */
	public static arrayList m_alDataTypesNames = null;

	/**
	 * Holds a single '?' placeholder; SetDefaultsToDataColumns queues the table name as its
	 * parameter before each run.
	 */
	public static String m_sSqlQueryToGetDefaults =
		"select TABLE_NAME, COLUMN_NAME, data_default COLUMN_DEFAULT from user_tab_cols where table_name = ? "
			+ " and  data_default is not null";

	/**
	 * Info messages collected by oCn_InfoMessage; null until the first message arrives and again
	 * after ClearMessageInfo.
	 */
	public arrayList m_oArrayMessage;

	/**
	 * Each _IDataProvider member from here to Dispose_IDisposable forwards to the member of the
	 * same name with the same arguments and returns its result unchanged.
	 */
	@Override
	public String get_ConnectionString_IDataProvider() {
		return get_ConnectionString();
	}

	@Override
	public void set_ConnectionString_IDataProvider(String value) {
		set_ConnectionString(value);
	}

	@Override
	public EProviderType get_ProviderType_IDataProvider() {
		return get_ProviderType();
	}

	@Override
	public String get_ProviderTypeName_IDataProvider() {
		return get_ProviderTypeName();
	}

	@Override
	public CConfiguration get_DatabaseConfiguration_IDataProvider() {
		return get_DatabaseConfiguration();
	}

	@Override
	public EProviderSubType get_ProviderSubType_IDataProvider() {
		return get_ProviderSubType();
	}

	@Override
	public String get_ProviderSubTypeName_IDataProvider() {
		return get_ProviderSubTypeName();
	}

	@Override
	public String get_Username_IDataProvider() {
		return get_Username();
	}

	@Override
	public void set_Username_IDataProvider(String value) {
		set_Username(value);
	}

	@Override
	public String get_Password_IDataProvider() {
		return get_Password();
	}

	@Override
	public void set_Password_IDataProvider(String value) {
		set_Password(value);
	}

	@Override
	public String get_Server_IDataProvider() {
		return get_Server();
	}

	@Override
	public void set_Server_IDataProvider(String value) {
		set_Server(value);
	}

	@Override
	public String get_Database_IDataProvider() {
		return get_Database();
	}

	@Override
	public void set_Database_IDataProvider(String value) {
		set_Database(value);
	}

	@Override
	public boolean get_EnabledMessageInfo_IDataProvider() {
		return get_EnabledMessageInfo();
	}

	@Override
	public void set_EnabledMessageInfo_IDataProvider(boolean value) {
		set_EnabledMessageInfo(value);
	}

	@Override
	public void ClearMessageInfo_IDataProvider() {
		ClearMessageInfo();
	}

	@Override
	public String[] get_MessageInfoCollection_IDataProvider() {
		return get_MessageInfoCollection();
	}

	@Override
	public ListDictionary get_ldOutParams_IDataProvider() {
		return get_ldOutParams();
	}

	@Override
	public boolean get_InTransaction_IDataProvider() {
		return get_InTransaction();
	}

	@Override
	public String get_ProviderID_IDataProvider() {
		return get_ProviderID();
	}

	@Override
	public arrayList get_Parameters_IDataProvider() {
		return get_Parameters();
	}

	@Override
	public CTransactionLog get_TransactionQueriesLog_IDataProvider() {
		return get_TransactionQueriesLog();
	}

	@Override
	public void set_TransactionQueriesLog_IDataProvider(CTransactionLog value) {
		set_TransactionQueriesLog(value);
	}

	@Override
	public int get_CommandTimeout_IDataProvider() {
		return get_CommandTimeout();
	}

	@Override
	public void set_CommandTimeout_IDataProvider(int value) {
		set_CommandTimeout(value);
	}

	@Override
	public NameValueCollection get_DatabaseProperties_IDataProvider() {
		return get_DatabaseProperties();
	}

	@Override
	public String get_IdentityDbVar_IDataProvider() {
		return get_IdentityDbVar();
	}

	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName) {
		return RunQuery(sQuery, sTableName);
	}

	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName, boolean bFillSchema) {
		return RunQuery(sQuery, sTableName, bFillSchema);
	}

	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName, boolean bFillSchema, DataSet oDs) {
		return RunQuery(sQuery, sTableName, bFillSchema, oDs);
	}

	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema) {
		return RunQuery(sQuery, sTableName, sFromTableName, bFillSchema);
	}

	@Override
	public DataSet RunQuery_IDataProvider(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema,
		DataSet oDs) {
		return RunQuery(sQuery, sTableName, sFromTableName, bFillSchema, oDs);
	}

	@Override
	public DataSet RunQueryForUpdate_IDataProvider(String sQuery, String sTableName, boolean bFillSchema) {
		return RunQueryForUpdate(sQuery, sTableName, bFillSchema);
	}

	@Override
	public DataSet RunQueryForUpdate_IDataProvider(String sQuery, String sTableName) {
		return RunQueryForUpdate(sQuery, sTableName);
	}

	@Override
	public void Update_IDataProvider() {
		Update();
	}

	@Override
	public void Update_IDataProvider(boolean bFinalUpdate) {
		Update(bFinalUpdate);
	}

	@Override
	public void Update_IDataProvider(String sTableName) {
		Update(sTableName);
	}

	@Override
	public void Update_IDataProvider(String sTableName, boolean bFinalUpdate) {
		Update(sTableName, bFinalUpdate);
	}

	@Override
	public void CancelUpdate_IDataProvider() {
		CancelUpdate();
	}

	@Override
	public void Update_IDataProvider(String sTableName, DataViewRowState eRowState) {
		Update(sTableName, eRowState);
	}

	@Override
	public void Update_IDataProvider(String sTableName, boolean bFinalUpdate, DataViewRowState eRowState) {
		Update(sTableName, bFinalUpdate, eRowState);
	}

	@Override
	public void Update_IDataProvider(String sTableName, boolean bFinalUpdate, boolean bDataRefresh) {
		Update(sTableName, bFinalUpdate, bDataRefresh);
	}

	@Override
	public void Update_IDataProvider(String sTableName, ProviderAdapter oAdapter, DataViewRowState eRowState) {
		Update(sTableName, oAdapter, eRowState);
	}

	@Override
	public void Update_IDataProvider(String sTableName, boolean bFinalUpdate, ProviderAdapter oAdapter,
		DataViewRowState eRowState) {
		Update(sTableName, bFinalUpdate, oAdapter, eRowState);
	}

	@Override
	public void Update_IDataProvider(String sTableName, DataSet dsUpdate, ProviderAdapter oAdapter,
		DataViewRowState eRowState) {
		Update(sTableName, dsUpdate, oAdapter, eRowState);
	}

	@Override
	public DataSet RunQueryForUpdate_IDataProvider(DataSet oDs, String sTableName, ProviderAdapter oAdapter,
		boolean bFillSchema) {
		return RunQueryForUpdate(oDs, sTableName, oAdapter, bFillSchema);
	}

	@Override
	public DataSet RunQueryForUpdate_IDataProvider(DataSet oDs, String sTableName, ProviderAdapter oAdapter) {
		return RunQueryForUpdate(oDs, sTableName, oAdapter);
	}

	@Override
	public void RunQuery_IDataProvider(String sQuery) {
		RunQuery(sQuery);
	}

	@Override
	public int ExecuteQuery_IDataProvider(String sQuery) {
		return ExecuteQuery(sQuery);
	}

	@Override
	public void ExecuteBlobUpdateQuery_IDataProvider(String sTableName, String sPKColumnName, String sBlobColumnName,
		String sId, String sPath) {
		ExecuteBlobUpdateQuery(sTableName, sPKColumnName, sBlobColumnName, sId, sPath);
	}

	@Override
	public Object RunQueryScalar_IDataProvider(String sQuery) {
		return RunQueryScalar(sQuery);
	}

	@Override
	public void RunBlobQueryScalar_IDataProvider(String sQuery, String sPath) {
		RunBlobQueryScalar(sQuery, sPath);
	}

	@Override
	public int RunInsertIdentity_IDataProvider(String sQuery, String sIdColumnName) {
		return RunInsertIdentity(sQuery, sIdColumnName);
	}

	@Override
	public int RunInsertIdentity_IDataProvider(String sQuery, String sTable, String sIdColumnName, boolean bExplicitKey) {
		return RunInsertIdentity(sQuery, sTable, sIdColumnName, bExplicitKey);
	}

	@Override
	public void RunStatementBlock_IDataProvider(String[] asVariablesNames, EDataType[] aeVariablesTypes,
		int[] aiVariablesLengths, String[] asStatements, boolean[] abStatementInExec) {
		RunStatementBlock(asVariablesNames, aeVariablesTypes, aiVariablesLengths, asStatements, abStatementInExec);
	}

	@Override
	public DataSet RunProc_IDataProvider(String sProcName, String sTableName) {
		return RunProc(sProcName, sTableName);
	}

	@Override
	public DataSet RunProc_IDataProvider(String sProcName, String sTableName, DataSet oDs) {
		return RunProc(sProcName, sTableName, oDs);
	}

	@Override
	public void RunProc_IDataProvider(String sProcName) {
		RunProc(sProcName);
	}

	@Override
	public void AddParameter_IDataProvider(String sParameterName, Object oValue) {
		AddParameter(sParameterName, oValue);
	}

	@Override
	public void AddParameter_IDataProvider(String sParameterName, EDataType eDataType, int iSize, Object oValue) {
		AddParameter(sParameterName, eDataType, iSize, oValue);
	}

	@Override
	public void AddParameter_IDataProvider(String sParameterName, EDataType eDataType, int iSize, boolean bNullValue,
		Object oValue) {
		AddParameter(sParameterName, eDataType, iSize, bNullValue, oValue);
	}

	@Override
	public void AddParameter_IDataProvider(String sParameterName, EDataType eDataType, int iSize, Object oValue,
		EParamDirection eDirection) {
		AddParameter(sParameterName, eDataType, iSize, oValue, eDirection);
	}

	@Override
	public void AddParameter_IDataProvider_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision,
		byte iScale, Object oValue, EParamDirection eDirection) {
		AddParameter_U34(sParameterName, eDataType, iSize, iPrecision, iScale, oValue, eDirection);
	}

	@Override
	public void AddParameter_IDataProvider(IParameter oParameter) {
		AddParameter(oParameter);
	}

	@Override
	public void ClearParameters_IDataProvider() {
		ClearParameters();
	}

	@Override
	public IParameter CreateParameterObject_IDataProvider(String sParameterName, EDataType eDataType, int iSize,
		Object oValue) {
		return CreateParameterObject(sParameterName, eDataType, iSize, oValue);
	}

	@Override
	public IParameter CreateParameterObject_IDataProvider_U34(String sParameterName, EDataType eDataType, int iSize,
		byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection) {
		return CreateParameterObject_U34(sParameterName, eDataType, iSize, iPrecision, iScale, oValue, eDirection);
	}

	@Override
	public IParameter CreateParameterObject_IDataProvider_U34(String sParameterName, EDataType eDataType, int iSize,
		byte iPrecision, byte iScale, String sSourceColumn, boolean bUseCurrentSourceColumnValue) {
		return CreateParameterObject_U34(sParameterName, eDataType, iSize, iPrecision, iScale, sSourceColumn,
			bUseCurrentSourceColumnValue);
	}

	@Override
	public DataTable GetForeignKeysSchema_IDataProvider() {
		return GetForeignKeysSchema();
	}

	@Override
	public DataTable GetColumnsSchema_IDataProvider() {
		return GetColumnsSchema();
	}

	@Override
	public DataTable GetPrimaryKeysSchema_IDataProvider() {
		return GetPrimaryKeysSchema();
	}

	@Override
	public void BeginTransaction_IDataProvider() {
		BeginTransaction();
	}

	@Override
	public void Commit_IDataProvider() {
		Commit();
	}

	@Override
	public void Rollback_IDataProvider() {
		Rollback();
	}

	@Override
	public String GetDBType_IDataProvider(EDataType eType) {
		return GetDBType(eType);
	}

	@Override
	public EDataType GetProviderType_IDataProvider(String sDbType, Object iCharMaxLength, Object iNumPrecision,
		Object iNumScale) {
		return GetProviderType(sDbType, iCharMaxLength, iNumPrecision, iNumScale);
	}

	@Override
	public String GetQuotedValue_IDataProvider(Object oValue) {
		return GetQuotedValue(oValue);
	}

	@Override
	public String GetInsertValue_IDataProvider(Object oValue) {
		return GetInsertValue(oValue);
	}

	@Override
	public String GetEscapedStringValue_IDataProvider(String sValue, char toEscape) {
		return GetEscapedStringValue(sValue, toEscape);
	}

	@Override
	public String GetQuotedName_IDataProvider(String sName) {
		return GetQuotedName(sName);
	}

	@Override
	public arrayList GetParameterCollection_IDataProvider() {
		return GetParameterCollection();
	}

	@Override
	public String GetConnString_IDataProvider(String sServer, EDBAuthenticationType edbAuthType, String sUser,
		String sPassword, String sDatabase) {
		return GetConnString(sServer, edbAuthType, sUser, sPassword, sDatabase);
	}

	@Override
	public String GetDefaultStringFromExpression_IDataProvider(String sDefaultExpression) {
		return GetDefaultStringFromExpression(sDefaultExpression);
	}

	@Override
	public boolean UserInDatabaseRole_IDataProvider(String sDBName, String sUser, String sDatabaseRole) {
		return UserInDatabaseRole(sDBName, sUser, sDatabaseRole);
	}

	@Override
	public boolean UserInServerRole_IDataProvider(String sUser, String sServerRole) {
		return UserInServerRole(sUser, sServerRole);
	}

	@Override
	public void Dispose_IDisposable() {
		Dispose();
	}

	/**
	 * Leaves connection details unset; initProps assigns the provider id and the empty parameter
	 * containers.
	 */
	public COracleDataProvider() {
		initProps();
	}

	/**
	 * set_ConnectionString also calls LoadDbPropsFromConnString, which reads nothing from the
	 * string.
	 */
	public COracleDataProvider(String sConnectionString) {
		set_ConnectionString(sConnectionString);
		initProps();
	}

	/**
	 * set_Username writes the static m_sUsername, so this constructor changes the user name seen
	 * by every other instance too.
	 */
	public COracleDataProvider(String sServer, String sDatabase, String sUsername, String sPassword) {
		set_Server(sServer);
		set_Database(sDatabase);
		set_Username(sUsername);
		set_Password(sPassword);
		initProps();
	}

	/**
	 * Gives the instance its id and empty parameter containers, and creates a transaction log only
	 * when query logging is on.
	 */
	public void initProps() {
		String sLock = sProviderID;

		// Inside the lock the counter string is parsed, incremented and stored back: "7" becomes
		// "8" and this instance's id becomes "Ole8".
		Monitor.Enter(sLock);
		try {
			sProviderID = Convert.ToString(Convert.ToInt32(sProviderID) + 1);
			m_sProviderID = "Ole" + sProviderID;
		} finally {
			Monitor.Exit(sLock);
		}

		m_alParams = new arrayList();
		m_ldOutParams = new ListDictionary();

		if (!m_bLogActive)
			return;

		m_oTransactionQueriesLog = new CTransactionLog();
	}

	/**
	 * Does nothing while a transaction is open, so the shared connection and transaction survive
	 * until Commit or Rollback; otherwise releases everything and suppresses finalization.
	 */
	public void Dispose() {
		if (get_InTransaction())
			return;

		Dispose(true);
		GC.SuppressFinalize(this);
	}

	/**
	 * With disposing false, as from Finalize, only the adapters, the transaction and the
	 * connection are released, and the parameter lists, log and update DataSet are left alone. The
	 * transaction is disposed without a Commit or Rollback call.
	 */
	public void Dispose(boolean disposing) {
		IEnumerator enumerator = null;
		OracleDataAdapter da = null;
		IDisposable disposable = null;

		if (disposing) {
			if (m_alParams != null) {
				m_alParams.Clear();
				m_alParams = null;
			}

			if (m_ldOutParams != null) {
				m_ldOutParams.Clear();
				m_ldOutParams = null;
			}

			if (m_oTransactionQueriesLog != null) {
				if (!m_bLogActive)
					m_oTransactionQueriesLog.Dispose();

				m_oTransactionQueriesLog = null;
			}

			if (m_dsUpdate != null) {
				m_dsUpdate.Dispose();
				m_dsUpdate = null;
			}
		}

		// Adapters still held from RunQueryForUpdate are disposed together with all their
		// commands.
		if (m_htDataAdapterUpdate != null) {
			enumerator = m_htDataAdapterUpdate.get_Values().GetEnumerator_IEnumerable();

			try {
				while (enumerator.MoveNext_IEnumerator()) {
					da = (OracleDataAdapter) enumerator.get_Current_IEnumerator();

					DisposeDataAdapter(da);
				}
			} finally {
				disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
				if (disposable != null)
					disposable.Dispose_IDisposable();
			}

			m_htDataAdapterUpdate.Clear();
			m_htDataAdapterUpdate = null;
		}

		if (m_oTrans != null) {
			m_oTrans.Dispose();
			m_oTrans = null;
		}

		if (m_oCn == null)
			return;

		DisposeConnection(m_oCn);
		m_oCn = null;
	}

	/**
	 * Passes false so the adapters, transaction and connection are released but not the managed
	 * collections, then runs the base finalizer.
	 */
	public void Finalize() {
		try {
			Dispose(false);
		} finally {
			Objectpeer.Finalize(this);
		}
	}

	public String get_ConnectionString() {
		return m_sConnectionString;
	}

	public void set_ConnectionString(String value) {
		m_sConnectionString = value;

		LoadDbPropsFromConnString();
	}

	/**
	 * Always Oracle; a fresh clone of the enum constant is returned each time.
	 */
	public EProviderType get_ProviderType() {
		EProviderType eResp = new EProviderType();

		eResp = (EProviderType) EProviderType.Oracle.MemberwiseClone();

		return eResp;
	}

	public String get_ProviderTypeName() {
		return EProviderTypeNames.GetProviderTypeName(get_ProviderType());
	}

	/**
	 * Builds a new CConfiguration on every call from the provider type and the current connection
	 * string.
	 */
	public CConfiguration get_DatabaseConfiguration() {
		return new CConfiguration(get_ProviderType(), get_ConnectionString());
	}

	/**
	 * Resolved once from ProductVersion and cached in m_eProviderSubType; later calls return a
	 * clone of the cached value. Versions below 9 throw ProviderException, 9 maps to Oracle_9i,
	 * and 10 or any higher number, e.g. 11, maps to Oracle_10g.
	 */
	public EProviderSubType get_ProviderSubType() {
		int iMajorVersion = 0;
		EProviderSubType eResp = new EProviderSubType();

		if (m_eProviderSubType.value__ == EProviderSubType.UNDEFINED.value__) {
			// This runs a query against the database the first time the subtype is requested.
			iMajorVersion = ProductVersion();

			if (iMajorVersion < 9) {
				throw (new ProviderException(string.Format(
						"DataProvider - Database Product Version {0} not supported.", new Int32(iMajorVersion))));
			}

			if (iMajorVersion == 9) {
				m_eProviderSubType = (EProviderSubType) EProviderSubType.Oracle_9i.MemberwiseClone();
			} else if (iMajorVersion == 10) {
				m_eProviderSubType = (EProviderSubType) EProviderSubType.Oracle_10g.MemberwiseClone();
			} else {
				m_eProviderSubType = (EProviderSubType) EProviderSubType.Oracle_10g.MemberwiseClone();
			}
		}

		eResp = (EProviderSubType) m_eProviderSubType.MemberwiseClone();

		return eResp;
	}

	public String get_ProviderSubTypeName() {
		return EProviderSubTypeNames.GetProviderSubTypeName(get_ProviderSubType());
	}

	public String get_Username() {
		return m_sUsername;
	}

	public void set_Username(String value) {
		m_sUsername = value;
	}

	public String get_Password() {
		return m_sPassword;
	}

	public void set_Password(String value) {
		m_sPassword = value;
	}

	public String get_Server() {
		return m_sServer;
	}

	public void set_Server(String value) {
		m_sServer = value;
	}

	public String get_Database() {
		return m_sDatabase;
	}

	public void set_Database(String value) {
		m_sDatabase = value;
	}

	public ListDictionary get_ldOutParams() {
		return m_ldOutParams;
	}

	public boolean get_InTransaction() {
		return (m_oTrans == null) == false;
	}

	public String get_ProviderID() {
		return m_sProviderID;
	}

	public arrayList get_Parameters() {
		return m_alParams;
	}

	public CTransactionLog get_TransactionQueriesLog() {
		return m_oTransactionQueriesLog;
	}

	public void set_TransactionQueriesLog(CTransactionLog value) {
		m_oTransactionQueriesLog = value;
	}

	public int get_CommandTimeout() {
		return m_iCommandTimeout;
	}

	/**
	 * Any negative value is stored as -1; e.g. -30 becomes -1, while 0 and 45 are kept.
	 */
	public void set_CommandTimeout(int value) {
		int iResp = 0;

		if (value >= 0)
			iResp = value;
		else
			iResp = -1;

		m_iCommandTimeout = iResp;
	}

	/**
	 * Built once per instance on first call and returned as the same live collection afterwards,
	 * so a caller that edits it changes what every later caller sees. DbSchemaName is copied from
	 * the user name at that moment and is not refreshed.
	 */
	public NameValueCollection get_DatabaseProperties() {
		NameValueCollection nvcResp = null;
		int iPrecision = 0;
		int iScale = 0;

		if (m_oDatabaseProperties == null) {
			// DefaultConnString takes the server at index 0 and user and password at indexes 2 and
			// 3, whereas GetConnString formats server, user and password at 0, 1 and 2.
			m_oDatabaseProperties = new NameValueCollection();

			// DbSchemaName
			m_oDatabaseProperties.Add("DbSchemaName", get_Username());

			// IdentityTypeModifier
			m_oDatabaseProperties.Add("IdentityTypeModifier", "");

			// SetIdentiyInsertOn
			m_oDatabaseProperties.Add("SetIdentiyInsertOn", "");

			// SetIdentiyInsertOff
			m_oDatabaseProperties.Add("SetIdentiyInsertOff", "");

			// AssignTemplate
			m_oDatabaseProperties.Add("AssignTemplate", "{0} := {1}");

			// DefaultConnString
			m_oDatabaseProperties.Add("DefaultConnString",
				"Data Source={0};User ID={2};Password={3};Unicode=True;");

			// BeginStatementBlock
			m_oDatabaseProperties.Add("BeginStatementBlock", "BEGIN\n");

			// EndStatementBlock
			m_oDatabaseProperties.Add("EndStatementBlock", "\nEND;");

			// ExecSPStatement
			m_oDatabaseProperties.Add("ExecSPStatement", "");

			// BeginSPParams
			m_oDatabaseProperties.Add("BeginSPParams", "(");

			// EndSPParams
			m_oDatabaseProperties.Add("EndSPParams", ")");

			// DefaultValuesEnclosed
			m_oDatabaseProperties.Add("DefaultValuesEnclosed", "false");

			// ConcatSymbol
			m_oDatabaseProperties.Add("ConcatSymbol", "||");

			// EnabledSelectAfterChange
			m_oDatabaseProperties.Add("EnabledSelectAfterChange", "false");

			// EmptyStringIsNull
			m_oDatabaseProperties.Add("EmptyStringIsNull", "true");

			// EmptyString
			m_oDatabaseProperties.Add("EmptyString", m_sDbEmptyString);

			// ConstantQueryTemplate
			m_oDatabaseProperties.Add("ConstantQueryTemplate", "SELECT {0} FROM DUAL");

			// MaxDbIdLength
			m_oDatabaseProperties.Add("MaxDbIdLength", Int32.ToString(m_iMaxDbIdLength));

			// BeginEnclose
			m_oDatabaseProperties.Add("BeginEnclose", m_sDBQuotedNameChar);

			// EndEnclose
			m_oDatabaseProperties.Add("EndEnclose", m_sDBQuotedNameChar);

			// DecimalDefaultPrecision
			iPrecision = DECIMAL_DEFAULT_PRECISION;
			// Stored as text: DECIMAL_DEFAULT_PRECISION gives "18" here and DECIMAL_DEFAULT_SCALE
			// gives "4" just below.
			m_oDatabaseProperties.Add("DecimalDefaultPrecision", Int32.ToString(iPrecision));

			// DecimalDefaultScale
			iScale = DECIMAL_DEFAULT_SCALE;
			m_oDatabaseProperties.Add("DecimalDefaultScale", Int32.ToString(iScale));

			// NumericDefaultPrecision
			iPrecision = NUMERIC_DEFAULT_PRECISION;
			// NUMERIC_DEFAULT_PRECISION and NUMERIC_DEFAULT_SCALE both give "17".
			m_oDatabaseProperties.Add("NumericDefaultPrecision", Int32.ToString(iPrecision));

			// NumericDefaultScale
			iScale = NUMERIC_DEFAULT_SCALE;
			m_oDatabaseProperties.Add("NumericDefaultScale", Int32.ToString(iScale));

			// FunctionPrefix
			m_oDatabaseProperties.Add("FunctionPrefix", "");

			// CaseSensitive
			m_oDatabaseProperties.Add("CaseSensitive", "true");

			// KeywordStorageTable
			m_oDatabaseProperties.Add("KeywordStorageTable", "TABLESPACE PRIROVAN");

			// KeywordStorageIndex
			m_oDatabaseProperties.Add("KeywordStorageIndex", "USING INDEX TABLESPACE BIZAGIIDX");

			// OrderByStringTemplate
			m_oDatabaseProperties.Add("OrderByStringTemplate", "NLSSORT({0},'NLS_SORT=generic_m')");

			// Varchar max length
			m_oDatabaseProperties.Add("VarcharMaxLength", Int32.ToString(VARCHAR_MAXLENGTH));

			// EmptyBlobValue
			m_oDatabaseProperties.Add("EmptyBlobValue", "empty_blob()");
		}

		nvcResp = m_oDatabaseProperties;

		return nvcResp;
	}

	/**
	 * Always throws ProviderException; new identity values are returned instead by
	 * RunInsertIdentity through its RETURNING output parameter.
	 */
	public String get_IdentityDbVar() {
		String sResp = "";

		throw new ProviderException("SCOPE_IDENTITY is not supported in Oracle");
	}

	/**
	 * Returns the shared static array itself, so changes to it affect GetQuotedName in every
	 * instance.
	 */
	public String[] ReservedWords() {
		return m_arrsReservedWords;
	}

	/**
	 * Case-insensitive so that, e.g., "date" and "Date" both match "DATE" in GetQuotedName.
	 */
	public IComparer get_ReservedWordsComparer() {
		IComparer cResp = null;

		if (m_reservedWordsComparer == null)
			m_reservedWordsComparer = new CaseInsensitiveComparer();

		cResp = m_reservedWordsComparer;

		return cResp;
	}

	/**
	 * Fills oDs, or a new DataSet when oDs is null, with the rows of sQuery under sTableName and
	 * returns it. With bFillSchema the table schema is loaded first and identity and default
	 * settings are applied after the fill. InvalidOperationException is rethrown as is, any other
	 * failure is wrapped in ProviderException, and the command, adapter, parameter list and any
	 * non-shared connection are always released.
	 */
	public DataSet RunQuery(String sQuery, String sTableName, boolean bFillSchema, DataSet oDs) {
		OracleCommand oCmd = null;
		OracleConnection oCn = null;
		OracleDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		InvalidOperationException eIO = null;
		exception ex = null;
		DataSet dsResp = null;

		oCmd = new OracleCommand();
		oCn = null;
		oDa = new OracleDataAdapter();
		oQueryLog = null;

		if (oDs == null) {
			oDs = new DataSet();
		}

		try {
			CChrono.Start(CChrono.prefixDB);
			oCn = Connect();
			oCmd.set_Connection(oCn);
			// ReplaceQueryParameters may rename the parameter objects to unique bind names, so
			// getParameters has to run after it to bind those same names.
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);

			// Enlists the command in the open transaction so its work commits or rolls back with
			// the rest.
			if (m_oTrans != null)
				oCmd.set_Transaction(m_oTrans);

			getParameters(oCmd);
			oDa.set_SelectCommand(oCmd);

			// Loading the schema before Fill gives the table its primary key and column types,
			// which SetAdditionalSchemaProperties reads afterwards.
			if (bFillSchema)
				oDa.FillSchema(oDs, SchemaType.Mapped, sTableName);

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			oDa.Fill(oDs, sTableName);

			if (m_bLogActive)
				CDALogUtil.LogResultSet(oDs, sTableName, sQuery, this, oQueryLog);

			// Runs further queries through this instance; SetIdentityColumnsSchema and
			// SetDefaultsToDataColumns both clear m_alParams first, which does not matter here
			// because the parameters are already bound.
			if (bFillSchema)
				SetAdditionalSchemaProperties(oDs);
		} catch (InvalidOperationException eIO1) {
			eIO = eIO1;
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, eIO);

			throw eIO;
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		} finally {
			// clean
			DisposeCommand(oCmd);
			oCmd = null;
			DisposeDataAdapter(oDa);
			oDa = null;

			if (m_alParams != null)
				m_alParams.Clear();

			// Closes oCn only when it is not the shared transaction connection.
			Disconnect(oCn);
			oCn = null;

			CChrono.Stop(CChrono.prefixDB);
		}

		dsResp = oDs;

		return dsResp;
	}

	public DataSet RunQuery(String sQuery, String sTableName) {
		return RunQuery(sQuery, sTableName, false);
	}

	public DataSet RunQuery(String sQuery, String sTableName, boolean bFillSchema) {
		return RunQuery(sQuery, sTableName, bFillSchema, (DataSet) null);
	}

	/**
	 * Fills under sFromTableName and then renames that table to sTableName; e.g. filled as "TMP"
	 * and returned as "Users".
	 */
	public DataSet RunQuery(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema) {
		DataSet dsRespAux = null;
		DataSet dsResp = null;

		dsRespAux = RunQuery(sQuery, sFromTableName, bFillSchema);

		dsRespAux.get_Tables().get_Item(sFromTableName).set_TableName(sTableName);

		dsResp = dsRespAux;

		return dsResp;
	}

	/**
	 * Same fill-then-rename as the overload above, but filling the caller's DataSet when oDs is
	 * not null.
	 */
	public DataSet RunQuery(String sQuery, String sTableName, String sFromTableName, boolean bFillSchema,
		DataSet oDs) {
		DataSet dsRespAux = null;
		DataSet dsResp = null;

		dsRespAux = RunQuery(sQuery, sFromTableName, bFillSchema, oDs);

		dsRespAux.get_Tables().get_Item(sFromTableName).set_TableName(sTableName);

		dsResp = dsRespAux;

		return dsResp;
	}

	/**
	 * Executes the statement and discards the affected-row count.
	 */
	public void RunQuery(String sQuery) {
		ExecuteQuery(sQuery);
	}

	public int ExecuteQuery(String sQuery) {
		return ExecuteQuery(sQuery, false);
	}

	/**
	 * Runs sQuery as a non-query and returns the count from ExecuteNonQuery. With
	 * bGetOutputParameters the output-direction values are copied into m_ldOutParams afterwards,
	 * which RunInsertIdentity relies on.
	 */
	public int ExecuteQuery(String sQuery, boolean bGetOutputParameters) {
		int iResp = 0;
		OracleCommand oCmd = null;
		OracleConnection oCn = null;
		CQueryLog oQueryLog = null;
		OracleException oradbEx = null;
		exception ex = null;

		iResp = -1;
		oCmd = new OracleCommand();
		oCn = null;
		oQueryLog = null;

		try {
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);

			if (m_oTrans != null)
				oCmd.set_Transaction(m_oTrans);

			getParameters(oCmd);

			// Prepare is called only when parameters were bound.
			if (m_alParams.get_Count() > 0)
				oCmd.Prepare();

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			iResp = oCmd.ExecuteNonQuery();

			if (m_bLogActive)
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);

			if (bGetOutputParameters)
				getOutputParameters(oCmd);
		} catch (OracleException oradbEx1) {
			oradbEx = oradbEx1;

			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, oradbEx);

			// With message info enabled the failure is also appended to the info message list as
			// "<message> in sql Query: <query>".
			if (get_EnabledMessageInfo())
				oCn_InfoMessage(string.Concat(oradbEx.get_Message(), " in sql Query: ", sQuery));

			// Oracle error code 1 becomes IntegrityConstraintException and any other
			// OracleException becomes ProviderException, each carrying the original as its inner
			// exception.
			if (oradbEx.get_Code() == 1)
				throw (new IntegrityConstraintException(oradbEx.get_Message(), oradbEx));
			else
				throw (new ProviderException(oradbEx.get_Message(), oradbEx));
		} catch (Exception ex11) {
			ex = exception.GetException(ex11);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);

			if (get_EnabledMessageInfo())
				oCn_InfoMessage(string.Concat(ex.get_Message(), " in sql Query: ", sQuery));

			throw (new ProviderException(ex.get_Message(), ex));
		} finally {
			// clean
			DisposeCommand(oCmd);
			oCmd = null;

			if (m_alParams != null)
				m_alParams.Clear();

			Disconnect(oCn);
			oCn = null;

			CChrono.Stop(CChrono.prefixDB);
		}

		return iResp;
	}

	/**
	 * Streams the file at sPath into the BLOB column of the one row where sPKColumnName equals
	 * sId. It runs in the open transaction, or begins a private one and commits it on success or
	 * rolls it back on failure. Queued parameters are not allowed and raise ProviderException.
	 * sQuery only describes the work for logs and messages; ExecuteBlobUpdateQuery_AuxOracle
	 * replaces the command text with the real statements.
	 */
	public void ExecuteBlobUpdateQuery(String sTableName, String sPKColumnName, String sBlobColumnName, String sId,
			String sPath) {
		OracleCommand oCmd = null;
		OracleConnection oCn = null;
		CQueryLog oQueryLog = null;
		String sQuery = "";
		boolean bInternalTrans = false;
		OracleException oradbEx = null;
		exception ex = null;

		oCmd = new OracleCommand();
		oCn = null;
		oQueryLog = null;
		// Starts with "--", so it is SQL comment text; with no parameters queued
		// ReplaceQueryParameters returns it unchanged.
		sQuery =
			string.Format("-- ExecuteBlobUpdateQuery (with shunking): update {0} set {1} = :buffer where {2} = {3}",
				new Object[] { sTableName, sBlobColumnName, sPKColumnName, sId });
		bInternalTrans = false;

		try {
			CChrono.Start(CChrono.prefixDB);

			// ExecuteBlobUpdateQuery_AuxOracle refuses to run outside a transaction, so one is
			// begun here when none is open; being private, it is not registered with
			// CDataServiceFactory.
			if (m_oTrans == null) {
				BeginTransaction(true);
				bInternalTrans = true;
			}

			// Inside the transaction Connect returns the shared m_oCn.
			oCn = Connect();
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);

			if (m_oTrans != null)
				oCmd.set_Transaction(m_oTrans);

			if (m_alParams.get_Count() > 0)
				throw (new ProviderException("ExecuteBlobUpdateQuery invoke cannot has parameters."));

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			ExecuteBlobUpdateQuery_AuxOracle(oCmd, sTableName, sPKColumnName, sBlobColumnName, sId, sPath);

			if (m_bLogActive)
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);

			if (bInternalTrans)
				Commit(true);
		} catch (OracleException oradbEx1) {
			oradbEx = oradbEx1;

			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, oradbEx);

			if (bInternalTrans)
				Rollback(true);

			if (get_EnabledMessageInfo())
				oCn_InfoMessage(string.Concat(oradbEx.get_Message(), " in sql Query: ", sQuery));

			if (oradbEx.get_Code() == 1)
				throw (new IntegrityConstraintException(oradbEx.get_Message(), oradbEx));
			else
				throw (new ProviderException(oradbEx.get_Message(), oradbEx));
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);

			if (bInternalTrans)
				Rollback(true);

			if (get_EnabledMessageInfo())
				oCn_InfoMessage(string.Concat(ex.get_Message(), " in sql Query: ", sQuery));

			throw (new ProviderException(ex.get_Message(), ex));
		} finally {
			// After Commit(true) or Rollback(true) m_oCn is already null, so this only closes a
			// connection left behind when the transaction could not be ended.
			if (bInternalTrans) {
				DisposeConnection(m_oCn);
				m_oCn = null;
			}

			// clean
			DisposeCommand(oCmd);
			oCmd = null;

			if (m_alParams != null)
				m_alParams.Clear();

			Disconnect(oCn);
			oCn = null;

			CChrono.Stop(CChrono.prefixDB);
		}
	}

	/**
	 * Writes the file into the BLOB in four steps on one command: count the rows with the key,
	 * which must be exactly one; overwrite the column with a one-byte BLOB; select the column FOR
	 * UPDATE to get a writable locator; then copy the file through the locator in batch mode.
	 * Throws ProviderException without a transaction, when the file is missing, or when the key
	 * matches zero or several rows.
	 */
	public void ExecuteBlobUpdateQuery_AuxOracle(OracleCommand oCmd, String sTableName, String sPKColumnName,
			String sBlobColumnName, String sId, String sPath) {
		boolean bOK = false;
		int iRowsAffected = 0;
		int nLenReaded = 0;
		int iBufferSize = 0;
		OracleDataReader oDataReader = null;
		OracleLob oLobObj = null;
		long nNewSize = 0;
		FileStream oFileStream = null;
		BinaryReader oReader = null;
		OracleParameter oPKParam = null;
		byte[] Buffer;

		if (!get_InTransaction())
			throw (new ProviderException("Error in ExecuteBlobUpdateQuery: Update is being executed without transaction"));

		if (oCmd.get_Transaction() == null)
			throw (new ProviderException("Error in ExecuteBlobUpdateQuery: Update is being executed without transaction"));

		if (!file.Exists(sPath)) {
			throw (new ProviderException(string.Format("Error in ExecuteBlobUpdateQuery: File does not exists ({0})",
				sPath)));
		}

		// the key value is bound once and used by every statement below
		oPKParam = new OracleParameter("pkvalue", EDataType.VarChar, string.get_Length(sId));
		// The parameter size is the key's character length, e.g. 5 for "12345".
		oPKParam.set_Value(sId);
		oCmd.get_Parameters().Add(oPKParam);

		// verify rows to affect
		oCmd.set_CommandText(string.Format("select count(*) from {0} where {1} = :pkvalue", sTableName,
			sPKColumnName));
		iRowsAffected = Convert.ToInt32(oCmd.ExecuteScalar());

		if (iRowsAffected != 1) {
			if (iRowsAffected == 0) {
				throw (new ProviderException(string.Format(
					"Error in ExecuteBlobUpdateQuery: Row does not exists (TableName: '{0}', PKColumnName: '{1}', Id: {2})",
					sTableName, sPKColumnName, sId)));
			} else if (iRowsAffected > 1) {
				throw (new ProviderException(string.Format(
					"Error in ExecuteBlobUpdateQuery: Filter return more than one row (#Rows: {3}, TableName: '{0}', PKColumnName: '{1}', Id: {2})",
					new Object[] { sTableName, sPKColumnName, sId, new Int32(iRowsAffected) })));
			} else {
				Trace.Assert(false);
			}
		}

		// blank lob
		oCmd.set_CommandText(string.Format("update {0} set {1} = to_blob(hextoraw('00')) where {2} = :pkvalue", new Object[] {
			sTableName, sBlobColumnName, sPKColumnName }));
		// The one-byte BLOB gives the row a non-null locator with length above zero, which the
		// assertion after the select checks before writing.
		oCmd.ExecuteNonQuery();
		// FOR UPDATE locks the row for the rest of the transaction and returns a LOB locator that
		// can be written to.
		oCmd.set_CommandText(string.Format("select {1} from {0} where {2} = :pkvalue FOR UPDATE", new Object[] { sTableName,
			sBlobColumnName, sPKColumnName }));
		oDataReader = oCmd.ExecuteReader();

		try {
			// read lob pointer
			if (!oDataReader.Read())
				throw (new ProviderException(string.Format(
					"Error in ExecuteBlobUpdateQuery: No row returned ({0})", oCmd.get_CommandText())));

			Trace.Assert(oDataReader.get_FieldCount() == 1);
			oLobObj = oDataReader.GetOracleLob(0);

			try {
				if (!Objectpeer.op_Equals(oLobObj, OracleLob.Null))
					bOK = oLobObj.get_Length() > 0;
				else
					bOK = false;

				Trace.Assert(bOK);
				nNewSize = 0;

				// write lob
				oLobObj.BeginBatch(OracleLobOpenMode.ReadWrite);
				oFileStream = new FileStream(sPath, FileMode.Open, FileAccess.Read);

				try {
					oReader = new BinaryReader(oFileStream, Encoding.get_Default());

					try {
						// buffer size is a multiple of the lob chunk size
						iBufferSize = Convert.ToInt32(math.Floor(1000000 / oLobObj.get_ChunkSize())
						* oLobObj.get_ChunkSize());
						// With a chunk size of 8132 the division floors to 122 and the buffer is
						// 122 × 8132 = 992104 bytes, the largest multiple of the chunk size not
						// above 1000000.
						Buffer = new byte[iBufferSize];

						// Read_U0 returns 0 at end of file; each block read is written through the
						// locator and added to nNewSize.
						while ((nLenReaded = oReader.Read_U0(Buffer, 0, iBufferSize)) > 0) {
							oLobObj.Write_U0(Buffer, 0, nLenReaded);
							nNewSize += (long) nLenReaded;
						}
					} finally {
						if (oReader != null)
							oReader.Dispose_IDisposable();
					}
				} finally {
					if (oFileStream != null)
						oFileStream.Dispose_IDisposable();
				}

				// After the batch ends SetLength fixes the final size to the bytes written; for an
				// empty file that is 0, which also removes the one-byte placeholder.
				oLobObj.EndBatch();

				// with the oracle batch mode the size of the lob must be set
				// manually
				oLobObj.SetLength(nNewSize);

				oLobObj.Flush();
			} finally {
				if (oLobObj != null)
					oLobObj.Dispose_IDisposable();
			}

			// The key matched exactly one row, so the reader must be exhausted by now.
			Trace.Assert(oDataReader.Read() == false);
		} finally {
			if (oDataReader != null)
				oDataReader.Dispose_IDisposable();
		}
	}

	/**
	 * Fills sTableName in the shared m_dsUpdate and keeps its adapter in m_htDataAdapterUpdate for
	 * a later Update; both containers are created on first use. Unlike RunQuery it does not
	 * dispose the adapter and does not call ConfigureCommand.
	 */
	public DataSet RunQueryForUpdate(String sQuery, String sTableName, boolean bFillSchema) {
		OracleConnection oCn = null;
		OracleCommand oCmd = null;
		OracleDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		exception ex = null;
		DataSet dsResp = null;

		oCn = null;
		oCmd = null;
		oDa = null;
		oQueryLog = null;

		if (m_dsUpdate == null)
			m_dsUpdate = new DataSet();

		if (m_htDataAdapterUpdate == null)
			m_htDataAdapterUpdate = new hashtable();

		try {
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd = new OracleCommand();
			oDa = new OracleDataAdapter();

			oCmd.set_Connection(oCn);

			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_CommandType(CommandType.Text);

			if (m_oTrans != null)
				oCmd.set_Transaction(m_oTrans);

			getParameters(oCmd);
			oDa.set_SelectCommand(oCmd);

			if (bFillSchema)
				oDa.FillSchema(m_dsUpdate, SchemaType.Mapped, sTableName);

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			oDa.Fill(m_dsUpdate, sTableName);

			if (m_bLogActive)
				CDALogUtil.LogResultSet(m_dsUpdate, sTableName, sQuery, this, oQueryLog);

			if (bFillSchema)
				SetAdditionalSchemaProperties(m_dsUpdate);

			// Stored only after a successful fill, replacing any adapter already held under that
			// table name.
			m_htDataAdapterUpdate.set_Item(sTableName, oDa);
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		} finally {
			// Detaching the connection lets the kept adapter outlive this connection; Update
			// reattaches the shared one through SetAdapterConnection.
			if (oCmd != null)
				oCmd.set_Connection((OracleConnection) null);

			// The connection is closed here directly only when it is not the shared transaction
			// connection.
			if (m_oCn == null)
				DisposeConnection(oCn);

			if (m_alParams != null)
				m_alParams.Clear();

			CChrono.Stop(CChrono.prefixDB);
		}

		dsResp = m_dsUpdate;

		return dsResp;
	}

	public DataSet RunQueryForUpdate(String sQuery, String sTableName) {
		return RunQueryForUpdate(sQuery, sTableName, false);
	}

	public void Update() {
		Update(true);
	}

	/**
	 * Writes back every table held in m_htDataAdapterUpdate, each through an OracleCommandBuilder
	 * over its stored adapter, inside the open transaction or a private one. Throws
	 * ProviderException when nothing was filled for update. With bFinalUpdate, or after any
	 * failure, the adapters and m_dsUpdate are released; otherwise they stay for another Update.
	 */
	public void Update(boolean bFinalUpdate) {
		boolean bOK = false;
		boolean bInternalTrans = false;
		Object Key = null;
		OracleDataAdapter oDA = null;
		OracleCommandBuilder oCB = null;
		IEnumerator keyEnumerator = null;
		IDisposable keyEnumeratorDisposable = null;

		if ((m_htDataAdapterUpdate == null) || (m_htDataAdapterUpdate.get_Count() == 0)
			|| (m_dsUpdate == null))
			throw (new ProviderException("Update not allowed"));

		CChrono.Start(CChrono.prefixDB);
		bOK = false;
		bInternalTrans = false;

		try {
			// Empty strings in added and modified rows become a single space before any statement
			// runs.
			ConvertEmptyStringsToNulls(m_dsUpdate);

			if (m_oTrans == null) {
				BeginTransaction(true);
				bInternalTrans = true;
			}

			keyEnumerator = m_htDataAdapterUpdate.get_Keys().GetEnumerator_IEnumerable();
			try {
				while (keyEnumerator.MoveNext_IEnumerator()) {
					Key = keyEnumerator.get_Current_IEnumerator();

					// clean
					oDA = null;
					oCB = null;

					try {
						oDA = (OracleDataAdapter) m_htDataAdapterUpdate.get_Item(Key);

						// The stored adapter's commands were detached after the fill, so they are
						// pointed at the transaction's connection and transaction before writing.
						SetAdapterConnection(oDA, m_oCn, m_oTrans);

						oCB = new OracleCommandBuilder(oDA);
						// The command builder derives the INSERT, UPDATE and DELETE statements
						// from the adapter's select; the key gives the source table name.
						oDA.Update(m_dsUpdate, ToString(Key));
					} finally {
						// clean
						if (bFinalUpdate) {
							DisposeCommandBuilder(oCB);
							oCB = null;
							DisposeDataAdapter(oDA);
							oDA = null;
						}
					}
				}
			} finally {
				keyEnumeratorDisposable = (IDisposable) ((keyEnumerator instanceof IDisposable) ? keyEnumerator
					: null);
				if (keyEnumeratorDisposable != null)
					keyEnumeratorDisposable.Dispose_IDisposable();
			}

			if (bInternalTrans)
				Commit(true);

			bOK = true;
		} catch (Exception ex2) {
			exception ex = exception.GetException(ex2);
			Run.run(ex);

			if (bInternalTrans)
				Rollback(true);

			// The exception is rethrown without wrapping, unlike the query methods, which wrap in
			// ProviderException.
			throw (ex);
		} finally {
			if (bInternalTrans) {
				DisposeConnection(m_oCn);
				m_oCn = null;
			}

			// clean
			if ((bFinalUpdate) || (!bOK)) {
				// On failure the whole pending set is dropped even when bFinalUpdate is false, so
				// a caller must fill again before retrying.
				m_htDataAdapterUpdate.Clear();
				m_htDataAdapterUpdate = null;
				m_dsUpdate.Dispose();
				m_dsUpdate = null;
			}
		}

		CChrono.Stop(CChrono.prefixDB);
	}

	public void Update(String sTableName) {
		Update(sTableName, true);
	}

	public void Update(String sTableName, boolean bFinalUpdate) {
		Update(sTableName, bFinalUpdate, DataViewRowState.CurrentRows);
	}

	public void Update(String sTableName, DataViewRowState eRowState) {
		Update(sTableName, true, eRowState);
	}

	/**
	 * Writes back one table. None and Unchanged return at once with nothing written; CurrentRows
	 * sends the whole table, and any other state sends only the rows selected by that state, e.g.
	 * Added sends only new rows. Throws ProviderException when the table was not filled through
	 * RunQueryForUpdate.
	 */
	public void Update(String sTableName, boolean bFinalUpdate, DataViewRowState eRowState) {
		boolean bOK = false;
		boolean bInternalTrans = false;
		OracleDataAdapter oDA = null;
		OracleCommandBuilder oCB = null;

		// None
		if (eRowState.value__ == DataViewRowState.None.value__)
			return;
		// Unchanged
		else if (eRowState.value__ == DataViewRowState.Unchanged.value__)
			return;

		if ((m_htDataAdapterUpdate == null) || (m_htDataAdapterUpdate.get_Count() == 0)
			|| (m_dsUpdate == null))
			throw (new ProviderException("Update not allowed"));

		if (m_htDataAdapterUpdate.Contains(sTableName) == false)
			throw (new ProviderException("Update not allowed"));

		bOK = false;
		bInternalTrans = false;
		oDA = null;
		oCB = null;

		CChrono.Start(CChrono.prefixDB);

		try {
			ConvertEmptyStringsToNulls(m_dsUpdate);

			if (m_oTrans == null) {
				BeginTransaction(true);
				bInternalTrans = true;
			}

			oDA = (OracleDataAdapter) m_htDataAdapterUpdate.get_Item(sTableName);
			oCB = new OracleCommandBuilder(oDA);
			SetAdapterConnection(oDA, m_oCn, m_oTrans);

			// CurrentRows
			if (eRowState.value__ == DataViewRowState.CurrentRows.value__) {
				oDA.Update(m_dsUpdate, sTableName);
			} else {
				oDA.Update(m_dsUpdate.get_Tables().get_Item(sTableName).Select((String) null, (String) null,
					eRowState));
			}

			if (bInternalTrans)
				Commit(true);

			bOK = true;
		} catch (Exception ex2) {
			exception ex = exception.GetException(ex2);
			Run.run(ex);

			if (bInternalTrans)
				Rollback(true);

			throw (ex);
		} finally {
			if (bInternalTrans) {
				DisposeConnection(m_oCn);
				m_oCn = null;
			}

			// clean
			if ((bFinalUpdate) || (!bOK)) {
				// On success only this table's adapter is dropped, on failure all of them are, and
				// m_dsUpdate is disposed once no adapter remains.
				if (bOK)
					m_htDataAdapterUpdate.Remove(sTableName);
				else
					m_htDataAdapterUpdate.Clear();

				DisposeCommandBuilder(oCB);
				oCB = null;
				DisposeDataAdapter(oDA);
				oDA = null;

				if (m_htDataAdapterUpdate.get_Count() == 0) {
					m_htDataAdapterUpdate = null;
					m_dsUpdate.Dispose();
					m_dsUpdate = null;
				}
			}

			CChrono.Stop(CChrono.prefixDB);
		}
	}

	// Updates the table and refreshes each changed row from the database
	public void Update(String sTableName, boolean bFinalUpdate, boolean bDataRefresh) {
		boolean bOK = false;
		boolean bInternalTrans = false;
		boolean oldEnforceConstraints = false;
		OracleDataAdapter oDA = null;
		DataTable dtUpdateTable = null;
		ProviderAdapter paAdapter = null;

		// Without refresh this is the plain table update. With refresh the table needs a
		// single-column primary key; GlobalDataAdapter builds the ProviderAdapter whose commands
		// getCommands installs, and OracleRowUpdated reloads each inserted or updated row through
		// its select so database-side values appear in m_dsUpdate.
		if (bDataRefresh == false)
			this.Update(sTableName, bFinalUpdate);
		else {
			if ((m_htDataAdapterUpdate == null) || (m_htDataAdapterUpdate.get_Count() == 0)
				|| (m_dsUpdate == null))
				throw (new ProviderException("Update not allowed"));

			if (m_htDataAdapterUpdate.Contains(sTableName) == false)
				throw (new ProviderException("Update not allowed"));

			CChrono.Start(CChrono.prefixDB);
			bOK = false;
			bInternalTrans = false;
			oDA = null;

			try {
				ConvertEmptyStringsToNulls(m_dsUpdate);

				if (m_oTrans == null) {
					this.BeginTransaction(true);
					bInternalTrans = true;
				}

				oDA = (OracleDataAdapter) m_htDataAdapterUpdate.get_Item(sTableName);

				dtUpdateTable = m_dsUpdate.get_Tables().get_Item(sTableName);

				// Tables with no key or a composite key are rejected; e.g. a key made of columns A
				// and B throws ProviderException.
				if (dtUpdateTable.get_PrimaryKey() == null
					|| dtUpdateTable.get_PrimaryKey().length == 0) {
					throw (new ProviderException(string.Format("Table {0} doesn't have primary key.",
						dtUpdateTable.get_TableName())));
				}

				if (dtUpdateTable.get_PrimaryKey() != null
					&& dtUpdateTable.get_PrimaryKey().length > 1) {
					throw (new ProviderException(
						string
						.Format(
							"Primary key with multiple columns (table {0}) are not supported.",
							dtUpdateTable.get_TableName())));
				}

				paAdapter =
					GlobalDataAdapter.CreateDataAdapter(new GlobalDataAdapter.sConfigurationTable(dtUpdateTable,
						dtUpdateTable.get_PrimaryKey()[0].get_ColumnName(), ""), true, true);

				getCommands(oDA, paAdapter);
				// The handler is found by reflection as OracleRowUpdated with an (Object,
				// OracleRowUpdatedEventArgs) signature, so renaming or reshaping that method
				// breaks this lookup.
				oDA.add_RowUpdated(new OracleRowUpdatedEventHandler(this,
					MethodInfo.GetMethodInfo(COracleDataProvider.class, "OracleRowUpdated",
						new Class[] { Object.class, OracleRowUpdatedEventArgs.class })));

				SetAdapterConnection(oDA, m_oCn, m_oTrans);

				oldEnforceConstraints = m_dsUpdate.get_EnforceConstraints();
				// Constraint checking is switched off while the adapter writes rows and
				// OracleRowUpdated overwrites their values, and is restored right after Update
				// returns.
				m_dsUpdate.set_EnforceConstraints(false);

				oDA.Update(m_dsUpdate, sTableName);

				m_dsUpdate.set_EnforceConstraints(oldEnforceConstraints);

				if (bInternalTrans)
					this.Commit(true);

				bOK = true;
			} catch (Exception ex2) {
				exception ex = exception.GetException(ex2);
				Run.run(ex);

				if (bInternalTrans)
					this.Rollback(true);

				throw (ex);
			} finally {
				if (bInternalTrans) {
					DisposeConnection(m_oCn);
					m_oCn = null;
				}

				if ((bFinalUpdate) || (!bOK)) {
					if (bOK) {
						m_htDataAdapterUpdate.Remove(sTableName);
					} else {
						m_htDataAdapterUpdate.Clear();
					}

					DisposeDataAdapter(oDA);
					oDA = null;

					if (m_htDataAdapterUpdate.get_Count() == 0) {
						m_htDataAdapterUpdate = null;
						m_dsUpdate.Dispose();
						m_dsUpdate = null;
					}
				}

				CChrono.Stop(CChrono.prefixDB);
			}
		}
	}

	public void Update(String sTableName, ProviderAdapter oAdapter, DataViewRowState eRowState) {
		this.Update(sTableName, true, oAdapter, eRowState);
	}

	/**
	 * Same flow as the table update above, but with commands taken from oAdapter instead of a
	 * command builder, and with OracleRowUpdated refreshing each inserted or updated row.
	 */
	public void Update(String sTableName, boolean bFinalUpdate, ProviderAdapter oAdapter,
		DataViewRowState eRowState) {
		boolean bOK = false;
		boolean bInternalTrans = false;
		OracleDataAdapter oDA = null;

		// None
		if (eRowState.value__ == DataViewRowState.None.value__)
			return;
		// Unchanged
		else if (eRowState.value__ == DataViewRowState.Unchanged.value__)
			return;

		if ((m_htDataAdapterUpdate == null) || (m_htDataAdapterUpdate.get_Count() == 0)
			|| (m_dsUpdate == null))
			throw (new ProviderException("Update not allowed"));

		if (m_htDataAdapterUpdate.Contains(sTableName) == false)
			throw (new ProviderException("Update not allowed"));

		CChrono.Start(CChrono.prefixDB);
		bOK = false;
		bInternalTrans = false;
		oDA = null;

		try {
			ConvertEmptyStringsToNulls(m_dsUpdate);

			if (m_oTrans == null) {
				this.BeginTransaction(true);
				bInternalTrans = true;
			}

			oDA = (OracleDataAdapter) m_htDataAdapterUpdate.get_Item(sTableName);

			getCommands(oDA, oAdapter);
			oDA.add_RowUpdated(new OracleRowUpdatedEventHandler(this,
				MethodInfo.GetMethodInfo(COracleDataProvider.class, "OracleRowUpdated",
					new Class[] { Object.class, OracleRowUpdatedEventArgs.class })));

			SetAdapterConnection(oDA, m_oCn, m_oTrans);

			// CurrentRows
			if (eRowState.value__ == DataViewRowState.CurrentRows.value__) {
				oDA.Update(m_dsUpdate.get_Tables().get_Item(sTableName));
			} else {
				oDA.Update(m_dsUpdate.get_Tables().get_Item(sTableName).Select((String) null, (String) null,
					eRowState));
			}

			if (bInternalTrans)
				this.Commit(true);

			bOK = true;
		} catch (Exception ex2) {
			exception ex = exception.GetException(ex2);
			Run.run(ex);

			if (bInternalTrans)
				this.Rollback(true);

			throw (ex);
		} finally {
			if (bInternalTrans) {
				DisposeConnection(m_oCn);
				m_oCn = null;
			}

			// clean
			if ((bFinalUpdate) || (!bOK)) {
				if (bOK)
					m_htDataAdapterUpdate.Remove(sTableName);
				else
					m_htDataAdapterUpdate.Clear();

				DisposeDataAdapter(oDA);
				oDA = null;

				if (m_htDataAdapterUpdate.get_Count() == 0) {
					m_htDataAdapterUpdate = null;
					m_dsUpdate.Dispose();
					m_dsUpdate = null;
				}
			}

			CChrono.Stop(CChrono.prefixDB);
		}
	}

	/**
	 * Writes one table of a caller-owned DataSet through a new adapter built from oAdapter;
	 * nothing is read from or stored in m_htDataAdapterUpdate, and dsUpdate is not disposed here.
	 */
	public void Update(String sTableName, DataSet dsUpdate, ProviderAdapter oAdapter, DataViewRowState eRowState) {
		boolean bInternalTrans = false;
		OracleDataAdapter oDA = null;

		// None
		if (eRowState.value__ == DataViewRowState.None.value__)
			return;
		// Unchanged
		else if (eRowState.value__ == DataViewRowState.Unchanged.value__)
			return;

		if ((oAdapter == null) || (dsUpdate == null))
			throw (new ProviderException("Update not allowed"));

		CChrono.Start(CChrono.prefixDB);
		bInternalTrans = false;
		oDA = null;

		try {
			ConvertEmptyStringsToNulls(dsUpdate);

			if (m_oTrans == null) {
				BeginTransaction(true);
				bInternalTrans = true;
			}

			oDA = new OracleDataAdapter();

			getCommands(oDA, oAdapter);
			oDA.add_RowUpdated(new OracleRowUpdatedEventHandler(this,
				MethodInfo.GetMethodInfo(COracleDataProvider.class, "OracleRowUpdated",
					new Class[] { Object.class, OracleRowUpdatedEventArgs.class })));

			SetAdapterConnection(oDA, m_oCn, m_oTrans);

			// CurrentRows
			if (eRowState.value__ == DataViewRowState.CurrentRows.value__) {
				oDA.Update(dsUpdate.get_Tables().get_Item(sTableName));
			} else {
				oDA.Update(dsUpdate.get_Tables().get_Item(sTableName).Select((String) null, (String) null,
					eRowState));
			}

			if (bInternalTrans)
				Commit(true);
		} catch (Exception ex2) {
			exception ex = exception.GetException(ex2);
			Run.run(ex);

			if (bInternalTrans)
				Rollback(true);

			throw (ex);
		} finally {
			if (bInternalTrans) {
				DisposeConnection(m_oCn);
				m_oCn = null;
			}

			// clean
			DisposeDataAdapter(oDA);
			oDA = null;
		}

		CChrono.Stop(CChrono.prefixDB);
	}

	/**
	 * Turns the key of each table with a single decimal primary key that is not yet
	 * auto-increment, and for which fnBA_DB_IdentitySeed returns a seed, into a client-numbered
	 * key. New rows then get temporary keys -1, -2, -3 and so on, which OracleRowUpdated replaces
	 * with the Out_Scope_Identity value returned by the insert.
	 */
	public void SetIdentityColumnsSchema(DataSet ds) {
		DataTable dt = null;
		Object oIdentSeed = null;
		DataColumn dcPk = null;
		Type oldType = null;
		int count = 0;
		IEnumerator tableEnumerator = null;
		IDisposable tableEnumeratorDisposable = null;

		// Queued parameters are discarded first so the scalar queries below do not bind them.
		if (m_alParams != null)
			m_alParams.Clear();

		tableEnumerator = ds.get_Tables().GetEnumerator();

		try {
			while (tableEnumerator.MoveNext_IEnumerator()) {
				dt = (DataTable) tableEnumerator.get_Current_IEnumerator();

				// Skips tables without a single-column key and those whose key is already
				// auto-increment; e.g. a table with a two-column key is left untouched.
				if ((dt.get_PrimaryKey() == null) || (dt.get_PrimaryKey().length != 1)
					|| (dt.get_PrimaryKey()[0].get_AutoIncrement()))
					continue;

				if (!Objectpeer.op_Equals(dt.get_PrimaryKey()[0].get_DataType(),
					Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Decimal"))))
					continue;

				// With ConstantQueryTemplate this runs, for table ORDERS, SELECT
				// fnBA_DB_IdentitySeed('ORDERS') FROM DUAL.
				oIdentSeed =
					this.RunQueryScalar(string.Format(get_DatabaseProperties().get_Item("ConstantQueryTemplate"),
						"fnBA_DB_IdentitySeed('" + dt.get_TableName() + "')"));

				// Without a seed, a table whose upper-cased name is listed in user_tables is
				// skipped, while a name not listed there raises ProviderException.
				if (oIdentSeed == null || Objectpeer.op_Equals(oIdentSeed, DBNull.Value)) {
					count =
						Convert.ToInt32(this
						.RunQueryScalar("select count(*) from user_tables where table_name = upper('"
							+ dt.get_TableName() + "')"));

					if (count != 0)
						continue;

					throw (new ProviderException(string.Format("Unable to found identity seed for table {0}",
						dt.get_TableName())));
				}

				// Substitute ReadOnly and AutoIncrement properties to fill
				// the new row with the identity values returned
				// from the Database
				dcPk = dt.get_PrimaryKey()[0];
				oldType = dcPk.get_DataType();
				dcPk.set_AutoIncrement(true);
				dcPk.set_AutoIncrementSeed(-1L);
				dcPk.set_AutoIncrementStep(-1L);
				dcPk.set_ReadOnly(true);
				Debug.Assert(oldType == dcPk.get_DataType());
			}
		} finally {
			tableEnumeratorDisposable = (IDisposable) ((tableEnumerator instanceof IDisposable) ? tableEnumerator
				: null);
			if (tableEnumeratorDisposable != null)
				tableEnumeratorDisposable.Dispose_IDisposable();
		}
	}

	/**
	 * RowUpdated handler that reloads a just-inserted or just-updated row by rerunning the
	 * adapter's one-parameter select with the row's key, then copies each differing column value
	 * into the DataRow. Rows with errors and deletes are ignored. The temporary command reuses the
	 * select command's connection and transaction, so it sees the uncommitted changes of that
	 * transaction.
	 */
	public void OracleRowUpdated(Object sender, OracleRowUpdatedEventArgs e) {
		OracleParameter oSelParam = null;
		OracleCommand oSelCmd = null;
		OracleCommand oTmpSelCmd = null;
		boolean bSameParam = false;
		boolean bGuidParam = false;
		OracleParameter oTmpSelParam = null;

		if (e.get_Errors() != null)
			return;
		// only Insert (1) and Update (2)
		if ((e.get_StatementType().value__ != StatementType.Insert.value__)
			&& (e.get_StatementType().value__ != StatementType.Update.value__))
			return;

		// get the SelectCommand
		oSelCmd = ((OracleDataAdapter) sender).get_SelectCommand_OracleDataAdapter();

		// create a new one that uses the same connection and transaction
		oTmpSelCmd = new OracleCommand(oSelCmd.get_CommandText(), oSelCmd.get_Connection(), oSelCmd
			.get_Transaction());

		// Verify SelectCommand Param
		Debug.Assert(oSelCmd.get_Parameters().get_Count() == 1);

		// Guid keys are bound as String (16) or StringFixedLength (23) parameters
		bGuidParam =
			(oSelCmd.get_Parameters().get_Item(0).get_DbType().value__ == DbType.String.value__)
			|| (oSelCmd.get_Parameters().get_Item(0).get_DbType().value__ == DbType.StringFixedLength.value__);

		// copy the select param
		if ((!bGuidParam)
			&& (e.get_StatementType().value__ != StatementType.Update.value__)) {
			// For a non-Guid insert the row's own key is reused unless the table has a single
			// auto-increment key column, whose value is only a temporary client number; updates
			// and Guid keys always reuse the row's key.
			bSameParam = (e.get_Row().get_Table().get_PrimaryKey().length != 1)
				|| !(e.get_Row().get_Table().get_PrimaryKey()[0].get_AutoIncrement());
		} else {
			bSameParam = true;
		}

		if (bSameParam) {
			// Uses the same key
			oSelParam = oSelCmd.get_Parameters().get_Item(0);
			oTmpSelCmd.get_Parameters().Add(oSelParam.get_ParameterName(), oSelParam.get_OracleType(),
				oSelParam.get_Size());
			// The key value is read from the row's column named by the select parameter's source
			// column.
			oTmpSelCmd.get_Parameters().get_Item(0).set_Value(e.get_Row().get_Item(oSelParam.get_SourceColumn()));
		} else {
			Debug.Assert(e.get_StatementType().value__ == StatementType.Insert.value__);
			// database identity column: take the value returned by the insert
			oSelParam = oSelCmd.get_Parameters().get_Item(0);
			// The key comes from the insert command's Out_Scope_Identity output parameter, so
			// insert commands for such tables must declare that parameter.
			oTmpSelParam = new OracleParameter(oSelParam.get_ParameterName(), oSelParam.get_OracleType(), oSelParam.get_Size());
			oTmpSelParam.set_Value(e.get_Command_OracleRowUpdatedEventArgs().get_Parameters()
				.get_Item("Out_Scope_Identity").get_Value());
			oTmpSelCmd.get_Parameters().Add(oTmpSelParam);
		}

		// read row data
		OracleDataReader odrReader = oTmpSelCmd.ExecuteReader();
		// The assertion only checks that the select returns no more fields than the DataTable has
		// columns.
		boolean bRes = false;
		if (odrReader.get_HasRows()) {
			// Verify the returned SELECT fields
			bRes = odrReader.get_FieldCount() > e.get_Row().get_Table().get_Columns().get_Count() == false;
		}

		Debug.Assert(bRes);
		odrReader.Read();

		// overwrite the row values that changed
		DataColumn dcTgt = null;
		DataColumnCollection oRowCols = e.get_Row().get_Table().get_Columns();
		// Every returned field must name a column of the table; only differing values are written,
		// so columns that did not change are left alone.
		for (int i = 0, n = odrReader.get_FieldCount(); i < n; i++) {
			dcTgt = oRowCols.get_Item(odrReader.GetName(i));

			if (!Objectpeer.Equals(e.get_Row().get_Item(dcTgt), odrReader.get_Item(i))) {
				if (dcTgt.get_ReadOnly()) {
					// force identity columns editing
					dcTgt.set_ReadOnly(false);
					e.get_Row().set_Item(dcTgt, odrReader.get_Item(i));
					dcTgt.set_ReadOnly(true);
				} else {
					e.get_Row().set_Item(dcTgt, odrReader.get_Item(i));
				}
			}
		}

		odrReader.Close();
	}

	public DataSet RunQueryForUpdate(DataSet oDs, String sTableName, ProviderAdapter oAdapter) {
		return RunQueryForUpdate(oDs, sTableName, oAdapter, false);
	}

	/**
	 * Fills sTableName from oAdapter's select command into m_dsUpdate and registers the adapter
	 * for Update. If an update DataSet is already held, oDs is ignored and the held one is filled
	 * and returned; otherwise oDs becomes m_dsUpdate and is later disposed by a final Update or by
	 * CancelUpdate.
	 */
	public DataSet RunQueryForUpdate(DataSet oDs, String sTableName, ProviderAdapter oAdapter, boolean bFillSchema) {
		OracleConnection oCn = null;
		OracleDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		exception ex = null;
		DataSet dsResp = null;

		oCn = null;
		oDa = null;
		oQueryLog = null;

		if (m_dsUpdate == null)
			m_dsUpdate = oDs;

		if (m_htDataAdapterUpdate == null)
			m_htDataAdapterUpdate = new hashtable();

		CChrono.Start(CChrono.prefixDB);

		try {
			oCn = Connect();

			oDa = new OracleDataAdapter();
			// The converted command is bound to m_oCn, then immediately rebound to this call's
			// connection.
			oDa.set_SelectCommand(ConvertCommandToOracleCommand(oAdapter.get_SelectCommand()));
			oDa.get_SelectCommand_OracleDataAdapter().set_Connection(oCn);

			if (bFillSchema)
				oDa.FillSchema(m_dsUpdate, SchemaType.Mapped, sTableName);

			// The fill commands are given no transaction here, even when one is open.
			SetAdapterConnection(oDa, oCn, (OracleTransaction) null);

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			oDa.Fill(m_dsUpdate, sTableName);

			if (m_bLogActive)
				CDALogUtil.LogResultSet(m_dsUpdate, sTableName, oDa
					.get_SelectCommand_OracleDataAdapter().get_CommandText(), this, oQueryLog);

			if (bFillSchema)
				SetAdditionalSchemaProperties(m_dsUpdate);

			m_htDataAdapterUpdate.set_Item(sTableName, oDa);
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(oDa.get_SelectCommand_OracleDataAdapter().get_CommandText(), this,
					oQueryLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		} finally {
			if ((oDa != null) && (oDa.get_SelectCommand_OracleDataAdapter() != null))
				oDa.get_SelectCommand_OracleDataAdapter().set_Connection((OracleConnection) null);

			if (m_oCn == null)
				DisposeConnection(oCn);

			if (m_alParams != null)
				m_alParams.Clear();
		}

		CChrono.Stop(CChrono.prefixDB);

		dsResp = m_dsUpdate;

		return dsResp;
	}

	/**
	 * Discards the pending update set by disposing every stored adapter, clearing the map and
	 * disposing m_dsUpdate. It requires an open shared connection and throws ProviderException
	 * otherwise, and it neither rolls back nor ends the transaction.
	 */
	public void CancelUpdate() {
		Object Key = null;
		OracleDataAdapter oDA = null;
		IEnumerator keyEnumerator = null;
		IDisposable keyEnumeratorDisposable = null;

		// connection state 0 is Closed
		if ((m_htDataAdapterUpdate == null) || (m_htDataAdapterUpdate.get_Count() == 0)
			|| (m_oCn == null) || (m_oCn.get_State().value__ == ConnectionState.Closed.value__) || (m_dsUpdate == null))
			throw (new ProviderException("Cancel Update not allowed"));

		try {
			keyEnumerator = m_htDataAdapterUpdate.get_Keys().GetEnumerator_IEnumerable();

			try {
				while (keyEnumerator.MoveNext_IEnumerator()) {
					Key = keyEnumerator.get_Current_IEnumerator();
					oDA = (OracleDataAdapter) m_htDataAdapterUpdate.get_Item(Key);
					DisposeDataAdapter(oDA);
					oDA = null;
				}
			} finally {
				keyEnumeratorDisposable = (IDisposable) ((keyEnumerator instanceof IDisposable) ? keyEnumerator
					: null);
				if (keyEnumeratorDisposable != null)
					keyEnumeratorDisposable.Dispose_IDisposable();
			}
		} finally {
			m_htDataAdapterUpdate.Clear();
			m_htDataAdapterUpdate = null;
			m_dsUpdate.Dispose();
			m_dsUpdate = null;
		}
	}

	/**
	 * Returns the value ExecuteScalar gives for sQuery. Parameter binding, error mapping with the
	 * code-1 IntegrityConstraintException and cleanup follow ExecuteQuery, but failures are not
	 * added to the info message list.
	 */
	public Object RunQueryScalar(String sQuery) {
		Object oRetval = null;
		Object Return = null;
		OracleCommand oCmd = null;
		OracleConnection oCn = null;
		CQueryLog oQueryLog = null;
		OracleException oradbEx = null;
		exception ex = null;

		oRetval = null;
		oCmd = new OracleCommand();
		oCn = null;
		oQueryLog = null;

		try {
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);

			if (m_oTrans != null)
				oCmd.set_Transaction(m_oTrans);

			getParameters(oCmd);

			if (m_alParams.get_Count() > 0)
				oCmd.Prepare();

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			oRetval = oCmd.ExecuteScalar();

			if (m_bLogActive)
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);
		} catch (OracleException oradbEx1) {
			oradbEx = oradbEx1;

			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, oradbEx);

			if (oradbEx.get_Code() == 1)
				throw (new IntegrityConstraintException(oradbEx.get_Message(), oradbEx));
			else
				throw (new ProviderException(oradbEx.get_Message(), oradbEx));
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		} finally {
			// clean
			DisposeCommand(oCmd);
			oCmd = null;

			if (m_alParams != null)
				m_alParams.Clear();

			Disconnect(oCn);
			oCn = null;
			CChrono.Stop(CChrono.prefixDB);
		}

		Return = oRetval;

		return Return;
	}

	/**
	 * Runs sQuery through CDAUtil.SaveBlobQueryScalarToFile, which receives the prepared command,
	 * sPath and 819200 (100 × 8192); errors are mapped as in RunQueryScalar.
	 */
	public void RunBlobQueryScalar(String sQuery, String sPath) {
		OracleCommand oCmd = null;
		OracleConnection oCn = null;
		CQueryLog oQueryLog = null;
		OracleException oradbEx = null;
		exception ex = null;

		oCmd = new OracleCommand();
		oCn = null;
		oQueryLog = null;

		try {
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd.set_CommandText(ReplaceQueryParameters(sQuery, m_alParams));
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.Text);
			ConfigureCommand(oCmd);

			if (m_oTrans != null)
				oCmd.set_Transaction(m_oTrans);

			getParameters(oCmd);

			if (m_alParams.get_Count() > 0)
				oCmd.Prepare();

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			CDAUtil.SaveBlobQueryScalarToFile(oCmd, sPath, 100 * 8192);

			if (m_bLogActive)
				CDALogUtil.LogExecuteQuery(sQuery, this, oQueryLog);
		} catch (OracleException oradbEx1) {
			oradbEx = oradbEx1;

			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, oradbEx);

			if (oradbEx.get_Code() == 1)
				throw (new IntegrityConstraintException(oradbEx.get_Message(), oradbEx));
			else
				throw (new ProviderException(oradbEx.get_Message(), oradbEx));
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sQuery, this, oQueryLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		} finally {
			// clean
			DisposeCommand(oCmd);
			oCmd = null;

			if (m_alParams != null)
				m_alParams.Clear();

			Disconnect(oCn);
			oCn = null;

			CChrono.Stop(CChrono.prefixDB);
		}
	}

	/**
	 * Wraps the insert in a PL/SQL block with RETURNING and reads the new key from an output
	 * parameter: for "INSERT INTO T (A) VALUES (?)" and "ID" the text is "BEGIN INSERT INTO T (A)
	 * VALUES (?) RETURNING ID INTO ?; END; ". Parameters for the insert's own placeholders must be
	 * queued before the call, because Out_Scope_Identity is appended last and so binds to the
	 * final '?'.
	 */
	public int RunInsertIdentity(String sQuery, String sIdColumnName) {
		int iResp = 0;
		String sCommand = "";
		int iNewId = 0;

		sCommand = string.Format("BEGIN {0} RETURNING {1} INTO ?; END; ", sQuery, sIdColumnName);

		// output parameter that receives the new id
		AddParameter("Out_Scope_Identity", EDataType.Int, 4, new Int32(0), EParamDirection.Out);
		ExecuteQuery(sCommand, true);

		// Reads the value that getOutputParameters stored under the output parameter's name.
		iNewId = Convert.ToInt32(get_ldOutParams().get_Item("Out_Scope_Identity"));
		iResp = iNewId;

		return iResp;
	}

	/**
	 * With an explicit key the statement runs as is and 0 is returned; otherwise the key produced
	 * by the insert is returned.
	 */
	public int RunInsertIdentity(String sQuery, String sTable, String sIdColumnName, boolean bExplicitKey) {
		int iResp = 0;

		if (bExplicitKey == true) {
			RunQuery(sQuery);
			iResp = 0;
		} else {
			iResp = RunInsertIdentity(sQuery, sIdColumnName);
		}

		return iResp;
	}

	/**
	 * Builds one anonymous PL/SQL block, DECLARE with the variables then BEGIN with the
	 * statements, and executes it with RunQuery. Names and types must be both null or of equal
	 * length, lengths when given must match the names, statements are required, and EXEC flags
	 * when given must match the statements; any mismatch throws ProviderException before SQL is
	 * built.
	 */
	public void RunStatementBlock(String[] asVariablesNames, EDataType[] aeVariablesTypes, int[] aiVariablesLengths,
		String[] asStatements, boolean[] abStatementInExec) {
		String sLength = null;
		String sType = null;
		String sStatement = null;
		system.Text.StringBuilder sbDeclare = null;
		system.Text.StringBuilder sbBody = null;
		int i = 0;
		String sBlock = "";

		if ((asVariablesNames == null) != (aeVariablesTypes == null))
			throw (new ProviderException("Inconsistence between variables names and types."));

		if ((aeVariablesTypes != null) && (asVariablesNames.length != aeVariablesTypes.length))
			throw (new ProviderException("Inconsistence between variables names and types."));

		if ((aiVariablesLengths != null) && (asVariablesNames.length != aiVariablesLengths.length))
			throw (new ProviderException("Inconsistence between variables names and types."));

		if (asStatements == null)
			throw (new ProviderException("Inconsistence between statements and EXEC statements flags."));

		if ((abStatementInExec != null) && (asStatements.length != abStatementInExec.length))
			throw (new ProviderException("Inconsistence between statements and EXEC statements flags."));

		sbDeclare = new system.Text.StringBuilder();
		if (asVariablesNames != null) {
			for (i = 0; i < asVariablesNames.length; i++) {
				// Types for which CDAUtil.TypeHasLength is false get no length; otherwise the
				// length follows in parentheses, e.g. "@name <type>(50); ".
				if (CDAUtil.TypeHasLength(aeVariablesTypes[i]) == false)
					sLength = "";
				else
					sLength = "(" + Int32.ToString(aiVariablesLengths[i]) + ")";

				sType =
					string.Format("{0} {1}{2}; ", asVariablesNames[i],
						CDAUtil.GetDBType(aeVariablesTypes[i]), sLength);

				sbDeclare.Append(sType);
			}
		}

		sbBody = new system.Text.StringBuilder();
		for (i = 0; i < asStatements.length; i++) {
			if (abStatementInExec != null && (abStatementInExec[i])) {
				// Flagged statements run as dynamic SQL with single quotes doubled: x = 'a'
				// becomes EXECUTE IMMEDIATE 'x = ''a''';
				sStatement = "EXECUTE IMMEDIATE '" + string.Replace(asStatements[i], "'", "''") + "'; \n";
			} else {
				sStatement = asStatements[i] + "; \n";
			}

			sbBody.Append(sStatement);
		}

		sBlock =
			string.Format("DECLARE\n{0}\nBEGIN\n{1}\nEND;", sbDeclare.ToString(),
				sbBody.ToString());

		// strip the '@' prefix from the variable names
		if (asVariablesNames != null) {
			for (String sVarName : asVariablesNames) {
				// Every occurrence of each name is replaced, in the declaration and in the
				// statements alike; e.g. "@total" becomes "total" throughout.
				sBlock = string.Replace(sBlock, sVarName, string.Replace(sVarName, "@", ""));
			}
		}
		// RunQuery(String) goes through ExecuteQuery, so queued parameters are bound to any '?'
		// left in the block.
		RunQuery(sBlock);
	}

	/**
	 * Runs the stored procedure sProcName with the queued parameters and fills its result rows
	 * into oDs, or a new DataSet, under sTableName. The procedure name is not passed through
	 * ReplaceQueryParameters, so parameters keep their own names, and output values are not
	 * collected.
	 */
	public DataSet RunProc(String sProcName, String sTableName, DataSet oDs) {
		OracleCommand oCmd = null;
		OracleConnection oCn = null;
		OracleDataAdapter oDa = null;
		CQueryLog oQueryLog = null;
		exception ex = null;
		DataSet dsResp = null;

		oCmd = new OracleCommand();
		oCn = null;
		oDa = new OracleDataAdapter();
		oQueryLog = null;

		if (oDs == null) {
			oDs = new DataSet();
		}

		try {
			CChrono.Start(CChrono.prefixDB);

			oCn = Connect();
			oCmd.set_CommandText(sProcName);
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.StoredProcedure);
			ConfigureCommand(oCmd);

			if (m_oTrans != null)
				oCmd.set_Transaction(m_oTrans);

			getParameters(oCmd);
			oDa.set_SelectCommand(oCmd);
			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			oDa.Fill(oDs, sTableName);

			if (m_bLogActive)
				CDALogUtil.LogResultSet(oDs, sTableName, sProcName, this, oQueryLog);
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sProcName, this, oQueryLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		} finally {
			// clean
			DisposeCommand(oCmd);
			oCmd = null;
			DisposeDataAdapter(oDa);
			oDa = null;
			if (m_alParams != null)
				m_alParams.Clear();
			Disconnect(oCn);
			oCn = null;

			CChrono.Stop(CChrono.prefixDB);
		}

		dsResp = oDs;

		return dsResp;
	}

	public DataSet RunProc(String sProcName, String sTableName) {
		return RunProc(sProcName, sTableName, (DataSet) null);
	}

	/**
	 * Runs the stored procedure without a result set and always copies its output, input-output
	 * and return values into m_ldOutParams.
	 */
	public void RunProc(String sProcName) {
		OracleCommand oCmd = null;
		OracleConnection oCn = null;
		CQueryLog oQueryLog = null;
		exception ex = null;

		oCmd = new OracleCommand();
		oCn = null;
		oQueryLog = null;

		try {
			CChrono.Start(CChrono.prefixDB);
			oCn = Connect();
			oCmd.set_CommandText(sProcName);
			oCmd.set_Connection(oCn);
			oCmd.set_CommandType(CommandType.StoredProcedure);
			ConfigureCommand(oCmd);

			if (m_oTrans != null)
				oCmd.set_Transaction(m_oTrans);

			getParameters(oCmd);

			if (m_alParams.get_Count() > 0)
				oCmd.Prepare();

			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();
			oCmd.ExecuteNonQuery();

			if (m_bLogActive)
				CDALogUtil.LogExecuteQuery(sProcName, this, oQueryLog);

			getOutputParameters(oCmd);
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogError(sProcName, this, oQueryLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		} finally {
			// clean
			DisposeCommand(oCmd);
			oCmd = null;

			if (m_alParams != null)
				m_alParams.Clear();

			Disconnect(oCn);
			oCn = null;

			CChrono.Stop(CChrono.prefixDB);
		}
	}

	/**
	 * The parameter must be a COracleParameter; any other IParameter fails the cast.
	 */
	public void AddParameter(IParameter oParameter) {
		m_alParams.Add(((COracleParameter) oParameter));
	}

	/**
	 * Infers the type from the value: Int16, Int32 and Int64 map to Int with size 0, strings to
	 * VarChar sized to their length, e.g. "abc" gives 3, and any other type to VarChar with size 0
	 * and the value unchanged. A null value is queued as an empty VarChar string.
	 */
	public void AddParameter(String sParameterName, Object oValue) {
		EDataType eDataType = new EDataType();
		int iSize = 0;
		TypeCode oTypeCode = new TypeCode();

		eDataType = (EDataType) EDataType.VarChar.MemberwiseClone();
		iSize = 0;

		if (oValue != null) {
			oTypeCode = (TypeCode) Type.GetTypeCode(GetType(oValue)).MemberwiseClone();

			switch ((int) oTypeCode.value__) {
				case 7: // Int16
				case 9: // Int32
				case 11: // Int64
					eDataType = (EDataType) EDataType.Int.MemberwiseClone();
					break;

				case 18: // String
					eDataType = (EDataType) EDataType.VarChar.MemberwiseClone();
					iSize = string.get_Length((String) oValue);
					break;

				default:
					break;
			}

			m_alParams.Add((new COracleParameter(sParameterName, eDataType, iSize, oValue)));
		} else {
			m_alParams.Add((new COracleParameter(sParameterName, EDataType.VarChar, 0, "")));
		}
	}

	public void AddParameter(String sParameterName, EDataType eDataType, int iSize, Object oValue) {
		m_alParams.Add((new COracleParameter(sParameterName, eDataType, iSize, oValue)));
	}

	/**
	 * When bNullValue is true the parameter carries DBNull.Value and oValue is ignored.
	 */
	public void AddParameter(String sParameterName, EDataType eDataType, int iSize, boolean bNullValue,
		Object oValue) {
		if (bNullValue == false) {
			m_alParams.Add((new COracleParameter(sParameterName, eDataType, iSize, oValue)));
		} else {
			m_alParams.Add((new COracleParameter(sParameterName, eDataType, iSize, DBNull.Value)));
		}
	}

	public void AddParameter(String sParameterName, EDataType eDataType, int iSize, Object oValue,
		EParamDirection eDirection) {
		m_alParams.Add((new COracleParameter(sParameterName, eDataType, iSize, oValue, eDirection)));
	}

	public void AddParameter_U34(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale,
		Object oValue, EParamDirection eDirection) {
		m_alParams
			.Add((new COracleParameter(sParameterName, eDataType, iSize, iPrecision, iScale, oValue, eDirection)));
	}

	public void ClearParameters() {
		m_alParams.Clear();
	}

	public IParameter CreateParameterObject(String sParameterName, EDataType eDataType, int iSize, Object oValue) {
		return (IParameter) (new COracleParameter(sParameterName, eDataType, iSize, oValue));
	}

	public IParameter CreateParameterObject_U34(String sParameterName, EDataType eDataType, int iSize,
		byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection) {
		return (IParameter) (new COracleParameter(sParameterName, eDataType, iSize, iPrecision, iScale, oValue,
				eDirection));
	}

	/**
	 * Builds an input parameter without a value that takes its value from sSourceColumn of each
	 * row, from the current version when bUseCurrentSourceColumnValue is true and from the
	 * original version otherwise.
	 */
	public IParameter CreateParameterObject_U34(String sParameterName, EDataType eDataType, int iSize,
		byte iPrecision, byte iScale, String sSourceColumn, boolean bUseCurrentSourceColumnValue) {
		return (IParameter) (new COracleParameter(sParameterName, eDataType, iSize, iPrecision, iScale, (Object) null,
				EParamDirection.In, sSourceColumn, bUseCurrentSourceColumnValue));
	}

	/**
	 * Converts the queued parameters in list order, the same order in which ReplaceQueryParameters
	 * assigned them to placeholders.
	 */
	public void getParameters(OracleCommand oCmd) {
		IEnumerator oEnumerator = null;

		oEnumerator = m_alParams.GetEnumerator();

		while (oEnumerator.MoveNext_IEnumerator()) {
			oCmd.get_Parameters().Add((ConvertParameterToOracleParameter(((COracleParameter) oEnumerator.get_Current_IEnumerator()))));
		}
	}

	public void getOutputParameters(OracleCommand oCmd) {
		int i = 0;

		// Recreated here because Dispose may have set it to null.
		if (m_ldOutParams == null)
			m_ldOutParams = new ListDictionary();

		m_ldOutParams.Clear();

		for (i = 0; i < oCmd.get_Parameters().get_Count(); i++) {
			// Output (2), InputOutput (3) and ReturnValue (6)
			if ((oCmd.get_Parameters().get_Item(i).get_Direction().value__ == ParameterDirection.Output.value__)
				|| (oCmd.get_Parameters().get_Item(i).get_Direction().value__ == ParameterDirection.InputOutput.value__)
				|| (oCmd.get_Parameters().get_Item(i).get_Direction().value__ == ParameterDirection.ReturnValue.value__)) {
				m_ldOutParams.Add(oCmd.get_Parameters().get_Item(i).get_ParameterName(), oCmd.get_Parameters()
					.get_Item(i).get_Value());
			}
		}
	}

	/**
	 * Copies name, type, size, direction, precision, scale and source column into a new
	 * OracleParameter. For VarChar and NVarChar an empty string is replaced by the single-space
	 * m_sDbEmptyString while null and DBNull pass through; Guid values are sent as their string
	 * form; all other values are set unchanged.
	 */
	public OracleParameter ConvertParameterToOracleParameter(COracleParameter oP) {
		Object oValueAux = null;
		Object oValue = null;
		int iVersion = 0;
		OracleParameter oOracleParameter = null;

		oOracleParameter = new OracleParameter(oP.get_ParameterName(), oP.get_DataType(), oP.get_Size());

		// VarChar (22) and NVarChar (14) store empty strings as the db empty string
		if ((oP.get_DataType().value__ == OracleType.VarChar.value__) || (oP.get_DataType().value__ == OracleType.NVarChar.value__)) {
			if ((oP.get_Value() != null) && (Objectpeer.op_Equals(oP.get_Value(), DBNull.Value) == false)) {
				if (string.get_Length(Convert.ToString(oP.get_Value())) != 0)
					oValueAux = oP.get_Value();
				else
					oValueAux = m_sDbEmptyString;
			} else {
				oValueAux = oP.get_Value();
			}

			oOracleParameter.set_Value(oValueAux);
		} else {
			if (oP.get_Type().value__ != EDataType.Guid.value__) {
				oValue = oP.get_Value();
			} else {
				oValue = Convert.ToString(oP.get_Value());
			}

			oOracleParameter.set_Value(oValue);
		}

		// Direction is carried over by numeric value, so EParamDirection and ParameterDirection
		// must keep matching numbers.
		oOracleParameter.set_Direction(new ParameterDirection(oP.get_Direction().value__));
		oOracleParameter.set_Precision_U0(oP.get_Precision());
		oOracleParameter.set_Scale_U0(oP.get_Scale());
		oOracleParameter.set_SourceColumn(oP.get_SourceColumn());

		// source version of the parameter
		if (oP.get_UseCurrentSourceColumnValue() == false) {
			// Original
			iVersion = 256;
		} else {
			// Current
			iVersion = 512;
		}

		oOracleParameter
			.set_SourceVersion(new DataRowVersion(iVersion));
		return oOracleParameter;
	}

	/**
	 * Installs only the commands oAdapter defines; a command it leaves null keeps whatever the
	 * adapter already had.
	 */
	public void getCommands(OracleDataAdapter oDA, ProviderAdapter oAdapter) {
		// set up the adapter commands
		if (oAdapter.get_SelectCommand() != null) {
			oDA.set_SelectCommand(ConvertCommandToOracleCommand(oAdapter.get_SelectCommand()));
		}

		if (oAdapter.get_UpdateCommand() != null) {
			oDA.set_UpdateCommand(ConvertCommandToOracleCommand(oAdapter.get_UpdateCommand()));
		}

		if (oAdapter.get_InsertCommand() != null) {
			oDA.set_InsertCommand(ConvertCommandToOracleCommand(oAdapter.get_InsertCommand()));
		}

		if (oAdapter.get_DeleteCommand() != null) {
			oDA.set_DeleteCommand(ConvertCommandToOracleCommand(oAdapter.get_DeleteCommand()));
		}
	}

	/**
	 * Builds a text OracleCommand on the shared connection and transaction, which are null when
	 * none is open. The text is rewritten against a new list of the provider command's own
	 * parameter objects, renaming them, and only then are they converted, so the bind names match
	 * the rewritten text.
	 */
	public OracleCommand ConvertCommandToOracleCommand(ProviderCommand oProviderCommand) {
		OracleCommand oCmd = null;
		OracleCommand Return = null;
		IParameter oParam = null;
		IEnumerator paramEnumerator = null;
		IDisposable paramEnumeratorDisposable = null;

		oCmd = new OracleCommand();
		oCmd.set_CommandType(CommandType.Text);
		oCmd.set_CommandText(ReplaceQueryParameters(oProviderCommand.get_CommandText(),
			new arrayList(oProviderCommand.get_Parameters().ToArray(
				Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.DA.IParameter"))))));
		oCmd.set_Connection(this.m_oCn);

		if (m_oTrans != null)
			oCmd.set_Transaction(m_oTrans);

		paramEnumerator = oProviderCommand.get_Parameters().GetEnumerator();
		try {
			while (paramEnumerator.MoveNext_IEnumerator()) {
				oParam = (IParameter) paramEnumerator.get_Current_IEnumerator();
				oCmd
					.get_Parameters()
					.Add(
						(ConvertParameterToOracleParameter(((COracleParameter) oParam))));
			}
		} finally {
			paramEnumeratorDisposable = (IDisposable) ((paramEnumerator instanceof IDisposable) ? paramEnumerator
				: null);
			if (paramEnumeratorDisposable != null)
				paramEnumeratorDisposable.Dispose_IDisposable();
		}

		Return = oCmd;

		return Return;
	}

	/**
	 * Reads the view into a table named FKeys; any failure, whatever its cause, is reported as the
	 * view not existing, with the original message appended.
	 */
	public DataTable GetForeignKeysSchema() {
		DataTable dtResp = null;
		String sTable = "";
		String sQuery = "";
		exception ex = null;

		try {
			sTable = "FKeys";
			sQuery = "SELECT * FROM vwBA_Sync_AllFKeys";

			dtResp = this.RunQuery(sQuery, sTable).get_Tables().get_Item(sTable);
		} catch (Exception ex2) {
			ex = exception.GetException(ex2);
			throw (new exception("View vwBA_Sync_AllFKeys doesn't exists. " + ex.get_Message(), ex));
		}

		return dtResp;
	}

	/**
	 * Same pattern as GetForeignKeysSchema, reading column metadata into a table named Columns.
	 */
	public DataTable GetColumnsSchema() {
		DataTable dtResp = null;
		String sTable = "";
		String sQuery = "";
		exception ex = null;

		try {
			sTable = "Columns";
			sQuery = "SELECT * FROM vwBA_Sync_AllColumns";

			dtResp = this.RunQuery(sQuery, sTable).get_Tables().get_Item(sTable);
		} catch (Exception ex2) {
			ex = exception.GetException(ex2);
			throw (new exception("View vwBA_Sync_AllColumns doesn't exists. " + ex.get_Message(), ex));
		}

		return dtResp;
	}

	/**
	 * Same pattern as GetForeignKeysSchema, reading primary-key metadata into a table named PKeys.
	 */
	public DataTable GetPrimaryKeysSchema() {
		DataTable dtResp = null;
		String sTable = "";
		String sQuery = "";
		exception ex = null;

		try {
			sTable = "PKeys";
			sQuery = "SELECT * FROM vwBA_Sync_AllPKeys";

			dtResp = this.RunQuery(sQuery, sTable).get_Tables().get_Item(sTable);
		} catch (Exception ex2) {
			ex = exception.GetException(ex2);
			throw (new exception("View vwBA_Sync_AllPKeys doesn't exists. " + ex.get_Message(), ex));
		}

		return dtResp;
	}

	/**
	 * Returns the shared connection when one exists, otherwise a newly opened one that the caller
	 * must hand to Disconnect. On a new connection it also fills the static user name from the
	 * connection metadata if unset, attaches the info-message handler when message info is
	 * enabled, and creates the transaction log when logging is on.
	 */
	public OracleConnection Connect() {
		OracleConnection oCn = null;

		if (m_oCn != null) {
			return m_oCn;
		}

		oCn = new OracleConnection();
		oCn.Open();

		if (m_sUsername == null) {
			try {
				m_sUsername = oCn.dbConn.getMetaData().getUserName();
			} catch (SQLException sqle) {
				// A metadata failure is printed and ignored; the opened connection is still
				// returned.
				sqle.printStackTrace();
			}
		}

		if (m_alParams == null)
			m_alParams = new arrayList();

		if (m_bEnabledMessageInfo == true) {
			oCn.add_InfoMessage(new OracleInfoMessageEventHandler(this,
				MethodInfo.GetMethodInfo(COracleDataProvider.class, "oCn_InfoMessage",
					new Class[] { Object.class, OracleInfoMessageEventArgs.class })));
		}

		if ((m_bLogActive) && (m_oTransactionQueriesLog == null)) {
			m_oTransactionQueriesLog = new CTransactionLog();
		}

		return oCn;
	}

	/**
	 * Leaves everything open while a shared connection exists, so a connection obtained from
	 * Connect during a transaction stays usable for the next command; otherwise closes and
	 * disposes oCn. A null argument is ignored.
	 */
	public void Disconnect(OracleConnection oCn) {
		if (m_oCn != null)
			return;
		if (oCn == null)
			return;

		// connection state 0 is Closed
		if ((oCn != null) && (oCn.get_State().value__ != ConnectionState.Closed.value__))
			oCn.Close();

		oCn.Dispose();
		oCn = null;
	}

	public void BeginTransaction() {
		this.BeginTransaction(false);
	}

	/**
	 * Opens the shared connection and a ReadCommitted transaction under a lock on this instance. A
	 * call while a transaction is already open returns at once, so nested begins share the outer
	 * transaction. Only a non-private transaction registers this provider with CDataServiceFactory
	 * under its connection string; the internal transactions of the Update and BLOB methods pass
	 * true.
	 */
	public void BeginTransaction(boolean bIsPrivateTransaction) {
		exception ex = null;
		CQueryLog oQueryLog = null;

		oQueryLog = null;

		try {
			oQueryLog = (!m_bLogActive) ? null : new CQueryLog();

			Monitor.Enter(this);
			try {
				if (m_oTrans != null) {
					return;
				} else {
					CChrono.Start(CChrono.prefixDB);
					// m_oCn is null at this point, so Connect opens a new connection; storing it
					// makes every later Connect return it.
					m_oCn = Connect();

					m_oTrans = m_oCn.BeginTransaction(IsolationLevel.ReadCommitted);

					if (!bIsPrivateTransaction) {
						// Register the data provider in the Vision.Data
						// infrastructure
						CDataServiceFactory.getDatabaseFactory()
							.RegisterDataProvider((IDataProvider) this, get_ConnectionString());
					}
				}

				CChrono.Stop(CChrono.prefixDB);
			} finally {
				Monitor.Exit(this);
			}

			if (m_bLogActive)
				CDALogUtil.LogBeginTransaction(this, oQueryLog);
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogBeginTransactionError(this, oQueryLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		}
	}

	public void Commit() {
		this.Commit(false);
	}

	/**
	 * Commits, then closes and disposes both the transaction and the shared connection, leaving
	 * m_oTrans and m_oCn null. A null connection throws; a closed one is disposed and unregistered
	 * before throwing. Every failure is wrapped in ProviderException.
	 */
	public void Commit(boolean bIsPrivateTransaction) {
		exception ex = null;
		CQueryLog oQueryLog = null;
		CTransactionLog oTransactionLog = null;

		oQueryLog = null;
		oTransactionLog = null;

		try {
			if (m_bLogActive) {
				oQueryLog = new CQueryLog();
				oTransactionLog = get_TransactionQueriesLog();
			}

			Monitor.Enter(this);
			try {
				if (m_oCn == null) {
					throw (new ProviderException("Commit not Allowed - Connection is null"));
				} else if (m_oCn.get_State().value__ == ConnectionState.Closed.value__) {
					// connection is closed
					m_oCn.Dispose();
					m_oCn = null;

					CDataServiceFactory.getDatabaseFactory().UnRegisterDataProvider(this.get_ConnectionString());

					throw (new ProviderException("Commit not Allowed - Connection is closed"));
				}

				CChrono.Start(CChrono.prefixDB);

				m_oTrans.Commit();
				m_oCn.Close();

				m_oTrans.Dispose();
				m_oTrans = null;

				m_oCn.Dispose();
				m_oCn = null;

				// bIsPrivateTransaction must match the value passed to BeginTransaction so that
				// registration and unregistration pair up.
				if (!bIsPrivateTransaction) {
					// Unregister the data provider in the Vision.Data
					// infrastructure
					CDataServiceFactory.getDatabaseFactory().UnRegisterDataProvider(this.get_ConnectionString());
				}

				CChrono.Stop(CChrono.prefixDB);
			} finally {
				Monitor.Exit(this);
			}

			if (m_bLogActive) {
				CDALogUtil.LogCommit(oQueryLog, oTransactionLog);
			}
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogCommitError(oQueryLog, oTransactionLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		}
	}

	public void Rollback() {
		this.Rollback(false);
	}

	/**
	 * Rolls back only while the connection is still open; whenever the connection is not null the
	 * transaction and connection are then disposed and the fields cleared, so a provider whose
	 * connection was closed still returns to the no-transaction state.
	 */
	public void Rollback(boolean bIsPrivateTransaction) {
		exception ex = null;
		CQueryLog oQueryLog = null;
		CTransactionLog oTransactionLog = null;

		oQueryLog = null;
		oTransactionLog = null;

		try {
			if (m_bLogActive) {
				oQueryLog = new CQueryLog();
				oTransactionLog = get_TransactionQueriesLog();
			}

			Monitor.Enter(this);
			try {
				if (m_oCn == null) {
					throw (new ProviderException("Rollback not Allowed - Connection is null"));
				} else if (m_oCn.get_State().value__ != ConnectionState.Closed.value__) {
					// connection is not closed

					CChrono.Start(CChrono.prefixDB);

					m_oTrans.Rollback();
					m_oCn.Close();

					CChrono.Stop(CChrono.prefixDB);
				}

				if (m_oTrans != null) {
					m_oTrans.Dispose();
					m_oTrans = null;
				}

				m_oCn.Dispose();
				m_oCn = null;

				if (!bIsPrivateTransaction) {
					// Unregister the data provider in the Vision.Data
					// infrastructure
					CDataServiceFactory.getDatabaseFactory().UnRegisterDataProvider(this.get_ConnectionString());
				}
			} finally {
				Monitor.Exit(this);
			}

			if (m_bLogActive) {
				CDALogUtil.LogRollback(oQueryLog, oTransactionLog);
			}
		} catch (Exception ex1) {
			ex = exception.GetException(ex1);
			if ((m_bLogActive) && (oQueryLog != null))
				CDALogUtil.LogRollbackError(oQueryLog, oTransactionLog, ex);

			throw (new ProviderException(ex.get_Message(), ex));
		}
	}

	public void LoadDbPropsFromConnString() {
		// Nothing is read from the connection string in this provider.
	}

	/**
	 * Applies the table version below to each table of ds.
	 */
	public static void ConvertEmptyStringsToNulls(DataSet ds) {
		DataTable dt = null;
		IEnumerator tableEnumerator = null;
		IDisposable tableEnumeratorDisposable = null;

		tableEnumerator = ds.get_Tables().GetEnumerator();

		try {
			while (tableEnumerator.MoveNext_IEnumerator()) {
				dt = (DataTable) tableEnumerator.get_Current_IEnumerator();
				ConvertEmptyStringsToNulls(dt);
			}
		} finally {
			tableEnumeratorDisposable = (IDisposable) ((tableEnumerator instanceof IDisposable) ? tableEnumerator
				: null);
			if (tableEnumeratorDisposable != null)
				tableEnumeratorDisposable.Dispose_IDisposable();
		}
	}

	/**
	 * Writes a single space into every empty string cell of Added or Modified rows; Unchanged and
	 * Deleted rows are untouched. E.g. a new row with Name "" is saved with Name " ". Tables
	 * without string columns return early.
	 */
	public static void ConvertEmptyStringsToNulls(DataTable dt) {
		arrayList aldcStrCols = null;
		DataColumn dc = null;
		DataColumn strColumn = null;
		DataRow dr = null;
		IEnumerator columnEnumerator = null;
		IEnumerator rowEnumerator = null;
		IEnumerator strColumnEnumerator = null;
		IDisposable columnEnumeratorDisposable = null;
		IDisposable strColumnEnumeratorDisposable = null;
		IDisposable rowEnumeratorDisposable = null;

		aldcStrCols = new arrayList();

		columnEnumerator = dt.get_Columns().GetEnumerator();

		try {
			while (columnEnumerator.MoveNext_IEnumerator()) {
				dc = (DataColumn) columnEnumerator.get_Current_IEnumerator();

				// String columns are collected once so the row loop checks only those.
				if (!dc.get_DataType()
					.Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")))) {
					continue;
				}

				// Is a string column
				aldcStrCols.Add(dc);
			}
		} finally {
			columnEnumeratorDisposable = (IDisposable) ((columnEnumerator instanceof IDisposable) ? columnEnumerator
				: null);
			if (columnEnumeratorDisposable != null)
				columnEnumeratorDisposable.Dispose_IDisposable();
		}

		if (aldcStrCols.get_Count() <= 0)
			return;

		rowEnumerator = dt.get_Rows().GetEnumerator();
		try {
			while (rowEnumerator.MoveNext_IEnumerator()) {
				dr = (DataRow) rowEnumerator.get_Current_IEnumerator();

				// Added (4) or Modified (16)
				if ((dr.get_RowState().value__ == DataRowState.Added.value__)
					|| (dr.get_RowState().value__ == DataRowState.Modified.value__)) {
					strColumnEnumerator = aldcStrCols.GetEnumerator();

					try {
						while (strColumnEnumerator.MoveNext_IEnumerator()) {
							strColumn = (DataColumn) strColumnEnumerator.get_Current_IEnumerator();

							if (((dr.get_Item(strColumn) != null)
								&& (Objectpeer.op_Equals(dr.get_Item(strColumn), DBNull.Value) == false))
								&& (string.get_Length(((String) dr.get_Item(strColumn))) == 0)) {
								dr.set_Item(strColumn, " ");
							}
						}
					} finally {
						strColumnEnumeratorDisposable = (IDisposable) ((strColumnEnumerator instanceof IDisposable) ? strColumnEnumerator
							: null);
						if (strColumnEnumeratorDisposable != null)
							strColumnEnumeratorDisposable.Dispose_IDisposable();
					}
				}
			}
		} finally {
			rowEnumeratorDisposable = (IDisposable) ((rowEnumerator instanceof IDisposable) ? rowEnumerator
				: null);
			if (rowEnumeratorDisposable != null)
				rowEnumeratorDisposable.Dispose_IDisposable();
		}
	}

	/**
	 * Rewrites placeholders outside single-quoted literals: each '?' becomes ':' plus the next
	 * parameter's name, made unique and at most 30 characters by getValidParamName, and each '@'
	 * becomes ':' with the following name kept. With parameters a and b, "select * from t where x
	 * = ? and y = 'p?' and z = ?" becomes "select * from t where x = :a and y = 'p?' and z = :b".
	 * With no parameters the query is returned unchanged.
	 */
	public static String ReplaceQueryParameters(String sQuery, arrayList alParams) {
		String sResp = "";
		String sParamToken = "";
		String sValidParamName = "";
		char cInter = 0;
		char cQuote = 0;
		char cAt = 0;
		char cColon = 0;
		boolean bInQuote = false;
		system.Text.StringBuilder sbResp = null;
		int i = 0;
		int n = 0;
		int nNumParam = 0;
		int nLastStrIndex = 0;

		if ((alParams == null) || (alParams.get_Count() <= 0)) {
			sResp = sQuery;
		} else {
			cInter = '?';
			cQuote = '\'';
			cAt = '@';
			cColon = ':';
			sParamToken = ":";
			bInQuote = false;
			sbResp = new system.Text.StringBuilder();

			for (i = 0, n = sQuery.length(), nNumParam = 0, nLastStrIndex = 0; i < n; i++) {
				if (bInQuote) {
					if (sQuery.charAt(i) == cQuote) {
						// Two quotes in a row inside a literal are an escaped quote, so the
						// literal continues; e.g. in 'it''s ?' the '?' is kept.
						if (((i + 1) < n) && (sQuery.charAt((i + 1)) == cQuote)) {
							i++; // ignore next quote char
						} else
							bInQuote = false;
					}
				} else {
					if (sQuery.charAt(i) == cInter) {
						// More '?' markers than queued parameters throws ProviderException naming
						// the zero-based position; e.g. a third '?' with two parameters reports
						// Parameter 2.
						if (nNumParam >= alParams.get_Count())
							throw (new ProviderException(string.Format(
								"Parameter {0} doesn't exists in command: '{1}'", new Int32(nNumParam), sQuery)));

						// The unique name is written back into the parameter object, so
						// getParameters and ConvertCommandToOracleCommand bind under the same name
						// that appears in the text.
						sValidParamName =
							getValidParamName(((COracleParameter) alParams.get_Item(nNumParam)).get_ParameterName(),
								alParams, nNumParam);
						((COracleParameter) alParams.get_Item(nNumParam)).set_ParameterName(sValidParamName);
						sbResp.Append(string.Substring(sQuery, nLastStrIndex, i - nLastStrIndex));
						sbResp.Append((sParamToken + sValidParamName));

						nLastStrIndex = i + 1;
						nNumParam++;
					} else if (sQuery.charAt(i) == cAt) {
						sbResp.Append(string.Substring(sQuery, nLastStrIndex, i - nLastStrIndex));

						sbResp.Append(cColon);

						nLastStrIndex = i + 1;
						// An '@' advances the position too; e.g. in "a = @x and b = ?" with
						// parameters x and y, the '?' takes y.
						nNumParam++;
					} else if (sQuery.charAt(i) == cQuote) {
						bInQuote = true;
					}
				}
			}

			// Appends the text after the last marker.
			sbResp.Append(string.Substring(sQuery, nLastStrIndex, n - nLastStrIndex));
			sResp = sbResp.ToString();
		}

		return sResp;
	}

	/**
	 * Truncates to m_iMaxDbIdLength (30) characters and, while the result equals the name of a
	 * parameter before iMaxParamIndex, tries suffixes 1, 2 and so on, shortening the base so name
	 * plus suffix stays within 30. E.g. a second parameter named id becomes id1, and a
	 * 35-character name whose first two candidates are taken ends as its first 29 characters plus
	 * 2.
	 */
	public static String getValidParamName(String sParamName, arrayList alParams, int iMaxParamIndex) {
		String sResp = "";
		String sSuffix = "";
		int iSuffix = 0;

		sResp =
			m_iMaxDbIdLength >= string.get_Length(sParamName) ? sParamName : sParamName.substring(
				0, m_iMaxDbIdLength);
		iSuffix = 1;

		// check if it's unique in the collection
		while (IndexOfParam(sResp, alParams, iMaxParamIndex) != -1) {
			sSuffix = Int32.ToString(iSuffix);
			sResp =
				(m_iMaxDbIdLength - string.get_Length(sSuffix)) >= string.get_Length(sParamName) ? sParamName
					: sParamName.substring(0, m_iMaxDbIdLength - string.get_Length(sSuffix));
			sResp += sSuffix;
			iSuffix++;
		}

		return sResp;
	}

	/**
	 * Returns the index of the first parameter before iMaxParamIndex whose name equals sParamName
	 * exactly, case included, or -1; shrinking n to the match ends the loop.
	 */
	public static int IndexOfParam(String sParamName, arrayList alParams, int iMaxParamIndex) {
		int iResp = 0;
		int i = 0;
		int n = 0;

		i = 0;
		n = iMaxParamIndex;

		while (i < n) {
			if (string.op_Equality_Boolean(((COracleParameter) alParams.get_Item(i)).get_ParameterName(), sParamName))
				n = i;

			i++;
		}

		iResp = (n != iMaxParamIndex) ? n : -1;

		return iResp;
	}

	/**
	 * Built once: the list gets one null slot for each value from 0 to the value of the last
	 * EDataType returned by Enum.GetValues, then the Oracle name is set at each listed type's
	 * value. Slots left null make GetDBType throw. Several types share a name, e.g. DateTime and
	 * SmallDateTime are both DATE, so GetProviderType maps a shared name back to whichever has the
	 * lower value.
	 */
	public static arrayList get_DataTypesNames() {
		array aTypes = null;
		arrayList Return = null;

		if (m_alDataTypesNames == null) {
			aTypes = system.Enum.GetValues(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")));
			m_alDataTypesNames =
				new arrayList(new array(new Object[Convert.ToInt32(array.GetValue(aTypes,
					array.get_Length(aTypes) - 1)) + 1]));

			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Char), "CHAR");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.VarChar), "VARCHAR2");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Text), "CLOB");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.TinyInt), "NUMBER(3)");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.SmallInt), "NUMBER(6)");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Int), "NUMBER(10)");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.BigInt), "NUMBER(19)");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Decimal), "NUMBER(18,4)");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Numeric), "NUMBER(17,4)");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Float), "FLOAT");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Real), "REAL");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.DateTime), "DATE");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.SmallDateTime), "DATE");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Boolean), "NUMBER(1)");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Money), "NUMBER(19,4)");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Binary), "RAW");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.VarBinary), "RAW");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Image), "BLOB");
			m_alDataTypesNames.set_Item(Convert.ToInt32(EDataType.Guid), "CHAR(36)");
		}

		Return = m_alDataTypesNames;

		return Return;
	}

	/**
	 * Looks the name up by the enum's numeric value; e.g. Int gives NUMBER(10) and Guid gives
	 * CHAR(36). Types without an entry throw ProviderException.
	 */
	public String GetDBType(EDataType eType) {
		String sTypeDesc = "";

		sTypeDesc = (String) get_DataTypesNames().get_Item(Convert.ToInt32(new EDataType(eType.value__)));

		if (sTypeDesc == null)
			throw (new ProviderException("DataProvider - Unknown data type."));

		return sTypeDesc;
	}

	/**
	 * Normalizes the database type with GetDataTypeName and returns the EDataType whose value is
	 * that name's index in get_DataTypesNames; e.g. NUMBER with precision 10 and scale 0 gives
	 * NUMBER(10), hence Int. A name not in the list, such as NUMBER(12), gives index -1, which is
	 * then passed to CDAUtil.ObjectToEnum.
	 */
	public EDataType GetProviderType(String sDbType, Object iCharMaxLength, Object iNumPrecision, Object iNumScale) {
		int iPos = 0;
		Object oResp = null;
		EDataType Return = new EDataType();

		iPos =
			get_DataTypesNames().IndexOf(
				GetDataTypeName(string.ToUpper(sDbType), iCharMaxLength, iNumPrecision, iNumScale));

		oResp =
			CDAUtil.ObjectToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")),
				(new Int32(iPos)));

		if (oResp != null) {
			Return = (EDataType) ((EDataType) SysInfo.unbox("Vision.Defs.EDataType", oResp)).MemberwiseClone();
		} else {
			throw (new ProviderException("DataProvider - Unknown data type."));
		}

		return Return;
	}

	/**
	 * NUMBER without a scale becomes FLOAT; scale 0 gives NUMBER(p), e.g. NUMBER(10), or
	 * NUMBER(36) without a precision; other scales give NUMBER(p,s), e.g. NUMBER(18,4). CHAR of
	 * length 36 becomes CHAR(36) and other CHARs stay CHAR; FLOAT with precision 63 becomes REAL.
	 * sDbType must already be upper case, and null or DBNull counts as missing.
	 */
	public static String GetDataTypeName(String sDbType, Object oCharMaxLength, Object oNumPrecision,
		Object oNumScale) {
		String sResp = "";
		int iNumPrecision = 0;
		int iNumScale = 0;
		int iCharMaxLength = 0;
		int iFloatPrecision = 0;

		if (string.op_Equality_Boolean(sDbType, "NUMBER")) {
			iNumPrecision = ((oNumPrecision != null && (!Objectpeer.op_Equals(oNumPrecision, DBNull.Value)))
				? Convert.ToInt32(oNumPrecision) : -1);
			iNumScale = ((oNumScale != null && (!Objectpeer.op_Equals(oNumScale, DBNull.Value)))
				? Convert.ToInt32(oNumScale) : -1);

			if (iNumScale == -1) {
				// no scale: floating point number
				sResp = "FLOAT";
			} else if (iNumScale == 0) {
				// The data type can only contain integer data.
				sResp =
					"NUMBER("
						+ ((iNumPrecision != -1) ? Int32.ToString(iNumPrecision) : "36") + ")";
			} else {
				// The data type can contain values with a fractional component.
				sResp =
					"NUMBER("
						+ ((iNumPrecision != -1) ? Int32.ToString(iNumPrecision) : "36") + ","
						+ Int32.ToString(iNumScale) + ")";
			}
		} else if (string.op_Equality_Boolean(sDbType, "CHAR")) {
			iCharMaxLength = ((oCharMaxLength != null && (!Objectpeer.op_Equals(oCharMaxLength, DBNull.Value)))
				? Convert.ToInt32(oCharMaxLength) : -1);
			sResp = (iCharMaxLength != 36) ? sDbType : "CHAR(36)";
		} else if (string.op_Equality_Boolean(sDbType, "FLOAT")) {
			iFloatPrecision = ((oNumPrecision != null && (!Objectpeer.op_Equals(oNumPrecision, DBNull.Value)))
				? Convert.ToInt32(oNumPrecision) : -1);
			sResp = (iFloatPrecision != 63) ? sDbType : "REAL";
		} else {
			sResp = sDbType;
		}

		return sResp;
	}

	/**
	 * Renders a value as an Oracle literal chosen by its runtime type name. Strings and chars are
	 * quoted with inner quotes doubled, e.g. O'Brien gives 'O''Brien', and an empty string gives a
	 * quoted single space; dates become TO_DATE with invariant yyyy-MM-dd HH:mm:ss text; booleans
	 * give 1 or 0; the listed numeric types give their ToString text; null and DBNull give NULL;
	 * any other type throws.
	 */
	public String GetQuotedValue(Object oValue) {
		String sAux = "";
		String Return = "";
		String sTypeName = null;
		DateTime oDate = new DateTime();

		if ((oValue != null)
			&& (Objectpeer.op_Equals(oValue, DBNull.Value) == false)) {
			// The switch compares names such as String or Int32 after the "System." prefix is
			// removed, so a type not listed, e.g. Guid, falls to the default and throws.
			sTypeName = string.Replace(Objectpeer.GetType(oValue).ToString(), "System.", "");

			switch (sTypeName) {
				case "Char":
				case "String":
					if (string.get_Length(Convert.ToString(oValue)) != 0)
						sAux = string.Replace(ToString(oValue), "'", "''");
					else
						sAux = m_sDbEmptyString;
					Return = "'" + sAux + "'";
					break;

				case "DateTime":
					oDate = (DateTime) ((DateTime) SysInfo.unbox("System.DateTime", oValue)).MemberwiseClone();

					Return =
						"TO_DATE('"
							+ oDate.ToString("yyyy-MM-dd HH:mm:ss",
								DateTimeFormatInfo.get_InvariantInfo()) + "','YYYY-MM-DD HH24:MI:SS')";

					break;

				case "Boolean":
					Return = (!BOolean.Parse(ToString(oValue))) ? "0" : "1";
					break;

				case "Byte":
				case "Int16":
				case "Int32":
				case "Int64":
				case "Float":
				case "Double":
				case "Decimal":
					Return = ToString(oValue);
					break;

				case "DBNull":
				case "Empty":
					Return = "NULL";
					break;

				default:
					throw (new exception("CVisionDA - Data type not supported, use only primite types."));

			}
		} else {
			Return = "NULL";
		}

		return Return;
	}

	/**
	 * Follows GetQuotedValue except that an empty string and DateTime.MinValue become NULL and
	 * numbers go through a range test. E.g. "" gives NULL, -1 gives NULL, -0.5 gives NULL, -2
	 * gives -2 and 7 gives 7.
	 */
	public String GetInsertValue(Object oValue) {
		String sValue = "";
		String Return = "";
		String sTypeName = null;
		DateTime oDate = new DateTime();
		double dDouble = 0;

		if ((oValue != null)
			&& (Objectpeer.op_Equals(oValue, DBNull.Value) == false)) {
			sValue = Objectpeer.ToString(oValue);
			sTypeName = string.Replace(Objectpeer.GetType(oValue).ToString(), "System.", "");

			switch (sTypeName) {
				case "Char":
				case "String":
					if (string.get_Length(sValue) <= 0) {
						sValue = "NULL";
					} else {
						sValue = "'" + string.Replace(sValue, "'", "''") + "'";
					}

					Return = sValue;
					break;

				case "DateTime":
					oDate = (DateTime) ((DateTime) SysInfo.unbox("System.DateTime", oValue)).MemberwiseClone();
					if (!DateTime.op_Inequality_Boolean((DateTime) oDate.MemberwiseClone(), DateTime.MinValue)) {
						// it has no date
						sValue = "NULL";
					} else {
						oDate = (DateTime) ((DateTime) SysInfo.unbox("System.DateTime", oValue)).MemberwiseClone();
						sValue =
							"TO_DATE('"
								+ oDate.ToString("yyyy-MM-dd HH:mm:ss",
									DateTimeFormatInfo.get_InvariantInfo()) + "','YYYY-MM-DD HH24:MI:SS')";
					}

					Return = sValue;
					break;

				case "Boolean":
					Return = (!BOolean.Parse(sValue)) ? "0" : "1";
					break;

				case "Byte":
				case "Int16":
				case "Int32":
				case "Int64":
				case "Float":
				case "Double":
				case "Decimal":
					// The text is parsed as a double only for the range test; the original text is
					// what gets returned.
					dDouble = DOuble.Parse(sValue);
					// values in [-1, 0) are treated as empty
					if ((dDouble < 0) && (dDouble >= -1)) {
						sValue = "NULL";
					}

					Return = sValue;
					break;

				case "DBNull":
				case "Empty":
					Return = "NULL";
					break;

				default:
					throw (new exception("CVisionDA - Data type not supported, use only primite types."));

			}
		} else {
			Return = "NULL";
		}

		return Return;
	}

	/**
	 * Prefixes every occurrence of toEscape with a backslash; e.g. "50%" with '%' becomes "50\%",
	 * and a value without it is returned unchanged.
	 */
	public String GetEscapedStringValue(String sValue, char toEscape) {
		String Return = "";

		if ((string.get_Length(sValue) != 0)
			&& (string.IndexOf(sValue, Char.ToString(toEscape)) != -1)) {
			Return = string.Replace(sValue, Char.ToString(toEscape), string.Concat("\\", new Char(toEscape)));
		} else {
			Return = sValue;
		}

		return Return;
	}

	/**
	 * Reserved words come back upper-cased inside double quotes, e.g. date becomes "DATE"; any
	 * other name is returned as given, unquoted.
	 */
	public String GetQuotedName(String sName) {
		String Return = "";

		if (array.BinarySearch(new array(ReservedWords()), sName, get_ReservedWordsComparer()) < 0) {
			Return = sName;
		} else {
			Return = m_sDBQuotedNameChar + string.ToUpper(sName) + m_sDBQuotedNameChar;
		}

		return Return;
	}

	/**
	 * Runs after a schema fill; both steps issue further queries through this provider.
	 */
	public void SetAdditionalSchemaProperties(DataSet ds) {
		// identity columns
		SetIdentityColumnsSchema(ds);

		// default columns
		SetDefaultsToDataColumns(ds);
	}

	/**
	 * For each table, reads the database defaults with one query bound to the table name and
	 * applies them to columns without a default yet. Only decimal columns receive a value: the
	 * text is trimmed, enclosing parentheses are peeled, e.g. "((0))" becomes "0", and it is
	 * parsed with the invariant number format. A parse failure, or any other column type, leaves
	 * the column without a default.
	 */
	public void SetDefaultsToDataColumns(DataSet ds) {
		DataTable dt = null;
		DataTable dtDefaults = null;
		DataColumn dcColumnName = null;
		DataColumn dcColumnDefault = null;
		DataColumn dcTargetColumn = null;
		DataRow drDefault = null;
		Object oDefaultValue = null;
		String sDefaultValue = "";
		IEnumerator tableEnumerator = null;
		IEnumerator defaultRowEnumerator = null;
		IDisposable defaultRowEnumeratorDisposable = null;
		IDisposable tableEnumeratorDisposable = null;

		if (m_alParams != null)
			m_alParams.Clear();

		tableEnumerator = ds.get_Tables().GetEnumerator();

		try {
			while (tableEnumerator.MoveNext_IEnumerator()) {
				dt = (DataTable) tableEnumerator.get_Current_IEnumerator();
				// Queued before each RunQuery because RunQuery clears the parameter list when it
				// finishes.
				AddParameter("@table_name", EDataType.VarChar, 100, dt.get_TableName());
				dtDefaults =
					RunQuery(m_sSqlQueryToGetDefaults, "DEFAULTS").get_Tables().get_Item(0);
				dcColumnName = dtDefaults.get_Columns().get_Item("COLUMN_NAME");
				dcColumnDefault = dtDefaults.get_Columns().get_Item("COLUMN_DEFAULT");
				defaultRowEnumerator = dtDefaults.get_Rows().GetEnumerator();
				try {
					while (defaultRowEnumerator.MoveNext_IEnumerator()) {
						drDefault = (DataRow) defaultRowEnumerator.get_Current_IEnumerator();
						// A default reported for a column the DataTable does not have yields null
						// and is skipped.
						dcTargetColumn = dt.get_Columns().get_Item(ToString(drDefault.get_Item(dcColumnName)));

						if ((dcTargetColumn != null)
							&& (((dcTargetColumn.get_DefaultValue()) == null) || Objectpeer.op_Equals(dcTargetColumn
								.get_DefaultValue(), DBNull.Value))) {
							oDefaultValue = DBNull.Value;
							sDefaultValue = ToString(drDefault.get_Item(dcColumnDefault));

							if (string.get_Length(sDefaultValue) <= 0)
								continue;

							if (dcTargetColumn.get_DataType()
								.Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Decimal")))) {
								// strip enclosing parentheses
								sDefaultValue = string.Trim(sDefaultValue);

								while ((sDefaultValue.charAt(0) == '(')
									&& (sDefaultValue.charAt(string.get_Length(sDefaultValue) - 1) == ')')) {
									sDefaultValue =
										string.Substring(sDefaultValue, 1, string.get_Length(sDefaultValue) - 2);
									sDefaultValue = string.Trim(sDefaultValue);
								}

								try {
									oDefaultValue =
										Convert.ChangeType(sDefaultValue,
											dcTargetColumn.get_DataType(), NumberFormatInfo.get_InvariantInfo());
								} catch (Exception ex2) {
									exception.GetException(ex2);
									oDefaultValue = DBNull.Value;
								}
							}

							// check not null
							if ((oDefaultValue != null)
								&& (Objectpeer.op_Equals(oDefaultValue, DBNull.Value) == false))
								dcTargetColumn.set_DefaultValue(oDefaultValue);
						}
					}
				} finally {
					defaultRowEnumeratorDisposable = (IDisposable) ((defaultRowEnumerator instanceof IDisposable) ? defaultRowEnumerator
						: null);
					if (defaultRowEnumeratorDisposable != null)
						defaultRowEnumeratorDisposable.Dispose_IDisposable();
				}
			}
		} finally {
			tableEnumeratorDisposable = (IDisposable) ((tableEnumerator instanceof IDisposable) ? tableEnumerator
				: null);
			if (tableEnumeratorDisposable != null)
				tableEnumeratorDisposable.Dispose_IDisposable();
		}
	}

	/**
	 * Returns a new list holding the same queued parameter objects, so editing a returned
	 * parameter changes the queued one.
	 */
	public arrayList GetParameterCollection() {
		arrayList alParams = null;
		IEnumerator oEnum = null;

		alParams = new arrayList();

		oEnum = m_alParams.GetEnumerator();

		while (oEnum.MoveNext_IEnumerator()) {
			alParams.Add((oEnum.get_Current_IEnumerator()));
		}

		return alParams;
	}

	/**
	 * Points each existing command of the adapter at oCn and oTrans; nothing happens when the
	 * adapter or the connection is null, while a null oTrans is applied as given.
	 */
	public static void SetAdapterConnection(OracleDataAdapter oDA, OracleConnection oCn, OracleTransaction oTrans) {
		if ((oDA == null) || (oCn == null))
			return;

		if (oDA.get_SelectCommand_OracleDataAdapter() != null) {
			oDA.get_SelectCommand_OracleDataAdapter().set_Connection(oCn);
			oDA.get_SelectCommand_OracleDataAdapter().set_Transaction(
				oTrans);
		}

		if ((oDA.get_InsertCommand_OracleDataAdapter()) != null) {
			oDA.get_InsertCommand_OracleDataAdapter().set_Connection(oCn);
			oDA.get_InsertCommand_OracleDataAdapter().set_Transaction(
				oTrans);
		}

		if ((oDA.get_UpdateCommand_OracleDataAdapter()) != null) {
			oDA.get_UpdateCommand_OracleDataAdapter().set_Connection(oCn);
			oDA.get_UpdateCommand_OracleDataAdapter().set_Transaction(
				oTrans);
		}

		if ((oDA.get_DeleteCommand_OracleDataAdapter()) != null) {
			oDA.get_DeleteCommand_OracleDataAdapter().set_Connection(oCn);
			oDA.get_DeleteCommand_OracleDataAdapter().set_Transaction(
				oTrans);
		}
	}

	/**
	 * Unhooks the builder from its adapter before disposing it.
	 */
	public static void DisposeCommandBuilder(OracleCommandBuilder oCB) {
		if (oCB == null)
			return;

		oCB.set_DataAdapter((OracleDataAdapter) null);
		oCB.Dispose();
	}

	/**
	 * Clears the command's transaction and connection before disposing it; null is ignored.
	 */
	public static void DisposeCommand(OracleCommand oCmd) {
		if (oCmd == null)
			return;

		oCmd.set_Transaction((OracleTransaction) null);
		oCmd.set_Connection((OracleConnection) null);

		oCmd.Dispose();
	}

	/**
	 * Disposes all four commands and clears them on the adapter before disposing the adapter
	 * itself.
	 */
	public static void DisposeDataAdapter(OracleDataAdapter oDA) {
		if (oDA == null)
			return;

		DisposeCommand(oDA.get_SelectCommand_OracleDataAdapter());
		oDA.set_SelectCommand((OracleCommand) null);

		DisposeCommand(oDA.get_InsertCommand_OracleDataAdapter());
		oDA.set_InsertCommand((OracleCommand) null);

		DisposeCommand(oDA.get_UpdateCommand_OracleDataAdapter());
		oDA.set_UpdateCommand((OracleCommand) null);

		DisposeCommand(oDA.get_DeleteCommand_OracleDataAdapter());
		oDA.set_DeleteCommand((OracleCommand) null);

		oDA.Dispose();
	}

	/**
	 * Closes the connection unless it is already closed, then disposes it; null is ignored. Unlike
	 * Disconnect, this also closes the shared connection.
	 */
	public static void DisposeConnection(OracleConnection oCn) {
		if (oCn == null)
			return;

		// connection state 0 is Closed
		if (oCn.get_State().value__ != ConnectionState.Closed.value__)
			oCn.Close();

		oCn.Dispose();
		oCn = null;
	}

	public void ConfigureCommand(OracleCommand oCmd) {
		// Hook to modify the db command before execution.
	}

	/**
	 * edbAuthType and sDatabase are not used; server ORCL, user u and password p give Data
	 * Source=ORCL;User ID=u;Password=p;Unicode=True;
	 */
	public String GetConnString(String sServer, EDBAuthenticationType edbAuthType, String sUser, String sPassword,
		String sDatabase) {
		return string.Format("Data Source={0};User ID={1};Password={2};Unicode=True;", sServer, sUser,
				sPassword);
	}

	/**
	 * For a TO_DATE expression returns the text between its first two single quotes, e.g.
	 * TO_DATE('X','FMT') gives X; any other expression is returned unchanged.
	 */
	public String GetDefaultStringFromExpression(String sDefaultExpression) {
		int iSQuote = 0;
		int iLAuote = 0;

		if (string.StartsWith(sDefaultExpression, "TO_DATE(")) {
			iSQuote = string.IndexOf(sDefaultExpression, "'", 0);
			iLAuote = string.IndexOf(sDefaultExpression, "'", iSQuote + 1);
			sDefaultExpression = string.Substring(sDefaultExpression, iSQuote + 1, iLAuote - iSQuote - 1);
		}

		return sDefaultExpression;
	}

	/**
	 * Reads the number before the first dot in the version of the first component whose product
	 * name starts with Oracle; any failure, including a non-numeric result, becomes
	 * ProviderException.
	 */
	public int ProductVersion() {
		int iResp = 0;
		String sCommand = "";

		iResp = 0;

		sCommand =
			"select to_number(SUBSTR(ver, 1, instr(ver, '.') - 1)) ProductVersion from (select version ver from PRODUCT_COMPONENT_VERSION where PRODUCT like 'Oracle%' and rownum <= 1) a";

		// Opens and releases a connection first, which fills the static user name when it is
		// unset.
		Disconnect(Connect());

		try {
			iResp = Convert.ToInt32(this.RunQueryScalar(sCommand));
		} catch (Exception ex2) {
			exception.GetException(ex2);
			throw (new ProviderException("DataProvider - Could not obtain Product Version."));
		}

		return iResp;
	}

	/**
	 * Always true; no role is checked.
	 */
	public boolean UserInDatabaseRole(String sDBName, String sUser, String sDatabaseRole) {
		return true;
	}

	/**
	 * Always true; no role is checked.
	 */
	public boolean UserInServerRole(String sUser, String sServerRole) {
		return true;
	}

	// [EnabledMessageInfo]
	public void ClearMessageInfo() {
		m_oArrayMessage = null;
	}

	public boolean get_EnabledMessageInfo() {
		return m_bEnabledMessageInfo;
	}

	/**
	 * With no shared connection, the flag is stored first so Connect attaches the handler, and the
	 * new connection is kept as m_oCn, so later calls reuse it and Disconnect stops closing
	 * connections until it is released. With a connection, a changed flag adds or removes the
	 * handler and an unchanged one does nothing.
	 */
	public void set_EnabledMessageInfo(boolean value) {
		if (m_oCn == null) {
			CChrono.Start(CChrono.prefixDB);
			m_bEnabledMessageInfo = value;
			m_oCn = Connect();
		} else {
			if (m_bEnabledMessageInfo == value)
				return;

			m_bEnabledMessageInfo = value;

			if (m_bEnabledMessageInfo == true) {
				// Add the handler.
				m_oCn.add_InfoMessage(new OracleInfoMessageEventHandler(this,
					MethodInfo.GetMethodInfo(COracleDataProvider.class, "oCn_InfoMessage",
						new Class[] { Object.class, OracleInfoMessageEventArgs.class })));
			} else {
				// Remove the handler.
				m_oCn.remove_InfoMessage(new OracleInfoMessageEventHandler(this,
					MethodInfo.GetMethodInfo(COracleDataProvider.class, "oCn_InfoMessage",
						new Class[] { Object.class, OracleInfoMessageEventArgs.class })));
			}
		}
	}

	/**
	 * Bound by reflection in Connect and set_EnabledMessageInfo, so its signature must stay
	 * (Object, OracleInfoMessageEventArgs).
	 */
	public void oCn_InfoMessage(Object sender, OracleInfoMessageEventArgs e) {
		oCn_InfoMessage(e.get_Message());
	}

	/**
	 * Also called directly by the error paths of ExecuteQuery and ExecuteBlobUpdateQuery to record
	 * failures.
	 */
	public void oCn_InfoMessage(String sMessage) {
		if (m_oArrayMessage == null)
			m_oArrayMessage = new arrayList();

		m_oArrayMessage.Add(sMessage);
	}

	/**
	 * Returns null when no message was collected, otherwise a new array in arrival order.
	 */
	public String[] get_MessageInfoCollection() {
		String[] sArrResp = null;

		if (m_oArrayMessage == null)
			return (String[]) null;

		sArrResp =
			(String[]) array.toRawArray(m_oArrayMessage
				.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
		return sArrResp;
	}

	/**
	 * Limits rows with rownum at the first "where", found case-insensitively, skipping it and the
	 * one character after it. "select * from t where a = 1" with top 5 becomes "select * from t
	 * WHERE rownum <= 5 AND a = 1"; without a match, "select * from t" becomes "select * from t
	 * WHERE rownum <= 5". A "where" at position 0 counts as no match.
	 */
	@Override
	public String replaceTopSentence(String sql, int top) {
		StringBuilder result = new StringBuilder();
		int pos = sql.toLowerCase().indexOf("where");
		String rownumClause = null;
		if (pos > 0) {
			result.append(sql.subSequence(0, pos));
			rownumClause = "WHERE rownum <= {0} AND ";
			rownumClause = rownumClause.replace("{0}", String.valueOf(top));
			result.append(rownumClause);
			result.append(sql.substring(pos + 6));
		} else {
			result.append(sql);
			rownumClause = " WHERE rownum <= {0}";
			rownumClause = rownumClause.replace("{0}", String.valueOf(top));
			result.append(rownumClause);
		}
		return result.toString();
	}
}
