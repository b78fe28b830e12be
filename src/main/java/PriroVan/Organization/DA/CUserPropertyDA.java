/*
 * Reads and writes rows of the USERPROPERTY table through one data provider, which the constructor
 * opens from the configured provider type and connection string. Lookups, existence checks and
 * deletes put the id or name straight into the SQL text. Inserts and updates bind each column as a
 * parameter and run a statement with ? placeholders. Read and write methods rethrow a
 * ProviderException as COrganizationException, adding a resource-based prefix on create, update
 * and delete. Dispose releases the provider once, and only when it is not inside a transaction.
 */
package PriroVan.Organization.DA;

import PriroVan.Defs.EUserPropertyType;
import PriroVan.Organization.COrganizationException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.BOolean;
import system.Convert;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CUserPropertyDA extends Objectpeer implements IDisposable
{

	public static final String AN_iNET = "prirovan.organization";
	public static String UserPropertyTable;
	/**
	 * Shared by every query method of this class; Dispose sets it to null once released, so an
	 * instance must not be used for queries after a successful Dispose.
	 */
	public IDataProvider m_oDataProvider = null;

	@Override
	public void Dispose_IDisposable()
	{
		// Delegates so that disposing through the interface and calling Dispose directly share the
		// same once-only guard.
		Dispose();
	} //end interface-method

	public CUserPropertyDA()
	{
		// init provider
		this.m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	}

	/**
	 * Set at the end of Dispose so that repeated calls return immediately.
	 */
	public boolean m_bDisposed = false;

	public void Dispose()
	{
		if (m_bDisposed)
		{
			return ;
		}

		// dispose of data provider	
		if (this.m_oDataProvider != null && !this.m_oDataProvider.get_InTransaction_IDataProvider())
		{
			// Reached only when a provider exists and no transaction is open. With an open
			// transaction the provider is kept, but m_bDisposed is still set below, so later
			// Dispose calls will not release it.
			this.m_oDataProvider.Dispose_IDisposable();
			this.m_oDataProvider = null;
		}

		m_bDisposed = true;
	}

	// Get UserProperty information
	public DataTable GetUserProperty(int iUserPropertyId)
	{
		String sSQL="";
		ProviderException oEx = null;
		DataTable oDt = null;

		try
		{
			// The id is written into the SQL as text, e.g. 42 gives "... WHERE idUserProperty =
			// 42". The result set is requested under the table name USERPROPERTY, and that table
			// is taken out of it.
			sSQL = string.Concat("SELECT * FROM USERPROPERTY WHERE idUserProperty = ",Int32.ToString(iUserPropertyId));
			oDt = m_oDataProvider.RunQuery_IDataProvider(sSQL, "USERPROPERTY").get_Tables().get_Item("USERPROPERTY");
		}
		catch (ProviderException ex)
		{
			oEx = ex;

			// Keeps the provider's message unchanged and the original exception as cause.
			throw new COrganizationException(oEx.get_Message(),oEx);
		}

		return oDt;
	}

	// Get all UserProperty collection
	public DataTable GetAllUserProperties()
	{
		String sSQL="";
		ProviderException oEx = null;
		DataTable oDt = null;

		try
		{
			// Same shape as GetUserProperty but unfiltered, ordered by id so callers get rows in
			// ascending id order.
			sSQL = "SELECT * FROM USERPROPERTY ORDER BY idUserProperty";
			oDt = m_oDataProvider.RunQuery_IDataProvider(sSQL, "USERPROPERTY").get_Tables().get_Item("USERPROPERTY");
		}
		catch (ProviderException ex)
		{
			oEx = ex;

			throw new COrganizationException(oEx.get_Message(),oEx);
		}

		return oDt;
	}

	// Check for a specific userPropertyId
	public boolean ExistsUserPropertyId(int iUserPropertyId)
	{
		// COUNT(*) comes back as a scalar object and is converted to int; any count above zero,
		// e.g. 1, means the id exists.
		return Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider(string.Concat("SELECT COUNT(*) FROM USERPROPERTY WHERE idUserProperty = ", new Int32(iUserPropertyId)))) > 0;
	}

	// Check for a specific userPropertyName
	public boolean ExistsUserPropertyName(String sUserPropertyName)
	{
		// quotes are doubled so the name stays inside the SQL literal
		return Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider(string.Concat("SELECT COUNT(*) FROM USERPROPERTY WHERE userPropertyName = '", sUserPropertyName == null ? null : sUserPropertyName.replace("'", "''"), "'"))) > 0;
	}

	// Create a new UserProperty Record
	public int AddUserProperty(String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, int iAttribId, int iRelatedEntityId, int iRelatedFactId, EUserPropertyType userPropertyType, boolean bUserAdministrable)
	{
		String sSQL = "";
		int iIdentity = 0;
		int iReturn = 0;
		ProviderException oEx = null;

		try
		{
			// Fourteen columns and fourteen ? placeholders, with the AddParameter calls below
			// following the same column order. Adding or moving a column means changing the column
			// list, the placeholders and the calls together.
			sSQL = "INSERT INTO USERPROPERTY( userPropertyName, userPropertyDisplayName, userPropertyDescription, userPropertyHelpText, idAttrib, idEnt, idFact, idUserPropertyType, upDisplayOrder, upVisible, upEditable, upRequired, upAvailableForAssignation , upUserAdministrable) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

			// Add parameters
			m_oDataProvider.AddParameter_IDataProvider("@userPropertyName", EDataType.VarChar, 26, sUserPropertyName);
			m_oDataProvider.AddParameter_IDataProvider("@userPropertyDisplayName", EDataType.VarChar, 40, sUserPropertyDisplayName);
			m_oDataProvider.AddParameter_IDataProvider("@userPropertyDescription", EDataType.VarChar, 100, sUserPropertyDescription);
			m_oDataProvider.AddParameter_IDataProvider("@userPropertyHelpText", EDataType.VarChar, 100, sUserPropertyHelpText);
			// For the three optional ids, the extra boolean argument is true when the id is zero
			// or negative and false otherwise, e.g. iAttribId 0 passes true and 7 passes false.
			// The id value itself is passed either way.
			m_oDataProvider.AddParameter_IDataProvider("@idAttrib", EDataType.Int, 4, iAttribId > 0 == false, new Int32(iAttribId));
			m_oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 4, iRelatedEntityId > 0 == false, new Int32(iRelatedEntityId));
			m_oDataProvider.AddParameter_IDataProvider("@idFact", EDataType.Int, 4, iRelatedFactId > 0 == false, new Int32(iRelatedFactId));
			// The enum is converted with Convert.ToInt32 and bound as a TinyInt of size 1.
			m_oDataProvider.AddParameter_IDataProvider("@idUserPropertyType", EDataType.TinyInt, 1, new Int32(Convert.ToInt32(userPropertyType)));
			m_oDataProvider.AddParameter_IDataProvider("@upDisplayOrder", EDataType.Int, 4, new Int32(iDisplayOrder));
			m_oDataProvider.AddParameter_IDataProvider("@upVisible", EDataType.Boolean, 1, new BOolean(bVisible));
			m_oDataProvider.AddParameter_IDataProvider("@upEditable", EDataType.Boolean, 1, new BOolean(bEditable));
			m_oDataProvider.AddParameter_IDataProvider("@upRequired", EDataType.Boolean, 1, new BOolean(bRequired));
			m_oDataProvider.AddParameter_IDataProvider("@upAvailableForAssignation", EDataType.Boolean, 1, new BOolean(bAvailableForAssignation));
			m_oDataProvider.AddParameter_IDataProvider("@upUserAdministrable", EDataType.Boolean, 1, new BOolean(bUserAdministrable));

			// Obtain Identity
			iIdentity = m_oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idUserProperty");
			// Only a positive identity counts as success. Zero or a negative value from
			// RunInsertIdentity means the new row's id could not be read, so an exception is
			// thrown instead of returning it.
			if (iIdentity > 0)
			{
				iReturn = iIdentity;
			}
			else
			{
				// Not returned idUserProperty => Error
				throw new COrganizationException(CResources.GetResourceString("CUserPropDA_IdUnknown","Row Inserted, but identity value is unknown."));
			}
		}
		catch (ProviderException ex)
		{
			oEx = ex;

			// Prefixes the provider message with the resource text for CUserPropDA_ErrCreate and
			// keeps the original exception as cause.
			throw new COrganizationException(string.Concat(CResources.GetResourceString("CUserPropDA_ErrCreate","CUserPropertyDA - Create. "), oEx.get_Message()),oEx);
		}

		return iReturn;
	}

	// Update UserProperty fields
	public boolean UpdateUserProperty(int iUserPropertyId, String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, int iAttribId, int iRelatedEntityId, int iRelatedFactId, EUserPropertyType userPropertyType, boolean bUserAdministrable)
	{
		String sSQL = "";
		ProviderException oEx = null;
		boolean bResult = false;

		try
		{
			// Same fourteen columns as the insert plus a fifteenth placeholder for the WHERE id,
			// which is why @idUserProperty is added last.
			sSQL = "UPDATE USERPROPERTY SET userPropertyName = ?, userPropertyDisplayName = ?, userPropertyDescription = ?, userPropertyHelpText = ?, idAttrib = ?, idEnt = ?, idFact = ?, idUserPropertyType = ?, upDisplayOrder = ?, upVisible = ?, upEditable = ?, upRequired = ?, upAvailableForAssignation = ?, upUserAdministrable = ? WHERE idUserProperty = ?";

			// Add parameters
			m_oDataProvider.AddParameter_IDataProvider("@userPropertyName", EDataType.VarChar, 26, sUserPropertyName);
			m_oDataProvider.AddParameter_IDataProvider("@userPropertyDisplayName", EDataType.VarChar, 40, sUserPropertyDisplayName);
			m_oDataProvider.AddParameter_IDataProvider("@userPropertyDescription", EDataType.VarChar, 100, sUserPropertyDescription);
			m_oDataProvider.AddParameter_IDataProvider("@userPropertyHelpText", EDataType.VarChar, 100, sUserPropertyHelpText);
			m_oDataProvider.AddParameter_IDataProvider("@idAttrib", EDataType.Int, 4, iAttribId > 0 == false, new Int32(iAttribId));
			m_oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 4, iRelatedEntityId > 0 == false, new Int32(iRelatedEntityId));
			m_oDataProvider.AddParameter_IDataProvider("@idFact", EDataType.Int, 4, iRelatedFactId > 0 == false, new Int32(iRelatedFactId));
			m_oDataProvider.AddParameter_IDataProvider("@idUserPropertyType", EDataType.TinyInt, 1, new Int32(Convert.ToInt32(userPropertyType)));
			m_oDataProvider.AddParameter_IDataProvider("@upDisplayOrder", EDataType.Int, 4, new Int32(iDisplayOrder));
			m_oDataProvider.AddParameter_IDataProvider("@upVisible", EDataType.Boolean, 1, new BOolean(bVisible));
			m_oDataProvider.AddParameter_IDataProvider("@upEditable", EDataType.Boolean, 1, new BOolean(bEditable));
			m_oDataProvider.AddParameter_IDataProvider("@upRequired", EDataType.Boolean, 1, new BOolean(bRequired));
			m_oDataProvider.AddParameter_IDataProvider("@upAvailableForAssignation", EDataType.Boolean, 1, new BOolean(bAvailableForAssignation));
			m_oDataProvider.AddParameter_IDataProvider("@upUserAdministrable", EDataType.Boolean, 1, new BOolean(bUserAdministrable));
			m_oDataProvider.AddParameter_IDataProvider("@idUserProperty", EDataType.Int, 4, new Int32(iUserPropertyId));

			m_oDataProvider.RunQuery_IDataProvider(sSQL);
			// Set only when RunQuery returns without throwing. The affected row count is not read,
			// so an id with no matching row still yields true.
			bResult = true;
		}
		catch (ProviderException ex)
		{
			oEx = ex;

			throw new COrganizationException(string.Concat(CResources.GetResourceString("CUserPropDA_ErrUpdate","CUserPropertyDA - Update. "), oEx.get_Message()),oEx);
		}

		return bResult;
	}

	// Remove an UserProperty Record
	public boolean DeleteUserProperty(int iUserPropertyId)
	{
		String sSQL="";
		ProviderException oEx = null;
		boolean bResult = false;

		try
		{
			// The id goes into the SQL text as in GetUserProperty. As with update, true is
			// returned whether or not a row matched, and a ProviderException is wrapped and thrown
			// rather than turned into false.
			sSQL = string.Concat("DELETE FROM USERPROPERTY WHERE idUserProperty = ", Int32.ToString(iUserPropertyId));
			m_oDataProvider.RunQuery_IDataProvider(sSQL);

			bResult = true;
		}
		catch (ProviderException ex)
		{
			oEx = ex;

			throw new COrganizationException(string.Concat(CResources.GetResourceString("CUserPropDA_ErrDelete","CUserPropertyDA - Delete. "), oEx.get_Message()),oEx);
		}

		return bResult;
	}
}
