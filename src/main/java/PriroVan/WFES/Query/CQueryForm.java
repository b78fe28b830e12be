package PriroVan.WFES.Query;

import PriroVan.Defs.EntityType;
import PriroVan.WFES.Query.DA.CQueryFormDA;
import PriroVan.WFES.Query.DA.CStoredQueryDA;

import Vision.Util.String.CResources;

import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataRowView;
import system.Data.DataTable;
import system.Data.DataView;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
*
* Description of a Query Form. The metadata is retrieved from the database
* automatically when the object is created
*/
public class CQueryForm extends Objectpeer implements IDisposable
{
/** 
* Assembly name
*/
	public static final String AN_iNET = "prirovan.wfes.query";
/** 
* Query Form ID
*/
	public int m_idQueryForm;
/** 
* Query Form Name
*/
	public String m_sName;
/** 
* Query Form Display Name
*/
	public String m_sDisplayName;
/** 
* Query Form Description
*/
	public String m_sDescription;
/** 
* Query Form Help Text
*/
	public String m_sHelpText;
/** 
* Form ID to be associated when the user select the QueryForm
*/
	public int m_idForm;
/** 
* Entity ID to be query
*/
	public int m_idEnt;
/** 
* Flag that identifies if the query must search in all applications (True) or in
* the current application (False)
*/
	public boolean m_bAllAppsSearch;
/** 
* Stored Queries that belong to this Query Form
*/
	public CStoredQueriesList m_lstStoredQueries;
/** 
* Stored Queries defined by other users
*/
	public CStoredQueriesList m_lstStoredQueriesForAllUsers;
/** 
* Object that contains the metadata of the entity to be queried
*/
	public EntityType m_entityType = new EntityType();
/** 
* Flag that notifies the object's state
*/
	public boolean m_bDisposed;
/** 
* Data Access layer object
*/
	public CQueryFormDA m_oQueryFormDA;
/** 
* Data Access layer object for stored queries
*/
	public CStoredQueryDA m_oStoredQueryDA;

	// explicit IDisposable.Dispose implementation
	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	
	/** 
	 * Creates a new instance of CQueryForm
	 */
	public CQueryForm()
	{
		// An id of -1 is passed to the loader, so this constructor succeeds only if the metadata
		// lookup returns exactly one row for that id.
		InternalGetQueryForm(-1, -1);
	}

	/** 
	 * Creates a new instance of CQueryForm
	 * @param idQueryForm Query Form ID
	 * @param idUser User ID
	 */
	public CQueryForm(int idQueryForm, int idUser)
	{
		//Fill this object with DB info
		InternalGetQueryForm(idQueryForm, idUser);
	}

	/** 
	 * Dispose this object and release all the resources
	 */
	public void Dispose()
	{
		//Verify if the resources are already disposed
		CStoredQuery oQuery = null;
		CStoredQuery oQueryAllUsers = null;
		IEnumerator enumValues = null;
		IDisposable disposableValues = null;
		IDisposable disposableAllUsers = null;
		IEnumerator enumAllUsers = null;
		// Repeated calls return here, so the data-access objects and stored queries are disposed
		// only once.
		if (m_bDisposed)
		{
			return;
		}
		//Dispose the DAOs
		m_oQueryFormDA.Dispose();
		m_oStoredQueryDA.Dispose();
		//Find and dispose all the Stored Query objects
		enumValues = m_lstStoredQueries.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (enumValues.MoveNext_IEnumerator())
			{
				oQuery = (CStoredQuery)enumValues.get_Current_IEnumerator();
				oQuery.Dispose();
			}
		}
		finally
		{
			disposableValues = enumValues instanceof IDisposable?(IDisposable)enumValues:null;
			if (disposableValues != null)
			{
				disposableValues.Dispose_IDisposable();
			}
		}
		// Stored queries owned by other users are disposed as well. After both loops finish, both
		// lists are emptied.
		enumAllUsers = m_lstStoredQueriesForAllUsers.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (enumAllUsers.MoveNext_IEnumerator())
			{
				oQueryAllUsers = (CStoredQuery)enumAllUsers.get_Current_IEnumerator();
				oQueryAllUsers.Dispose();
			}
		}
		finally
		{
			disposableAllUsers = enumAllUsers instanceof IDisposable?(IDisposable)enumAllUsers:null;
			if (disposableAllUsers != null)
			{
				disposableAllUsers.Dispose_IDisposable();
			}
		}
		//Clear the stored query lists
		m_lstStoredQueries.Clear();
		m_lstStoredQueriesForAllUsers.Clear();
		//Change the object state
		m_bDisposed = true;
	}

	/** 
	 * Gets the QueryForm Id
	 * @return QueryForm Id
	 */
	public int get_Id()
	{
		return m_idQueryForm;
	}

	/** 
	 * Gets the QueryForm name
	 * @return QueryForm name
	 */
	public String get_Name()
	{
		return m_sName;
	}

	/** 
	 * Gets the QueryForm Display name
	 * @return QueryForm Display name
	 */
	public String get_DisplayName()
	{
		return m_sDisplayName;
	}

	/** 
	 * Gets the QueryForm description
	 * @return QueryForm description
	 */
	public String get_Description()
	{
		return m_sDescription;
	}

	/** 
	 * Gets the QueryForm help text
	 * @return QueryForm help text
	 */
	public String get_HelpText()
	{
		return m_sHelpText;
	}

	/** 
	 * Gets the form Id associated to this query form
	 * @return Form Id associated to the QueryForm
	 */
	public int get_idForm()
	{
		return m_idForm;
	}

	/** 
	 * Gets the entity id associated to this query form
	 * @return Entity Type Id associated to the QueryForm
	 */
	public int get_idEnt()
	{
		return m_idEnt;
	}

	/** 
	 * Gets the all applications search configuration
	 * @return All Application Search flag
	 */
	public boolean get_AllAppsSearch()
	{
		return m_bAllAppsSearch;
	}

	/** 
	 * Gets the all stored queries associated to this query form and for the
	 * connected user
	 * @return StoredQueries for the QueryForm
	 */
	public CStoredQueriesList get_StoredQueries()
	{
		return m_lstStoredQueries;
	}

	/** 
	 * Gets the all stored queries for other users and associated to this query
	 * form
	 * @return StoredQueries for the QueryForm
	 */
	public CStoredQueriesList get_StoredQueriesForAllUsers()
	{
		return m_lstStoredQueriesForAllUsers;
	}

	/** 
	 * Gets the entity type object that contains the metadata of the entity that
	 * must be queried
	 * @return Entity Type
	 */
	public EntityType get_EntType()
	{
		EntityType result = new EntityType();
		// Returns a member-wise copy, so callers do not receive the field's own instance.
		result = (EntityType)m_entityType.MemberwiseClone();
		return result;
	}

	/** 
	 * Gets all the QueryForms defined for the current Application
	 * @return All QueryForms
	 */
	public static DataView GetAllQueryForms()
	{
		CQueryFormDA oTempDA = null;
		DataView dvQueryForms = null;
		oTempDA = null;
		//Retrieve the Query Forms
		try
		{
			oTempDA = new CQueryFormDA();
			dvQueryForms = oTempDA.GetAllQueryForms().get_DefaultView();
			oTempDA.Dispose();
			// Sorting puts all-application forms first, then sorts by entity type, entity name and
			// form display name.
			dvQueryForms.set_Sort("qfAllAppsSearch DESC, entType, entDisplayName, qfDisplayName");
			return dvQueryForms;
		}
		finally
		{
			// Runs on every exit, including after the earlier Dispose on success, so the
			// data-access object may be disposed twice.
			oTempDA.Dispose();
		}
	}

	/** 
	 * Adds a new stored query to the current QueryForm object
	 * @param sName Stored Query's name
	 * @param sDescription Stored Query's description
	 * @param idUser User who adds the Stored Query
	 * @return A new StoredQuery added to this QueryForm object
	 */
	public CStoredQuery AddStoredQuery(String sName, String sDescription, int idUser)
	{
		String sNewName = "";
		int idNewStoredQuery = 0;
		sNewName = getNewName(sName);
		// The name is de-duplicated before the insert, so the database row and the list key use
		// the same name.
		idNewStoredQuery = m_oStoredQueryDA.AddStoredQuery(sNewName, sDescription, idUser, get_Id());
		m_lstStoredQueries.Add(sNewName, new CStoredQuery(idNewStoredQuery));
		return m_lstStoredQueries.get_Item_CStoredQueriesList(sNewName);
	}

	/** 
	 * Stores the modification performed in a Stored Query
	 * @param idStoredQuery Stored Query's ID of the query that has been
	 * modified
	 * @param sName Stored Query's name
	 * @param sDescription Stored Query's description
	 * @param idUser User who updates the Stored Query
	 * @return Updated Stored Query object
	 */
	public CStoredQuery UpdateStoredQuery(int idStoredQuery, String sName, String sDescription, int idUser)
	{
		CStoredQuery SQ = null;
		String sNewname = "";
		//Load the Stored Query based on the StoredQuery ID
		SQ = new CStoredQuery(idStoredQuery);
		
		//If no modifications are applied to the Stored Query, then exit
		if (string.Compare(sName, SQ.get_Name(), true) == 0 && string.Compare(sDescription, SQ.get_Description(), true) == 0)
		{
			return SQ;
		}
		//Verify, is there is another Stored Query with the same name
		if (m_lstStoredQueries.ContainsKey(sName) && string.Compare(sName, SQ.get_Name(), true) != 0)
		{
			//If there is another with the same name, then add a consecutive  to the name. I.e.: name_1
			sNewname = getNewName(sName);
			// A renamed candidate of 26 or more characters is rebuilt from the first 24 characters
			// of the requested name. This code assumes sName has at least 24 characters when this
			// branch is taken.
			if (string.get_Length(sNewname) >= 26)
			{
				sNewname = getNewName(string.Substring(sName, 0, 24));
			}
			// Recurses with the de-duplicated name. The second call goes through the same checks
			// again, including the early exit when nothing changed.
			return UpdateStoredQuery(idStoredQuery, sNewname, sDescription, idUser);
		}
		//Update the information in the database
		m_oStoredQueryDA.UpdateStoredQuery(idStoredQuery, sName, sDescription, idUser, get_Id());
		// The list is keyed by name, so the old entry has to be removed before the entry is
		// re-added under the new name. Otherwise a rename would leave a stale key behind.
		m_lstStoredQueries.Remove(SQ.get_Name());
		m_lstStoredQueries.Add(sName, new CStoredQuery(idStoredQuery));
		if (SQ != null)
		{
			SQ.Dispose();
		}
		return m_lstStoredQueries.get_Item_CStoredQueriesList(sName);
	}

	/** 
	 * Removes a Stored Query based on its ID
	 * @param idStoredQuery Stored Query ID
	 * @return True if the method executes successfully, False otherwise
	 */
	public boolean DeleteStoredQuery(int idStoredQuery)
	{
		CStoredQuery oSQDel = null;
		CStoredQuery oSQ = null;
		IEnumerator enumValues = null;
		IDisposable disposableValues = null;
		oSQDel = null;
		//Search for the selected Stored Query
		enumValues = m_lstStoredQueries.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (enumValues.MoveNext_IEnumerator())
			{
				oSQ = (CStoredQuery)enumValues.get_Current_IEnumerator();
				// The loop does not stop at the first match. If several entries share the id, the
				// last one found is the one deleted.
				if (oSQ.get_Id() == idStoredQuery)
				{
					oSQDel = oSQ;
				}
			}
		}
		finally
		{
			disposableValues = enumValues instanceof IDisposable?(IDisposable)enumValues:null;
			if (disposableValues != null)
			{
				disposableValues.Dispose_IDisposable();
			}
		}
		//Delete the Stored Query on the database
		if (oSQDel != null)
		{
			// The list entry is removed before the database delete. The method returns true
			// whether or not a match was found.
			m_lstStoredQueries.Remove(oSQDel.get_Name());
			m_oStoredQueryDA.DeleteStoredQuery(idStoredQuery);
		}
		else
		{
			oSQDel = m_lstStoredQueries.get_Item_CStoredQueriesList("");
		}
		return true;
	}

	/** 
	 * Initialize all the private members of this object
	 */
	public void InitializeMembers()
	{
		m_oQueryFormDA = new CQueryFormDA();
		m_oStoredQueryDA = new CStoredQueryDA();
		m_lstStoredQueries = new CStoredQueriesList();
		m_lstStoredQueriesForAllUsers = new CStoredQueriesList();
	}

	/** 
	 * Gets the query form information retrieved from the Data Access Object
	 * @param idQueryForm QueryForm ID
	 * @param idUser User logged in the system
	 */
	public void InternalGetQueryForm(int idQueryForm, int idUser)
	{
		DataTable dtQueryForm = null;
		DataTable dtValues = null;
		DataView dvValues = null;
		DataRowView drValue = null;
		DataRowView drOtherValue = null;
		CStoredQuery oValue = null;
		CStoredQuery oOtherValue = null;
		IEnumerator enumUserValues = null;
		IEnumerator enumOtherUsers = null;
		IDisposable disposableUserValues = null;
		IDisposable disposableOtherUsers = null;
		// The data-access objects and lists are created before any lookup, so Dispose can still
		// reach them if loading throws later.
		InitializeMembers();
		//Retrieve the MetaData of the Query Form
		m_idQueryForm = idQueryForm;
		dtQueryForm = m_oQueryFormDA.GetQueryFormMetaData(m_idQueryForm);
		//If the table exactly has one register, then this may be the object
		if (dtQueryForm.get_Rows().get_Count() == 1)
		{
			SetFieldsFromDataRow(dtQueryForm.get_Rows().get_Item(0));
		}
		else if (dtQueryForm.get_Rows().get_Count() > 1)
		{
			//If is more than one, then throw an exception with appropiate error message
			throw new CWIQueryException(CResources.GetResourceString("CQueryForm_ErrDefinition", "CQueryForm - Error in Query Form definition: Key duplicated."));
		}
		else if (dtQueryForm.get_Rows().get_Count() == 0)
		{
			//If is zero, then the element doesn't exists, throw an exception with appropiate error message
			throw new CWIQueryException(CResources.GetResourceString("CQueryForm_NotFound", "CQueryForm - Query Form not found."));
		}
		//Retrieve the StoredQueries associated to this QueryForm
		dtValues = m_oStoredQueryDA.GetAllStoredQueries(m_idQueryForm);
		if (dtValues.get_Rows().get_Count() > 0)
		{
			//Retrieve only the stored queries for the logged user
			dvValues = dtValues.get_DefaultView();
			// The same default view is filtered twice, first to the given user's rows and then to
			// all other users' rows. Each pass fills a separate list.
			dvValues.set_RowFilter(string.Concat("idUser=", new Int32(idUser)));
			if (dvValues.get_Count() > 0)
			{
				//Process the retrieved queries and add them on the stordQueryList
				enumUserValues = dvValues.GetEnumerator();
				try
				{
					while (enumUserValues.MoveNext_IEnumerator())
					{
						drValue = (DataRowView)enumUserValues.get_Current_IEnumerator();
						oValue = new CStoredQuery(Convert.ToInt32(drValue.get_Item("idStoredQuery")));
						m_lstStoredQueries.Add(oValue.get_Name(), oValue);
					}
				}
				catch (Exception e)
				{
					//Do not handle the exception
				}
				finally
				{
					disposableUserValues = enumUserValues instanceof IDisposable?(IDisposable)enumUserValues:null;
					if (disposableUserValues != null)
					{
						disposableUserValues.Dispose_IDisposable();
					}
				}
			}
			//Retrieve only the stored queries for other users
			dvValues.set_RowFilter(string.Concat("idUser<>", new Int32(idUser)));
			if (dvValues.get_Count() > 0)
			{
				//Process the retrieved queries and add them on the stordQueryList
				enumOtherUsers = dvValues.GetEnumerator();
				try
				{
					while (enumOtherUsers.MoveNext_IEnumerator())
					{
						drOtherValue = (DataRowView)enumOtherUsers.get_Current_IEnumerator();
						oOtherValue = new CStoredQuery(Convert.ToInt32(drOtherValue.get_Item("idStoredQuery")));
						m_lstStoredQueriesForAllUsers.Add(oOtherValue.get_Name(), oOtherValue);
					}
				}
				catch (Exception e)
				{
					//Do not handle the exception
				}
				finally
				{
					disposableOtherUsers = enumOtherUsers instanceof IDisposable?(IDisposable)enumOtherUsers:null;
					if (disposableOtherUsers != null)
					{
						disposableOtherUsers.Dispose_IDisposable();
					}
				}
			}
		}
		//Release the resources allocated for the DataTable
		dtQueryForm.Dispose();
	}

	/** 
	 * Extracts the data from the datarow and sets the respective field's values
	 * @param drQueryForm DataRow with the query form information
	 */
	public void SetFieldsFromDataRow(DataRow drQueryForm)
	{
		String description = null;
		String helpText = null;
		m_sName = (String)drQueryForm.get_Item("qfName");
		m_sDisplayName = (String)drQueryForm.get_Item("qfDisplayName");
		// A database null in the optional description or help-text columns becomes an empty
		// string, never null.
		if (Objectpeer.op_Equals(drQueryForm.get_Item("qfDescription"), DBNull.Value))
		{
			description = "";
		}
		else
		{
			description = (String)drQueryForm.get_Item("qfDescription");
		}
		m_sDescription = description;
		if (Objectpeer.op_Equals(drQueryForm.get_Item("qfHelpText"), DBNull.Value))
		{
			helpText = "";
		}
		else
		{
			helpText = (String)drQueryForm.get_Item("qfHelpText");
		}
		m_sHelpText = helpText;
		m_idForm = Convert.ToInt32(drQueryForm.get_Item("idForm"));
		m_idEnt = Convert.ToInt32(drQueryForm.get_Item("idEnt"));
		m_bAllAppsSearch = Convert.ToBoolean(drQueryForm.get_Item("qfAllAppsSearch"));
		// The entity type is built from the entType column and a member-wise copy of it is stored.
		m_entityType = (EntityType)(new EntityType(Convert.ToInt32(drQueryForm.get_Item("entType")))).MemberwiseClone();
	}

	/** 
	 * Gets a new name for the stored query name
	 * @param sName Selected stored query name
	 * @return New name for the stored query
	 */
	public String getNewName(String sName)
	{
		String candidateName = null;
		String sNewName = "";
		String sOriginalName = "";
		String postfix = "";
		int iNameCount = 0;
		sNewName = "";
		sOriginalName = sName;
		// A name that is not already present is returned unchanged, even if it is longer than 26
		// characters.
		if (m_lstStoredQueries.Contains(sName))
		{
			iNameCount = 1;
			do
			{
				postfix = string.Concat("_", Int32.ToString(iNameCount));
				if (string.get_Length(sName) + string.get_Length(postfix) <= 26)
				{
					candidateName = string.Concat(sName, postfix);
				}
				else
				{
					// Truncates the base name so that name plus postfix is exactly 26 characters.
					// For example, with a 30-character name and postfix "_3", 24 characters are
					// kept and "_3" is appended.
					candidateName = string.Concat(string.Substring(sName, 0, 26 - string.get_Length(postfix)), postfix);
				}
				sNewName = candidateName;
				iNameCount++;
			} while (m_lstStoredQueries.Contains(sNewName));
			sName = sNewName;
		}
		else
		{
			sNewName = sName;
		}
		return sNewName;
	}
}
