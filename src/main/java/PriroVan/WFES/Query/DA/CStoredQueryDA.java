package PriroVan.WFES.Query.DA;

import PriroVan.WFES.Query.CStoredQueryException;

import Vision.DA.CConfiguration;
import Vision.DA.CDAUtil;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

/**
 * Data-access class for STOREDQUERY rows and for the user and group sharing entries of a stored
 * query. Each instance owns one data provider, which Dispose releases.
 */
public class CStoredQueryDA extends system.Objectpeer implements system.IDisposable
{

	public CStoredQueryDA()
	{
		m_oDataProvider = null;
		m_bDisposed = false;

	m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	}

	/**
	 * @returns type: IDataProvider
	 */
	public IDataProvider get_oDataProvider()
	{
		// The provider is created again here when Dispose has set it to null, so calls made after
		// Dispose still get a working provider.
		if (m_oDataProvider == null)
		{
			m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		}

		return m_oDataProvider;
	}

	public static final String AN_iNET = "prirovan.wfes.query";

	public IDataProvider m_oDataProvider;
	public boolean m_bDisposed;

	@Override
	public void Dispose_IDisposable()
	{
			Dispose();
	}

	/**
	 * Dispose this object freeing its resources.
	 * @return none
	 */
	public void Dispose()
	{

		// A second call to Dispose does nothing.
		if (m_bDisposed)
		{
			return;
		}


		// The provider is left open while a transaction is active, so a caller's transaction is
		// not cut short. The object is still marked as disposed.
		if ((m_oDataProvider != null) && !m_oDataProvider.get_InTransaction_IDataProvider())
		{
			m_oDataProvider.Dispose_IDisposable();
			m_oDataProvider = null;
		}

		m_bDisposed = true;
	}

	/**
	 * Get the metadata of a stored query object.
	 * @param [int idStoredQuery] The unique identifier of the stored query object.
	 * @return [STOREDQUERYDATA] Returns the metadata of the stored query object.
	 */
	public system.Data.DataTable GetStoredQuery(int idStoredQuery)
	{
		String sSQL = "";

		// Unlike the list queries, this one also returns sqSearchAllUsers and sqProcessState.
		sSQL = "SELECT STOREDQUERY.idStoredQuery, STOREDQUERY.sqName, STOREDQUERY.sqDescription," + " " + " STOREDQUERY.idUser, STOREDQUERY.idQueryForm, STOREDQUERY.sqSearchAllUsers, STOREDQUERY.sqProcessState" + " " + " FROM STOREDQUERY" + " " + " WHERE STOREDQUERY.idStoredQuery = ?";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "STOREDQUERYDATA").get_Tables().get_Item("STOREDQUERYDATA");
	}

	/**
	 * Verify if exists a stored query object.
	 * @param [int idStoredQuery] The unique identifier of the stored query object.
	 * @return [boolean] If stored query exists, return true, otherwise false.
	 */
	public boolean ExistsStoredQuery(int idStoredQuery)
	{
		String sSQL = "";

		// COUNT(*) always returns one row, so a missing id gives zero and therefore false.
		sSQL = "SELECT COUNT(*) FROM STOREDQUERY" + " WHERE idStoredQuery = ?";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		return system.Convert.ToInt32(get_oDataProvider().RunQueryScalar_IDataProvider(sSQL)) > 0;
	}

	/**
	 * Get the metadata of all stored queries objects.
	 * @return [STOREDQUERIES] Return a datatable with metadata of all stored query objects.
	 */
	public system.Data.DataTable GetAllStoredQueries()
	{
		String sSQL = "";

		// This query has no filter, so it returns every stored query.
		sSQL = "SELECT STOREDQUERY.idStoredQuery, STOREDQUERY.sqName, STOREDQUERY.sqDescription," + " " + " STOREDQUERY.idUser, STOREDQUERY.idQueryForm" + " " + " FROM STOREDQUERY ";
		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "STOREDQUERIES").get_Tables().get_Item("STOREDQUERIES");
	}

	/**
	 * Get the metadata of all stored queries objects for queryForm.
	 * @param [int idQueryForm] The unique identifier of the queryForm.
	 * @return [STOREDQUERIES] Return a datatable with metadata of all stored query objects.
	 */
	public system.Data.DataTable GetAllStoredQueries(int idQueryForm)
	{
		String sSQL = "";

		// If the query form has no stored queries, this returns an empty table.
		sSQL = "SELECT STOREDQUERY.idStoredQuery, STOREDQUERY.sqName, STOREDQUERY.sqDescription," + " " + " STOREDQUERY.idUser, STOREDQUERY.idQueryForm" + " " + " FROM STOREDQUERY" + " " + " WHERE idQueryForm = ?";
		get_oDataProvider().AddParameter_IDataProvider("@idQueryForm", EDataType.Int, 4, new system.Int32(idQueryForm));
		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "STOREDQUERIES").get_Tables().get_Item("STOREDQUERIES");
	}

	/**
	 * Get the metadata of all stored queries objects for queryForm and user.
	 * @param [int idQueryForm] The unique identifier of the queryForm.
	 * @param [int idUser] The unique identifier of the user associated with the stored query.
	 * @return [STOREDQUERIES] Return a datatable with metadata of all stored query objects.
	 */
	public system.Data.DataTable GetAllStoredQueries(int idQueryForm, int idUser)
	{
		String sSQL = "";

		// The placeholders are bound in order: the query form first, then the user.
		sSQL = "SELECT STOREDQUERY.idStoredQuery, STOREDQUERY.sqName, STOREDQUERY.sqDescription," + " " + " STOREDQUERY.idUser, STOREDQUERY.idQueryForm" + " " + " FROM STOREDQUERY" + " " + " WHERE idQueryForm = ? AND idUser = ?";
		get_oDataProvider().AddParameter_IDataProvider("@idQueryForm", EDataType.Int, 4, new system.Int32(idQueryForm));
		get_oDataProvider().AddParameter_IDataProvider("@idUser", EDataType.Int, 4, CDAUtil.GetQuotedValue(new system.Int32(idUser)));
		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "STOREDQUERIES").get_Tables().get_Item("STOREDQUERIES");
	}

	/**
	 * Add a new stored query object.
	 * @param [String sName] The name of stored query.
	 * @param [String sDescription] The description of stored query.
	 * @param [int idUser] The unique identifier of the user associated with this stored query.
	 * @param [int idQueryForm] The unique identifier of the query form associated with this stored query.
	 * @return [int] Return the new identifier of stored query created.
	 */
	public int AddStoredQuery(String sName, String sDescription, int idUser, int idQueryForm)
	{
		String sSQL = "";
		int idNewStoredQuery = 0;

		// The four parameters below follow the column order. The description is declared with a
		// length of 250, the name with 26.
		sSQL = "INSERT INTO STOREDQUERY" + " " + " ( sqName, sqDescription, idUser, idQueryForm )" + " VALUES" + " " + " ( ?, ?, ?, ? )";
		get_oDataProvider().AddParameter_IDataProvider("@sqName", EDataType.VarChar, 26, sName);
		get_oDataProvider().AddParameter_IDataProvider("@sqDescription", EDataType.VarChar, 250, sDescription);
		get_oDataProvider().AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new system.Int32(idUser));
		get_oDataProvider().AddParameter_IDataProvider("@idQueryForm", EDataType.Int, 4, new system.Int32(idQueryForm));

		idNewStoredQuery = get_oDataProvider().RunInsertIdentity_IDataProvider(sSQL, "idStoredQuery");
		// An identity of zero or less raises CStoredQueryException, even though the insert itself
		// may have succeeded.
		if (idNewStoredQuery > 0)
		{
			return idNewStoredQuery;
		}
		else
		{
			throw new CStoredQueryException(CResources.GetResourceString("CStoredQueryDA_NoIdentity", "CStoredQueryDA - Row Inserted, but identity value is unknown."));
		}
	}

	/**
	 * Update a stored query object.
	 * @param [int idStoredQuery] The unique identifier of the stored query.
	 * @param [String sName] The name of stored query.
	 * @param [String sDescription] The description of stored query.
	 * @param [int idUser] The unique identifier of the user associated with this stored query.
	 * @param [int idQueryForm] The unique identifier of the query form associated with this stored query.
	 * @return [boolean] Returns true once the stored query is updated.
	 */
	public boolean UpdateStoredQuery(int idStoredQuery, String sName, String sDescription, int idUser, int idQueryForm)
	{
		String sSQL = "";

		// The stored query id fills the last placeholder, so it is added after the four SET
		// values.
		sSQL = "UPDATE STOREDQUERY" + " SET sqName = ?, sqDescription = ?, idUser = ?, idQueryForm = ?" + " " + " WHERE idStoredQuery = ?";
		get_oDataProvider().AddParameter_IDataProvider("@sqName", EDataType.VarChar, 26, sName);
		get_oDataProvider().AddParameter_IDataProvider("@sqDescription", EDataType.VarChar, 250, sDescription);
		get_oDataProvider().AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new system.Int32(idUser));
		get_oDataProvider().AddParameter_IDataProvider("@idQueryForm", EDataType.Int, 4, new system.Int32(idQueryForm));
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));

		get_oDataProvider().RunQuery_IDataProvider(sSQL);

		// This returns true whenever the statement does not throw, even if no row matched.
		return true;
	}

	/**
	 * Delete a stored query object together with its sharing entries and values.
	 * @param [int idStoredQuery] The unique identifier of the stored query.
	 * @return [boolean] Returns true once the stored query is deleted.
	 */
	public boolean DeleteStoredQuery(int idStoredQuery)
	{
		String sSQL = "";

		// The group and user sharing entries are removed first, then the values, and the stored
		// query row last. Deleting the row before the rows that point to it could clash with the
		// links between the tables.
		DeleteAllGroupToShare(idStoredQuery);
		DeleteAllUsersToShare(idStoredQuery);

		// Each statement here runs separately, so each one gets its own binding of the id before
		// it runs.
		sSQL = "DELETE FROM STOREDQUERYVALUE" + " " + " WHERE idStoredQuery = ? ";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		get_oDataProvider().RunQuery_IDataProvider(sSQL);

		// This final statement removes the stored query itself.
		sSQL = " DELETE FROM STOREDQUERY" + " " + " WHERE idStoredQuery = ? ";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		get_oDataProvider().RunQuery_IDataProvider(sSQL);
		return true;
	}

	/**
	 * Get the user identifiers to share the shared stored query identified with idStoredQuery.
	 * @param [int idStoredQuery] The unique identifier of the stored query object.
	 * @return [STOREDQUERYUSER] Return a datatable with all users identifiers to share the stored query.
	 */
	public system.Data.DataTable GetAllStoredQueryUsersToShare(int idStoredQuery)
	{
		String sSQL = "";

		// This returns only the user ids, with one row per sharing entry. If nothing is shared,
		// the table is empty.
		sSQL = "SELECT STOREDQUERYUSER.idUser" + " FROM STOREDQUERYUSER" + " WHERE idStoredQuery = ?";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "STOREDQUERYUSER").get_Tables().get_Item("STOREDQUERYUSER");
	}

	/**
	 * Get the group identifiers to share the shared stored query identified with idStoredQuery.
	 * @param [int idStoredQuery] The unique identifier of the stored query object.
	 * @return [STOREDQUERYGROUP] Return a datatable with all group identifiers to share the stored query.
	 */
	public system.Data.DataTable GetAllStoredQueryGroupsToShare(int idStoredQuery)
	{
		String sSQL = "";

		// This returns only the group ids, held in the idBAUserGroup column.
		sSQL = "SELECT STOREDQUERYGROUP.idBAUserGroup" + " FROM STOREDQUERYGROUP" + " WHERE idStoredQuery = ?";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "STOREDQUERYGROUP").get_Tables().get_Item("STOREDQUERYGROUP");
	}

	/**
	 * Add a new user identifier to share the stored query with it.
	 * @param [int idStoredQuery] The unique identifier of the stored query.
	 * @param [int idUser] The unique user identifier of the stored query.
	 * @return [boolean] If user identifier was successfully added, return true, otherwise false.
	 */
	public boolean AddUserToShare(int idStoredQuery, int idUser)
	{
		String sSQL = "";
		int idNewStoredQueryUser = 0;

		// The stored query id is bound first and the user id second, matching the column list.
		sSQL = "INSERT INTO STOREDQUERYUSER" + " " + " ( idStoredQuery, idUser )" + " VALUES" + " " + " ( ?, ? )";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		get_oDataProvider().AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new system.Int32(idUser));

		idNewStoredQueryUser = get_oDataProvider().RunInsertIdentity_IDataProvider(sSQL, "idStoredQueryUser");
		// This returns false instead of throwing when no identity comes back, unlike
		// AddStoredQuery.
		if (idNewStoredQueryUser > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Delete a user identifier to share the stored query with it.
	 * @param [int idStoredQuery] The unique identifier of the stored query.
	 * @param [int idUser] The unique user identifier of the stored query.
	 * @return none.
	 */
	public void DeleteUserToShare(int idStoredQuery, int idUser)
	{
		String sSQL = "";

		// The id pair is bound in placeholder order: stored query first, then user.
		sSQL = "DELETE FROM STOREDQUERYUSER" + " WHERE idStoredQuery = ? " + " AND idUser = ?";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		get_oDataProvider().AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new system.Int32(idUser));
		get_oDataProvider().RunQuery_IDataProvider(sSQL);
	}

	/**
	 * Delete all user identifiers to share the stored query.
	 * @param [int idStoredQuery] The unique identifier of the stored query.
	 * @return none.
	 */
	public void DeleteAllUsersToShare(int idStoredQuery)
	{
		String sSQL = "";

		// This removes every user sharing entry of the stored query. DeleteStoredQuery calls it
		// before removing the stored query row.
		sSQL = "DELETE FROM STOREDQUERYUSER" + " WHERE idStoredQuery = ? ";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		get_oDataProvider().RunQuery_IDataProvider(sSQL);
	}

	/**
	 * Add a new group identifier to share the stored query with it.
	 * @param [int idStoredQuery] The unique identifier of the stored query.
	 * @param [int idGroup] The unique group identifier of the stored query.
	 * @return [boolean] If group identifier was successfully added, return true, otherwise false.
	 */
	public boolean AddGroupToShare(int idStoredQuery, int idGroup)
	{
		String sSQL = "";
		int idNewStoredQueryGroup = 0;

		// The group id is written to the idBAUserGroup column. It is bound second, after the
		// stored query id.
		sSQL = "INSERT INTO STOREDQUERYGROUP" + " " + " ( idStoredQuery, idBAUserGroup )" + " VALUES" + " " + " ( ?, ? )";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		get_oDataProvider().AddParameter_IDataProvider("@idGroup", EDataType.Int, 4, new system.Int32(idGroup));

		idNewStoredQueryGroup = get_oDataProvider().RunInsertIdentity_IDataProvider(sSQL, "idStoredQueryGroup");
		// This returns false instead of throwing when no identity comes back.
		if (idNewStoredQueryGroup > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Delete a group identifier to share the stored query with it.
	 * @param [int idStoredQuery] The unique identifier of the stored query.
	 * @param [int idGroup] The unique group identifier of the stored query.
	 * @return none.
	 */
	public void DeleteGroupToShare(int idStoredQuery, int idGroup)
	{
		String sSQL = "";

		// The id pair is bound in placeholder order: stored query first, then group.
		sSQL = "DELETE FROM STOREDQUERYGROUP" + " WHERE idStoredQuery = ? " + " AND idBAUserGroup = ?";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		get_oDataProvider().AddParameter_IDataProvider("@idGroup", EDataType.Int, 4, new system.Int32(idGroup));
		get_oDataProvider().RunQuery_IDataProvider(sSQL);
	}

	/**
	 * Delete all group identifiers to share the stored query.
	 * @param [int idStoredQuery] The unique identifier of the stored query.
	 * @return none.
	 */
	public void DeleteAllGroupToShare(int idStoredQuery)
	{
		String sSQL = "";

		// This removes every group sharing entry of the stored query. DeleteStoredQuery calls it
		// first, before the user entries.
		sSQL = "DELETE FROM STOREDQUERYGROUP" + " WHERE idStoredQuery = ? ";
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery", EDataType.Int, 4, new system.Int32(idStoredQuery));
		get_oDataProvider().RunQuery_IDataProvider(sSQL);
	}
}
