package PriroVan.WFES.Query.DA;

import PriroVan.WFES.Query.CStoredQueryException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.BOolean;
import system.BYte;
import system.DBNull;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

/// <summary>
/// This class implements the Data Access component for CStoredQueryValue.
/// </summary>
public class CStoredQueryValueDA extends Objectpeer  implements IDisposable
{

	public static final String AN_iNET = "prirovan.wfes.query";

	/// <summary>
	/// The data provider for this object.
	/// </summary>
	public IDataProvider m_oDataProvider = null;

	/// <summary>
	/// returns the data provider being used by the instance 
	/// of the class
	/// </summary>
	public IDataProvider get_oDataProvider()
	{
		// Lazily recreate the provider if it was released by Dispose
		if (m_oDataProvider == null)
		{
			// The factory reads provider type and connection string from CConfiguration on each
			// call, so a provider recreated after Dispose picks up the current configuration.
			m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		}

		return m_oDataProvider;
	}

	/// <summary>
	/// Initializes a new instance of the CStoredQueryValueDA class
	/// </summary>
	public CStoredQueryValueDA()
	{
		// Each instance owns its own provider, released by Dispose unless a transaction is open on
		// it.
		m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	}

	public boolean m_bDisposed = false;

	@Override
	public void Dispose_IDisposable()
	{
		// Both dispose entry points share one body, so calling either one twice is a no-op after
		// the first call.
		Dispose();
	}

	/// <summary>
	/// disposes all the used resources
	/// </summary>
	public void Dispose()
	{
		// Dont dispose if disposed
		if (m_bDisposed)
			return;

		// Clear the dataprovider
		if (m_oDataProvider != null && m_oDataProvider.get_InTransaction_IDataProvider() == false)
		{
			// A provider still inside a transaction is left open, so Dispose never ends a caller's
			// transaction; the instance is still marked disposed and keeps that provider.
			m_oDataProvider.Dispose_IDisposable();
			m_oDataProvider = null;
		}

		// Asociate that the oject has been disposed
		m_bDisposed = true;
	}

	/// <summary>
	/// Selects a single record from STOREDQUERYVALUE.
	/// </summary>
	/// <param name="idStoredQueryValue"> as Integer</param>
	/// <returns></returns>
	public DataTable GetStoredQueryValue(int idStoredQueryValue)
	{

		String sSQL = "";
		sSQL = "SELECT STOREDQUERYVALUE.idStoredQueryValue, STOREDQUERYVALUE.idStoredQuery, STOREDQUERYVALUE.idRender,  STOREDQUERYVALUE.sqvValue, STOREDQUERYVALUE.idRuleForValue, STOREDQUERYVALUE.sqvOutputOrder, STOREDQUERYVALUE.sqvSortOrder, STOREDQUERYVALUE.sqvInclude  FROM STOREDQUERYVALUE  WHERE STOREDQUERYVALUE.idStoredQueryValue = ?";

		// Parameters are added to the shared provider before the query runs and are matched by
		// position to the "?" markers, so they must be added in the same order as the
		// placeholders.
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQueryValue", EDataType.Int, 4, new Int32(idStoredQueryValue) );

		// The table name passed to RunQuery must match the one read back from get_Tables, or
		// get_Item finds no table.
		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "STOREDQUERYVALUEDATA").get_Tables().get_Item("STOREDQUERYVALUEDATA");
	}

	/// <summary>
	/// Selects all records from STOREDQUERYVALUE for a stored query.
	/// </summary>
	/// <param name="idStoredQuery"> as Integer</param>
	/// <returns></returns>
	public DataTable GetAllStoredQueryValues(int idStoredQuery)
	{

		String sSQL = "";


		// Returns every value row of one stored query; a stored query with no values gives an
		// empty table.
		sSQL = "SELECT STOREDQUERYVALUE.idStoredQueryValue, STOREDQUERYVALUE.idStoredQuery, STOREDQUERYVALUE.idRender,  STOREDQUERYVALUE.sqvValue, STOREDQUERYVALUE.idRuleForValue, STOREDQUERYVALUE.sqvOutputOrder, STOREDQUERYVALUE.sqvSortOrder, STOREDQUERYVALUE.sqvInclude  FROM STOREDQUERYVALUE  WHERE STOREDQUERYVALUE.idStoredQuery = ?";

		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new Int32(idStoredQuery) );

		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "STOREDQUERIES").get_Tables().get_Item("STOREDQUERIES");
	}

	/// <summary>
	/// Inserts a new row in the STOREDQUERYVALUE table.
	/// </summary>
	/// <param name="idStoredQuery"> as Integer</param>
	/// <param name="idRender"> as Integer</param>
	/// <param name="oValue"> as Object, mapped to sqvValue</param>
	/// <param name="idRuleForValue"> as Integer</param>
	/// <param name="iOutputOrder"> as Byte</param>
	/// <param name="iSortOrder"> as Byte</param>
	/// <param name="bInclude"> as Boolean</param>
	/// <returns> New identity value for STOREDQUERYVALUE</returns>
	public int AddStoredQueryValue_U45(int idStoredQuery, int idRender, Object oValue , int idRuleForValue, byte iOutputOrder, byte iSortOrder, boolean bInclude)
	{
		Object valueParam = null;
		String sSQL = "";
		int idNewStoredQueryValue = 0;
		int newId = 0;

		sSQL = "INSERT INTO STOREDQUERYVALUE  ( idStoredQuery, idRender, sqvValue, idRuleforValue, sqvOutputOrder, sqvSortOrder, sqvInclude ) VALUES  ( ?, ?, ?, ?, ?, ?, ? )";

		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new Int32(idStoredQuery));
		get_oDataProvider().AddParameter_IDataProvider("@idRender", EDataType.Int, 4, new Int32(idRender));

		// A null value is sent as DBNull so the column is stored as NULL rather than as text.
		if (oValue == null)
			valueParam = system.DBNull.Value;
		else
			valueParam = Objectpeer.ToString(oValue);

		// The null flag follows oValue, so a null value is stored as NULL; any other value is
		// converted to its string form for a 50-character VarChar column.
		get_oDataProvider().AddParameter_IDataProvider("@sqvValue", EDataType.VarChar, 50, (oValue == null) , valueParam);

		// An idRuleForValue of zero or below is flagged as null, so only positive ids are stored
		// as a rule reference.
		get_oDataProvider().AddParameter_IDataProvider("@idRuleforValue", EDataType.Int, 4, (idRuleForValue > 0) == false, new Int32(idRuleForValue));
		get_oDataProvider().AddParameter_IDataProvider("@sqvOutputOrder", EDataType.TinyInt, 1, new BYte(iOutputOrder));
		get_oDataProvider().AddParameter_IDataProvider("@sqvSortOrder", EDataType.TinyInt, 1, new BYte(iSortOrder));
		get_oDataProvider().AddParameter_IDataProvider("@sqvInclude", EDataType.Boolean, 1, new BOolean(bInclude));

		// Parameter order must match the seven placeholders in the INSERT, from idStoredQuery
		// through sqvInclude.
		idNewStoredQueryValue = get_oDataProvider().RunInsertIdentity_IDataProvider(sSQL, "idStoredQueryValue");


		// An identity of zero or less means the row may be in the table but its key is unknown, so
		// the method throws instead of returning an unusable id.
		if ((idNewStoredQueryValue > 0))
		{
			newId = idNewStoredQueryValue;
		}
		else
		{
			throw new CStoredQueryException( CResources.GetResourceString("CStoredQueryValueDA_NoIdentity", "CStoredQueryValueDA - Row Inserted, but identity value is unknown.") );
		}
		return newId;
	}

	/// <summary>
	/// Updates a record in STOREDQUERYVALUE.
	/// </summary>
	/// <param name="idStoredQueryValue"> as Integer</param>
	/// <param name="idStoredQuery"> as Integer</param>
	/// <param name="idRender"> as Integer</param>
	/// <param name="oValue"> as Object, mapped to sqvValue</param>
	/// <param name="idRuleForValue"> as Integer</param>
	/// <param name="iOutputOrder"> as Byte</param>
	/// <param name="iSortOrder"> as Byte</param>
	/// <param name="bInclude"> as Boolean</param>
	/// <returns> True if Updated</returns>
	public boolean UpdateStoredQueryValue_U56(int idStoredQueryValue, int idStoredQuery, int idRender, Object oValue , int idRuleForValue, byte iOutputOrder, byte iSortOrder, boolean bInclude)
	{
		Object valueParam = null;
		String sSQL = "";
		sSQL = "UPDATE STOREDQUERYVALUE SET idStoredQuery = ?, idRender = ?, sqvValue = ?, idRuleforValue = ?, sqvOutputOrder = ?, sqvSortOrder = ?, sqvInclude = ? WHERE idStoredQueryValue = ?";

		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new Int32(idStoredQuery));
		get_oDataProvider().AddParameter_IDataProvider("@idRender", EDataType.Int, 4, new Int32(idRender));

		if (oValue == null)
			valueParam = system.DBNull.Value;
		else
			valueParam = Objectpeer.ToString(oValue);

		get_oDataProvider().AddParameter_IDataProvider("@sqvValue", EDataType.VarChar, 50, (oValue == null) , valueParam);

		get_oDataProvider().AddParameter_IDataProvider("@idRuleforValue", EDataType.Int, 4,(idRuleForValue > 0) == false, new Int32(idRuleForValue));
		get_oDataProvider().AddParameter_IDataProvider("@sqvOutputOrder", EDataType.TinyInt, 1, new BYte(iOutputOrder));
		get_oDataProvider().AddParameter_IDataProvider("@sqvSortOrder", EDataType.TinyInt, 1, new BYte(iSortOrder));
		get_oDataProvider().AddParameter_IDataProvider("@sqvInclude", EDataType.Boolean, 1, new BOolean(bInclude));
		// The key parameter is added last because its placeholder is the final one, in the WHERE
		// clause.
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQueryValue", EDataType.Int, 4, new Int32(idStoredQueryValue) );

		get_oDataProvider().RunQuery_IDataProvider(sSQL);
		// True is returned whenever the statement runs without throwing, even if no row matched
		// the id.
		return true;
	}

	/// <summary>
	/// Deletes a record in STOREDQUERYVALUE by ID.
	/// </summary>
	/// <param name="idStoredQueryValue"> as Integer</param>
	/// <returns> True if deleted</returns>
	public boolean DeleteStoredQueryValue(int idStoredQueryValue)
	{

		String sSQL = "";
		sSQL = "DELETE FROM STOREDQUERYVALUE  WHERE idStoredQueryValue = ? ";

		get_oDataProvider().AddParameter_IDataProvider("@idStoredQueryValue", EDataType.Int, 4, new Int32(idStoredQueryValue));

		get_oDataProvider().RunQuery_IDataProvider(sSQL);
		// True is returned even if no row had that id.
		return true;
	}
}
