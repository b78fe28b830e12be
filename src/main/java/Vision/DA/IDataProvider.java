/*
 * Declares the contract for a relational database provider. It covers connection settings, running
 * queries, updates, procedures and scalar or blob statements, a parameter list, transactions,
 * schema lookups and SQL text helpers. Parameters are added and cleared through calls separate
 * from the run methods, so a caller makes both on the same instance. Because it extends
 * IDisposable, a caller disposes each instance when finished with it.
 */
package Vision.DA;

import Vision.Defs.EDBAuthenticationType;
import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;
import Vision.Defs.EProviderSubType;
import Vision.Defs.EProviderType;

import system.Collections.Specialized.ListDictionary;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataViewRowState;
import system.IDisposable;

public interface IDataProvider
 extends IDisposable
{

	
	/**
	 * Same string as the matching constant in the other classes of this package; as an interface
	 * field it is implicitly public, static and final.
	 */
	String AN_iNET = "vision.da" ;
	
	String get_ConnectionString_IDataProvider();
	
	void set_ConnectionString_IDataProvider(String value);
	
	EProviderType get_ProviderType_IDataProvider();
	
	String get_ProviderTypeName_IDataProvider();
	
	/**
	 * Exposes the database configuration read-only; unlike the connection fields above there is no
	 * setter.
	 */
	CConfiguration get_DatabaseConfiguration_IDataProvider();

	EProviderSubType get_ProviderSubType_IDataProvider();
	
	String get_ProviderSubTypeName_IDataProvider();
	
	String get_Username_IDataProvider();
	
	void set_Username_IDataProvider(String value);
	
	String get_Password_IDataProvider();
	
	void set_Password_IDataProvider(String value);
	
	String get_Server_IDataProvider();
	
	void set_Server_IDataProvider(String value);
	
	String get_Database_IDataProvider();
	
	void set_Database_IDataProvider(String value);

	boolean get_EnabledMessageInfo_IDataProvider();

	void set_EnabledMessageInfo_IDataProvider(boolean value);

	void ClearMessageInfo_IDataProvider();

	String[] get_MessageInfoCollection_IDataProvider();

	/**
	 * Returned as a ListDictionary, a keyed collection, while get_Parameters returns a positional
	 * arrayList.
	 */
	ListDictionary get_ldOutParams_IDataProvider();
	
	/**
	 * Read-only here; the only transaction-related methods this interface declares are
	 * BeginTransaction, Commit and Rollback below.
	 */
	boolean get_InTransaction_IDataProvider();
	
	String get_ProviderID_IDataProvider();
	
	arrayList get_Parameters_IDataProvider();
	
	CTransactionLog get_TransactionQueriesLog_IDataProvider();
	
	void set_TransactionQueriesLog_IDataProvider(CTransactionLog value);
	
	int get_CommandTimeout_IDataProvider();
	
	void set_CommandTimeout_IDataProvider(int value);
	
	NameValueCollection get_DatabaseProperties_IDataProvider();

	String get_IdentityDbVar_IDataProvider();
	
	/**
	 * Each RunQuery overload returns a DataSet; later overloads add, in order, sql_escapes, a
	 * filename and an existing DataSet dst.
	 */
	DataSet RunQuery_IDataProvider( String query, String tableName );

	DataSet RunQuery_IDataProvider( String query, String tableName, boolean sql_escapes );

	DataSet RunQuery_IDataProvider( String query, String tableName, boolean sql_escapes, DataSet dst );

	DataSet RunQuery_IDataProvider( String query, String tableName, String filename, boolean sql_escapes );

	DataSet RunQuery_IDataProvider( String query, String tableName, String filename, boolean sql_escapes, DataSet dst );

	/**
	 * Same shape as the first RunQuery overloads but under a separate name, so a caller can tell
	 * apart a read meant to be followed by Update.
	 */
	DataSet RunQueryForUpdate_IDataProvider( String query, String tableName, boolean sql_escapes );

	DataSet RunQueryForUpdate_IDataProvider( String query, String tableName );

	/**
	 * The Update overloads narrow the work step by step: by table name, then by a DataViewRowState
	 * filter, then by an explicit ProviderAdapter and DataSet.
	 */
	void Update_IDataProvider();

	void Update_IDataProvider( boolean cop );

	void Update_IDataProvider( String tableName );

	void Update_IDataProvider( String tableName, boolean cop );

	void CancelUpdate_IDataProvider();

	// Serveis per grups de dataviewrowstate
	void Update_IDataProvider( String tableName, DataViewRowState rowstate );

	void Update_IDataProvider( String tableName, boolean cop, DataViewRowState rowstate );

	void Update_IDataProvider( String tableName, boolean cop, boolean sql_escapes );

	/**
	 * Takes a ProviderAdapter, whose select, insert, update and delete ProviderCommand objects
	 * each carry command text and parameters.
	 */
	void Update_IDataProvider( String tableName, ProviderAdapter adapter, DataViewRowState rowstate );

	void Update_IDataProvider( String tableName, boolean cop, ProviderAdapter adapter, DataViewRowState rowstate );
	
	void Update_IDataProvider( String tableName, DataSet ds_data, ProviderAdapter adapter, DataViewRowState rowstate );
	
	/**
	 * The DataSet is passed in and also returned, and the adapter is supplied by the caller.
	 */
	DataSet RunQueryForUpdate_IDataProvider( DataSet ds_data, String query, ProviderAdapter adapter, boolean sql_escapes );

	DataSet RunQueryForUpdate_IDataProvider( DataSet ds_data, String query, ProviderAdapter adapter );

	/**
	 * Same name as the DataSet overloads but returns void, while ExecuteQuery below returns an
	 * int.
	 */
	void RunQuery_IDataProvider( String query );
	
	int ExecuteQuery_IDataProvider( String query );

	void ExecuteBlobUpdateQuery_IDataProvider( String query, String pathFileName, String columnName, String columnValue, String sValue );
	
	/**
	 * Returns Object, so the caller casts the value to whatever type the query yields.
	 */
	Object RunQueryScalar_IDataProvider(String query);
	
	void RunBlobQueryScalar_IDataProvider(String query, String fileName);
	
	int RunInsertIdentity_IDataProvider( String sql_Statement, String sql_TargetColumn );

	/**
	 * Extends the two-argument form with a sequence name and the exec_default_id flag; both return
	 * int.
	 */
	int RunInsertIdentity_IDataProvider( String sql_Statement, String sql_TargetColumn, String sql_TargetSequence, boolean exec_default_id );
	
	/**
	 * Takes the statements and four parameter-description arrays side by side; the signature does
	 * not require the arrays to have equal lengths.
	 */
	void RunStatementBlock_IDataProvider( String[] stm, EDataType[] param_types, int[] param_sizes, String[] param_ids, boolean[] param_updateblob );
	
	DataSet RunProc_IDataProvider( String sProcName, String tableName );

	DataSet RunProc_IDataProvider( String sProcName, String tableName, DataSet dst );

	void RunProc_IDataProvider( String sProcName );
	
	void AddParameter_IDataProvider( String sSourceColumn, Object vParam );

	void AddParameter_IDataProvider( String strName, EDataType db_type, int param_size, Object param );

	void AddParameter_IDataProvider( String strName, EDataType db_type, int param_size, boolean updateblob, Object param );

	void AddParameter_IDataProvider( String strName, EDataType db_type, int param_size, Object param, EParamDirection direction );

	/**
	 * Adds precision and scale as Java byte, which is signed, so each value must fit in -128 to
	 * 127.
	 */
	void AddParameter_IDataProvider_U34( String strName, EDataType db_type, 
			int param_size, byte bPrecision, byte bScale,
			Object param, EParamDirection direction );
	
	void AddParameter_IDataProvider( IParameter parameter );
	
	void ClearParameters_IDataProvider();
	
	/**
	 * Returns an IParameter without adding it; the caller can pass that object to
	 * AddParameter(IParameter).
	 */
	IParameter CreateParameterObject_IDataProvider(String strName, EDataType db_type, int param_size, Object param);
	
	IParameter CreateParameterObject_IDataProvider_U34(String strName, EDataType db_type, 
			int param_size, byte bPrecision, byte bScale,
			Object param, EParamDirection direction );
	
	IParameter CreateParameterObject_IDataProvider_U34(String strName, EDataType db_type, int param_size, 
		byte bPrecision, byte bScale, String sSourceColumn, boolean useCurrentValue);
	
	/**
	 * Schema lookups return a plain DataTable rather than a DataSet.
	 */
	system.Data.DataTable GetForeignKeysSchema_IDataProvider();

	system.Data.DataTable GetColumnsSchema_IDataProvider();

	system.Data.DataTable GetPrimaryKeysSchema_IDataProvider();
	
	void BeginTransaction_IDataProvider();

	void Commit_IDataProvider();

	void Rollback_IDataProvider();

	/**
	 * This method maps EDataType to a type name; GetProviderType below maps a name back, taking
	 * its size and precision hints as Object so boxed values or null compile.
	 */
	String GetDBType_IDataProvider( EDataType db_type );

	EDataType GetProviderType_IDataProvider( String psTypeName, Object poIsLong, Object poSize, Object poPrecision );

	/**
	 * Text helpers for building SQL: quoting values, insert literals, escaping with a
	 * caller-chosen character, and quoting identifiers.
	 */
	String GetQuotedValue_IDataProvider( Object val );
	
	String GetInsertValue_IDataProvider( Object value );

	String GetEscapedStringValue_IDataProvider( String sText, char cEscape );

	String GetQuotedName_IDataProvider( String src_str );

	arrayList GetParameterCollection_IDataProvider();

	/**
	 * Returns a connection string built from parts; it does not set the provider's own connection
	 * string.
	 */
	String GetConnString_IDataProvider( String server, EDBAuthenticationType authType, String database, String strUsername, String strPassword );

	String GetDefaultStringFromExpression_IDataProvider( String expression );

	boolean UserInDatabaseRole_IDataProvider( String user, String role, String subprovider );

	boolean UserInServerRole_IDataProvider( String user, String role );
	
	/**
	 * Takes a row count as int alongside the SQL text; it is the only method here without the
	 * interface-name suffix.
	 */
	String replaceTopSentence(String sql, int iRowCount);
	
}
