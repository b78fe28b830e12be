package PriroVan.WFES.Query.DA;

import PriroVan.WFES.Query.CStoredQueryException;

import Vision.DA.CConfiguration;
import Vision.DA.CDAUtil;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

/**
 * Data-access class for QUERYFORM rows. Each instance owns one data provider, created as soon as
 * the object is built and released by Dispose.
 */
public class CQueryFormDA extends system.Objectpeer implements system.IDisposable
{

	public CQueryFormDA()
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


		// The provider is released only when it is not inside a transaction, because disposing it
		// then would leave the transaction with no provider. In that case the field keeps its
		// reference, but the object is still marked as disposed.
		if ((m_oDataProvider != null) && !m_oDataProvider.get_InTransaction_IDataProvider())
		{
			m_oDataProvider.Dispose_IDisposable();
			m_oDataProvider = null;
		}

		m_bDisposed = true;
	}

	/**
	 * Get the metadata of a queryForm object.
	 * @param [int idQueryForm] The unique identifier of the queryForm object.
	 * @return [QUERYFORMDATA] Returns the metadata of the queryForm object.
	 */
	public system.Data.DataTable GetQueryFormMetaData(int idQueryForm)
	{
		String sSQL = "";

		// The inner joins mean a query form is returned only if it has a form, form class and
		// entity. Otherwise the table has no rows even though the QUERYFORM row exists.
		sSQL = "SELECT QUERYFORM.idQueryForm, QUERYFORM.qfName, QUERYFORM.qfDisplayName," + " " + " QUERYFORM.qfDescription, QUERYFORM.qfHelpText," + " " + " QUERYFORM.idForm, QUERYFORM.qfAllAppsSearch," + " " + " FORMCLASS.idEnt, ENTITY.entType" + " " + " FROM QUERYFORM" + " " + " INNER JOIN FORM ON QUERYFORM.idForm = FORM.idForm" + " " + " INNER JOIN FORMCLASS ON FORM.idFormClass = FORMCLASS.idFormClass" + " " + " INNER JOIN ENTITY ON ENTITY.idEnt = FORMCLASS.idEnt" + " " + " WHERE QUERYFORM.idQueryForm = ?";
		// Parameters are bound to the "?" placeholders in the order they are added, so this order
		// must follow the placeholders in the SQL.
		get_oDataProvider().AddParameter_IDataProvider("@idQueryForm", EDataType.Int, 4, new system.Int32(idQueryForm));
		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "QUERYFORMDATA").get_Tables().get_Item("QUERYFORMDATA");
	}

	/**
	 * Verify if exists a queryForm object.
	 * @param [int idQueryForm] The unique identifier of the queryForm object.
	 * @return [boolean] If queryForm exists, return true, otherwise false.
	 */
	public boolean ExistsQueryForm(int idQueryForm)
	{
		String sSQL = "";

		sSQL = "SELECT COUNT(*) FROM QUERYFORM" + " WHERE idQueryForm = ?";
		get_oDataProvider().AddParameter_IDataProvider("@idQueryForm", EDataType.Int, 4, new system.Int32(idQueryForm));
		// COUNT(*) returns zero rather than no row when nothing matches, so a missing id gives
		// false here.
		return system.Convert.ToInt32(get_oDataProvider().RunQueryScalar_IDataProvider(sSQL)) > 0;
	}

	/**
	 * Get the metadata of all queryForm objects.
	 * @return [QUERYFORMS] Return a datatable with metadata of all QueryForm objects.
	 */
	public system.Data.DataTable GetAllQueryForms()
	{
		String sSQL = "";

		// This query has no WHERE clause, so it returns every query form reachable through the
		// joins. A form that breaks a join is left out.
		sSQL = "SELECT QUERYFORM.idQueryForm, QUERYFORM.qfName, QUERYFORM.qfDisplayName," + " " + " QUERYFORM.qfDescription, QUERYFORM.qfHelpText," + " " + " QUERYFORM.idForm, QUERYFORM.qfAllAppsSearch," + " " + " ENTITY.idEnt, ENTITY.entName, ENTITY.entType, ENTITY.entDisplayName" + " " + " FROM QUERYFORM" + " " + " INNER JOIN FORM ON QUERYFORM.idForm = FORM.idForm" + " " + " INNER JOIN FORMCLASS ON FORM.idFormClass = FORMCLASS.idFormClass" + " " + " INNER JOIN ENTITY ON FORMCLASS.idEnt = ENTITY.idEnt ";
		return get_oDataProvider().RunQuery_IDataProvider(sSQL, "QUERYFORMS").get_Tables().get_Item("QUERYFORMS");
	}

	/**
	 * Add a new queryForm object.
	 * @param [String sName] The name of queryForm.
	 * @param [String sDisplayName] The public name of queryForm.
	 * @param [String sDescription] The description of queryForm.
	 * @param [String sHelpText] The help text of queryForm.
	 * @param [int idForm] The unique identifier of the form associated with the query form.
	 * @param [boolean bAllAppsSearch] Determine if search on query form is applied to all case types.
	 * @return [int] Return the new identifier of queryForm created.
	 */
	public int AddQueryForm(String sName, String sDisplayName, String sDescription, String sHelpText, int idForm, boolean bAllAppsSearch)
	{
		String sSQL = "";
		int idNewQueryForm = 0;

		// The six parameters below are added in the same order as the column list. If that list is
		// reordered, the AddParameter calls must be reordered with it.
		sSQL = "INSERT INTO QUERYFORM" + " " + " ( qfName, qfDisplayName, qfDescription, qfHelpText, idForm, qfAllAppsSearch )" + " VALUES" + " " + " ( ?, ?, ?, ?, ?, ? )";
		get_oDataProvider().AddParameter_IDataProvider("@qfName", EDataType.VarChar, 26, sName);
		get_oDataProvider().AddParameter_IDataProvider("@qfDisplayName", EDataType.VarChar, 50, sDisplayName);
		get_oDataProvider().AddParameter_IDataProvider("@qfDescription", EDataType.VarChar, 50, sDescription);
		get_oDataProvider().AddParameter_IDataProvider("@qfHelpText", EDataType.VarChar, 100, sHelpText);
		get_oDataProvider().AddParameter_IDataProvider("@idForm", EDataType.Int, 4, new system.Int32(idForm));
		// The boolean is stored in a TinyInt column.
		get_oDataProvider().AddParameter_IDataProvider("@qfAllAppsSearch", EDataType.TinyInt, 1, new system.BOolean(bAllAppsSearch));

		idNewQueryForm = get_oDataProvider().RunInsertIdentity_IDataProvider(sSQL, "idQueryForm");
		// An identity of zero or less is treated as a failed read of the new key and raises
		// CStoredQueryException, even though the row may already be inserted.
		if (idNewQueryForm > 0)
		{
			return idNewQueryForm;
		}
		else
		{
			throw new CStoredQueryException(CResources.GetResourceString("CQueryFormDA_NoIdentity", "CQueryFormDA - Row Inserted, but identity value is unknown."));
		}
	}

	/**
	 * Update a queryForm object.
	 * @param [int idQueryForm] The unique identifier of the queryForm.
	 * @param [String sName] The name of queryForm.
	 * @param [String sDisplayName] The public name of queryForm.
	 * @param [String sDescription] The description of queryForm.
	 * @param [String sHelpText] The help text of queryForm.
	 * @param [int idForm] The unique identifier of the form associated with the queryForm.
	 * @param [boolean bAllAppsSearch] Determine if search on queryForm is applied to all case types.
	 * @return [boolean] Returns true once the queryForm is updated.
	 */
	public boolean UpdateQueryForm(int idQueryForm, String sName, String sDisplayName, String sDescription, String sHelpText, int idForm, boolean bAllAppsSearch)
	{
		String sSQL = "";

		// The WHERE id is the seventh placeholder, so it is bound last, after the six SET values.
		sSQL = "UPDATE QUERYFORM" + " SET qfName = ?, qfDisplayName = ?, qfDescription = ?, qfHelpText = ?, idForm = ?, qfAllAppsSearch = ?" + " WHERE idQueryForm = ?";
		get_oDataProvider().AddParameter_IDataProvider("@qfName", EDataType.VarChar, 26, sName);
		get_oDataProvider().AddParameter_IDataProvider("@qfDisplayName", EDataType.VarChar, 50, sDisplayName);
		get_oDataProvider().AddParameter_IDataProvider("@qfDescription", EDataType.VarChar, 50, sDescription);
		get_oDataProvider().AddParameter_IDataProvider("@qfHelpText", EDataType.VarChar, 100, sHelpText);
		get_oDataProvider().AddParameter_IDataProvider("@idForm", EDataType.Int, 4, new system.Int32(idForm));
		get_oDataProvider().AddParameter_IDataProvider("@qfAllAppsSearch", EDataType.TinyInt, 1, CDAUtil.GetInsertValue(new system.BOolean(bAllAppsSearch)));
		get_oDataProvider().AddParameter_IDataProvider("@idQueryForm", EDataType.Int, 4, new system.Int32(idQueryForm));

		get_oDataProvider().RunQuery_IDataProvider(sSQL);

		// This returns true whenever the statement runs without throwing, even if no row has that
		// id.
		return true;
	}

	/**
	 * Delete a queryForm object together with its stored queries and their values.
	 * @param [int idQueryForm] The unique identifier of the queryForm.
	 * @return [boolean] Returns true once the queryForm is deleted.
	 */
	public boolean DeleteQueryForm(int idQueryForm)
	{
		String sSQL = "";

		// All three statements run as one batch, child rows first: values, then stored queries,
		// then the query form. Removing the parents before their children could clash with the
		// links between the tables.
		sSQL = "DELETE FROM STOREDQUERYVALUE" + " " + " WHERE idStoredQuery IN" + " " + " ( SELECT idStoredQuery FROM STOREDQUERY WHERE idQueryForm = ? );" + " " + " DELETE FROM STOREDQUERY" + " " + " WHERE idQueryForm = ?;" + " " + " DELETE FROM QUERYFORM" + " " + " WHERE idQueryForm = ? ";
		// The same id fills all three placeholders, so it is bound three times in placeholder
		// order. The parameter names do not matter for the positional "?" markers.
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery1", EDataType.Int, 4, new system.Int32(idQueryForm));
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery2", EDataType.Int, 4, new system.Int32(idQueryForm));
		get_oDataProvider().AddParameter_IDataProvider("@idStoredQuery3", EDataType.Int, 4, new system.Int32(idQueryForm));
		get_oDataProvider().RunQuery_IDataProvider(sSQL);
		return true;
	}
}
