package PriroVan.EntityManager.Implementation;

import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;
import PriroVan.EntityManager.Interfaces.IReplicationEntDA;

import Vision.Settings.CSettingsFactory;

import system.Collections.CaseInsensitiveComparer;
import system.Collections.IComparer;
import system.Collections.Specialized.HybridDictionary;
import system.Data.DataSet;
import system.Data.OleDb.OleDbCommand;
import system.Data.OleDb.OleDbDataAdapter;
import system.Int32;
import system.Objectpeer;
import system.string;

 ///   
 ///  Clase que implementa la interfaz IReplicationEntDA
 ///   
public class CReplicationEntityDAOleDb extends Objectpeer implements IReplicationEntDA
{
	public static final String AN_iNET = "prirovan.entitymanager";
	public HybridDictionary m_htMetadata;
	public static String InstancesTableName;
	public CProviderVirtualDAOleDb m_objProvider;
	/** 
	 
	 Prirovan Workflow API: Comparer used to perform searches in the HybridDictionary
	 */
	public IComparer keyComparer=new CaseInsensitiveComparer();
	
	/** 
	 
	 CReplicationEntityDA Members
	 */
	public void Init_IReplicationEntDA(IProviderVirtualDA objProvider, HybridDictionary htMetadata)
	{
		Init(objProvider,htMetadata);
	}
	public DataSet GetEntity_IReplicationEntDA(String sEntSource, String[] arrsColList)
	{
		return GetEntity(sEntSource,arrsColList);
	}

	/** 
	 
	 IDisposable Members
	 */
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	
	public boolean m_bDisposed;
	
	// Configuration variables 
	public boolean get_TransactionEnabled()
	{
		String sTransactionEnabled = "";
		boolean result = false;
		// The setting is read on every call, so a changed value applies to the next call without
		// reinitialising.
		sTransactionEnabled = CSettingsFactory.getSettings().get_Item_CAppSettings("CEntityDAOleDbTransactionEnabled");
		if (!CUtil.isEmpty(sTransactionEnabled))
		{
			// Only the value 1 enables transactions, and any other number disables them.
			// Non-numeric text makes Int32.Parse throw.
			result = Int32.Parse(sTransactionEnabled) == 1;
		}
		else
		{
			// An empty or missing setting defaults to enabled.
			result = true;
		}
	return result;
	}
	
	/** 
	 
	 Class constructor  
	 */
	public CReplicationEntityDAOleDb()
	{
		m_bDisposed = false;
	}
	
	/** 
	 
	 Destructor
	 */
	public void Dispose()
	{
		if (m_bDisposed)
			return;
		m_bDisposed = true;
	}
	
	/**
	*Initializes the class with its DAO and instance information 
	* 
	*CProviderVirtualDA
	* 
	interface to be used
	* 
	*Metadata pairs
	*/
	public void Init(IProviderVirtualDA objProvider, HybridDictionary htMetadata)
	{
		// The provider must be a CProviderVirtualDAOleDb. Any other IProviderVirtualDA
		// implementation fails this cast.
		m_objProvider = (CProviderVirtualDAOleDb)(objProvider);
		m_htMetadata = htMetadata;
	}
	
	/** 
	 
	Obtains the data for the specified entity.  
	 
	Name of the entity
	 
	Array of columns to retrieve
	 
	An OleDbCommand object is created in order to fill a DataSet object  
	 
	with the replication information
	*/
	public DataSet GetEntity(String sEntSource, String[] arrsColList)
	{
		OleDbCommand m_oledbCmd = null;
		OleDbDataAdapter oleDbDa = null;
		DataSet ds = null;
		system.Text.StringBuilder sbSQL = null;

		m_oledbCmd = null;
		oleDbDa = null;
		ds = null;

		try
		{
			sbSQL = new system.Text.StringBuilder();

			// Creates the base query
			sbSQL.Append(" SELECT ");
			// Column names are joined with commas and written into the SQL unquoted, so each entry
			// must already be a valid column expression.
			sbSQL.Append(string.Join(",", arrsColList));
			sbSQL.Append(" FROM ");
			sbSQL.Append(sEntSource);

			// The command inherits the provider's connection and transaction, so the provider must
			// be opened first.
			m_oledbCmd = m_objProvider.GetCommand();
			m_oledbCmd.set_CommandText(sbSQL.ToString());
			oleDbDa = new OleDbDataAdapter(m_oledbCmd);
			ds =new DataSet();

			// Performs the query
			oleDbDa.Fill(ds, "ENTITYINSTANCES");
		}
		finally
		{
			// Only clean auxiliary elements
			if (ds != null)
			{
				ds.Dispose();
			}
			if (oleDbDa != null)
			{
				oleDbDa.Dispose();
			}
			// The command is disposed and the local reference cleared whether or not Fill
			// succeeded.
			if (m_oledbCmd != null)
			{
				m_oledbCmd.Dispose();
				m_oledbCmd = null;
			}
		}

		return ds;
	}
}
