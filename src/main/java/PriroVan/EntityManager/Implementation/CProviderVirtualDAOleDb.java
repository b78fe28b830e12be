package PriroVan.EntityManager.Implementation;

import PriroVan.EntityManager.Interfaces.CEntityClassInterfaceException;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;
import PriroVan.Util.PriroVanRuntimeException;

import Vision.Settings.CAppSettings;

import java.sql.Connection;
import java.sql.SQLException;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.Collections.CaseInsensitiveComparer;
import system.Collections.IComparer;
import system.Collections.Specialized.HybridDictionary;
import system.Data.CommandType;
import system.Data.ConnectionState;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.OleDb.OleDbCommand;
import system.Data.OleDb.OleDbConnection;
import system.Data.OleDb.OleDbDataAdapter;
import system.Data.OleDb.OleDbTransaction;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

public class CProviderVirtualDAOleDb extends Objectpeer implements IProviderVirtualDA
{
	public static final String AN_iNET = "prirovan.entitymanager";
	public HybridDictionary m_htMetadata;
	public static String InstancesTableName;
	private Connection conn;
	private OleDbConnection m_oledbConn;
	private OleDbTransaction m_oledbTrans;
	/** 
	*
	* Prirovan Workflow API: Comparer used to perform searches in the HybridDictionary
	*/
	public IComparer keyComparer=new CaseInsensitiveComparer();
	
	/** 
	*
	* IProviderVirtualDA Members
	*/
	public void Init_IProviderVirtualDA(HybridDictionary htMetadata)
	{
		Init(htMetadata);
	}
	public void OpenConnection_IProviderVirtualDA() throws SQLException
	{
		OpenConnection();
	}
	public void CloseConnection_IProviderVirtualDA()
	{
		CloseConnection();
	}
	public void BeginTransaction_IProviderVirtualDA()
	{
		BeginTransaction();
	}
	public void Commit_IProviderVirtualDA()
	{
		Commit();
	}
	public void Rollback_IProviderVirtualDA()
	{
		Rollback();
	}

	/** 
	*
	* IDisposable Members
	*/
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	
	public boolean m_bDisposed;
	
	// Configuration variables 
	public boolean get_TransactionEnabled()
	{
		// By now the transaction is always false
		return false;
	}
	public String get_GetOleDbProvider()
	{
		return Objectpeer.ToString(m_htMetadata.get_Item("Provider"));
	}
	
	/** 
	*
	* Class constructor
	*/
	public CProviderVirtualDAOleDb()
	{
		m_bDisposed = false;
	}
	
	/** 
	*
	* Destructor
	*/
	public void Dispose()
	{
		// Repeated Dispose calls are ignored after the first one sets the flag.
		if (m_bDisposed)
			return;
		m_bDisposed = true;
	}
	
	
	/** 
	*
	* Initializes the class with the instance information
	* 
	* 
	* Metadata pairs
	*/
	public void Init(HybridDictionary htMetadata)
	{
		m_htMetadata = htMetadata;
	}
	
	/** 
	*
	* Opens the SQL connection.
	*/
	public void OpenConnection() throws SQLException
	{
		// Returns early when conn is already set, so calling this repeatedly does not create a
		// second connection.
		if (conn!=null)
		{
			return;
		}
		// Without a JDataSource entry no connection can be built, so this fails fast with a
		// configuration message.
		if(m_htMetadata.get_Item("JDataSource")==null)
		{
			throw(new PriroVanRuntimeException("Unable to find JDataSource to replicate. Configure JEE replication."));
		}
		String poolName = Objectpeer.ToString(m_htMetadata.get_Item("JDataSource"));
		// The pool name from metadata is passed as-is as the connection argument.
		m_oledbConn = new OleDbConnection(poolName);
		
	}
	
	/** 
	*
	* Closes the SQL connection.
	*/
	public void CloseConnection()
	{
		
		// A connection that is already closed is left as it is
		if(m_oledbConn!=null&&m_oledbConn.get_State().value__!=ConnectionState.Closed.value__)
		{
			m_oledbConn.Close();
			m_oledbConn.Dispose();
		}
		// The transaction and connection references are cleared even when the connection was
		// already closed. GetCommand then binds null until OpenConnection runs again.
		m_oledbTrans = null;
		m_oledbConn = null;
	}
	 
	/** 
	*
	* Gets an initialized instance of OleDbCommand for the current connection.
	*/
	public OleDbCommand GetCommand()
	{
		OleDbCommand m_oledbCmd = null;
		// Initialize command
		m_oledbCmd = new OleDbCommand();
		// Commands share the provider's current connection and transaction, so OpenConnection must
		// run before the command is executed.
		m_oledbCmd.set_Connection(m_oledbConn);
		m_oledbCmd.set_Transaction(m_oledbTrans);

		// Default type of command is "text"
		m_oledbCmd.set_CommandType(CommandType.Text);
		// Every command starts with an empty parameter list, so AddInstanceWhereClause numbering
		// begins at InstanceParam0.
		m_oledbCmd.get_Parameters().Clear();
		return m_oledbCmd;
	}
	
	/** 
	*
	* Begins the transaction.
	*/
	public void BeginTransaction()
	{
	}
	
	/** 
	*
	* Commits the transaction and closes the SQL connection
	*/
	public void Commit()
	{
		// With transactions disabled the call just closes the connection.
		if (get_TransactionEnabled())
		{
			if (conn==null)
			{
				return;
			}
			try
			{
				if (m_oledbTrans!=null)
				{
					m_oledbTrans.Commit();
				}
			}
			finally
			{
				CloseConnection();
			}
		}
		else
		{
			CloseConnection();
		}
	}
	
	/** 
	*
	* Performs the rollback and closes the SQL connection
	*/
	public void Rollback()
	{
		if (get_TransactionEnabled())
		{
			if (m_oledbConn==null)
			{
				return;
			}
			try
			{
				if (m_oledbTrans!=null)
				{
					m_oledbTrans.Rollback();
				}
			}
			finally
			{
				CloseConnection();
			}
		}
		else
		{
			CloseConnection();
		}
	}
	
	/** 
	*
	* Executes the query using the provided OleDbCommand to retrive the specific entity instance
	* 
	* 
	* Object used to get the data
	* 
	* 
	* SQL query to execute
	* 
	* 
	* Name of the entity
	* 
	* 
	* Value of the instance identifier
	*/
	public DataTable RunEntityInstanceQuery(OleDbCommand m_oledbCmd, String sQuery, String sEntSource, Object oKeyValue)
	{
		DataTable result = null;
		OleDbDataAdapter oleDbDa = null;
		DataSet ds = null;
		DataTable dtAttribValues = null;
		exception ex = null;

		Object[] duplicateParts;

		Object[]  notFoundParts;

		oleDbDa = null;
		ds = null;

		try
		{
			m_oledbCmd.set_CommandText(sQuery);
			oleDbDa = new OleDbDataAdapter(m_oledbCmd);
			ds = new DataSet();

			// Retrieves the information
			oleDbDa.Fill(ds);

			// Get the first data table (there should ONLY be one)
			dtAttribValues = ds.get_Tables().get_Item(0);
			// Detaching the table from its DataSet lets it outlive ds.Dispose() in the finally
			// block and be returned to the caller.
			ds.get_Tables().Remove(dtAttribValues.get_TableName());

			// Row count must be 1
			if (dtAttribValues.get_Rows().get_Count() > 1)
			{

				duplicateParts = new Object[]{"CEntity (table ",sEntSource," Key ",oKeyValue,") - Error in Entity data: Key duplicated."};
				// This throw and the not-found throw below are caught by the generic catch. The
				// caller therefore sees the message wrapped again as "CEntity (...)".
				throw (new CEntityClassInterfaceException(string.Concat(duplicateParts),new ArgumentOutOfRangeException("",new Int32(dtAttribValues.get_Rows().get_Count()),"")));
			}
			else
			{
				if (dtAttribValues.get_Rows().get_Count() == 0)
				{
	
					notFoundParts = new Object[]{"CEntity (table ",sEntSource," Key ",oKeyValue,") - Entity data not found."};
					throw (new CEntityClassInterfaceException(string.Concat(notFoundParts),new ArgumentNullException()));
				}
			}

			result = dtAttribValues;
		}
		catch (Exception e)
		{
			// Any failure, including the row-count checks, is rethrown as a
			// CEntityClassInterfaceException.
			ex = exception.GetException(e);

			// Generic Database exception
			throw new CEntityClassInterfaceException(string.Concat("CEntity (",ex.get_Message(),")"),new ArgumentNullException());
		}
		finally
		{
			// Only clean auxiliary elements
			if (oleDbDa != null)
			{
				oleDbDa.Dispose();
			}
			if(ds!=null)
				ds.Dispose();
		}
	return result;
	}
	
	/** 
	*
	* Adds the WHERE clause to a SELECT SQL query
	* 
	* 
	* Command that will be used to execute the query
	* 
	* 
	* StringBuilder for the query statement
	* 
	* 
	* Array with column names
	* 
	* 
	* Array with values
	*/
	public String[] AddInstanceWhereClause(OleDbCommand m_oledbCmd, system.Text.StringBuilder sbSQL, String[] arrsKeyColumns, Object[] arroKeyValues)
	{
		String[] arrsKeyValues = null;
		int iKeyIndex;
		iKeyIndex = 0;
		// The result is sized from the values, but the loop runs over the columns, so
		// arroKeyValues needs at least as many entries as arrsKeyColumns.
		arrsKeyValues = new String[arroKeyValues.length];

		// Adds instance key entries
		while (iKeyIndex < arrsKeyColumns.length)
		{
				sbSQL.Append(arrsKeyColumns[iKeyIndex]);
				sbSQL.Append("= ? AND ");
				// OLE DB placeholders are positional. Parameters are added in the same order as
				// the "?" markers, so columns and values must stay index-aligned.
				m_oledbCmd.get_Parameters().Add(string.Concat("InstanceParam",new Int32(iKeyIndex)),arroKeyValues[iKeyIndex]);
				arrsKeyValues[iKeyIndex] =Objectpeer.ToString(arroKeyValues[iKeyIndex]);
				iKeyIndex++;
		}
		// Strips the trailing " AND" but keeps the final space, so "ID= ? AND " becomes "ID= ? ".
		// Four characters are removed starting five from the end.
		sbSQL.Remove(sbSQL.get_Length()-5,4);

		return arrsKeyValues;
	}
	private String FormatConnectionString()
	{
		String sConn = "";
		String sPassword = "";
		String providerName = "";
		// All four keys must be present, otherwise the call throws "Incomplete metadata" before
		// any provider check.
		if (m_htMetadata.Contains("Provider")&&m_htMetadata.Contains("Server")&&m_htMetadata.Contains("Username")&&m_htMetadata.Contains("Password"))
		{
			if (CAppSettings.IsEncrypted(sPassword))
			{
				sPassword = CAppSettings.DecryptString(sPassword);
			}

			String provider =Objectpeer.ToString(m_htMetadata.get_Item("Provider"));
			providerName = provider;
			if(provider!=null)
			{

				providerName = (string.IsInterned(providerName) != null) ? string.IsInterned(providerName) : providerName;
				if(providerName.equals("SQLOLEDB"))
				{
					StringBuilder sConnBuilder = new StringBuilder();
					sConnBuilder.append("jdbc:sqlserver://");
					sConnBuilder.append(m_htMetadata.get_Item("Server"));
					Object port = m_htMetadata.get_Item("Port");
					if(port!=null)
					{
						sConnBuilder.append(":"+port);
					}
					Object instance = m_htMetadata.get_Item("Instance");
					if(instance!=null)
					{
						sConnBuilder.append(";instanceName="+instance);
					}
					sConnBuilder.append(";databaseName=");
					sConnBuilder.append(m_htMetadata.get_Item("Database"));
					sConn = sConnBuilder.toString();
				}
				else
				{
					if(providerName.equals("MSDAORA"))
					{
						String[] parameters = new String[3];
						parameters[0] = Objectpeer.ToString(m_htMetadata.get_Item("Host"));		
						parameters[1] = Objectpeer.ToString(m_htMetadata.get_Item("Port"));
						if(parameters[1]==null)
							parameters[1]="1521";
						parameters[2] = Objectpeer.ToString(m_htMetadata.get_Item("ServiceName"));
						// Placeholders {0}, {1} and {2} take host, port and service name in that
						// order.
						sConn = string.Format("jdbc:oracle:thin:@(description=(address=(host={0})(protocol=tcp)(port={1}))(connect_data=(SID={2})))", parameters);
					}
					else
						throw (new CEntityClassInterfaceException("Unknown data provider"));
				}
			}
			else
				throw (new CEntityClassInterfaceException("Unknown data provider"));
		}
		else
			throw (new CEntityClassInterfaceException("Incomplete metadata: connection parameters missing"));
	return sConn;
	}
	
}
