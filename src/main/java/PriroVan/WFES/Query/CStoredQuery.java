package PriroVan.WFES.Query;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EProcessState;
import PriroVan.WFES.Query.DA.CStoredQueryDA;
import PriroVan.WFES.Query.DA.CStoredQueryValueDA;

import Vision.Util.String.CResources;

import system.Collections.arrayList;

/// <summary>
/// Stored Query class definition.
/// </summary>
public class CStoredQuery extends system.Objectpeer implements system.IDisposable
{
	public static final String AN_iNET = "prirovan.wfes.query";
	public int m_idStoredQuery;
	public String m_sName;
	public String m_sDescription;
	public int m_idQueryForm;
	public int m_idUser; //Queries for user
	public CStoredQueryValuesList m_lstQueryValues;
	public boolean m_bIsShared; //Queries shared?
	public arrayList m_alUsersToShare; //Users with permission to execute this query
	public arrayList m_alGroupsToShare; //Groups with permission to execute this query
	public boolean m_bDisposed;
	public CStoredQueryDA m_oStoredQueryDA;
	public CStoredQueryValueDA m_oStoredQueryValueDA;
	private boolean searchAllUsers = false;
	private EProcessState processState = EProcessState.ALL;

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	/// <summary>
	/// Constructor.
	/// </summary>
	public CStoredQuery()
	{
		// The default constructor loads id -1, so it throws CStoredQueryException unless the data
		// layer returns exactly one row for that id.
		InternalGetStoredQuery(-1);
	}

	public CStoredQuery(int idStoredQuery)
	{
		InternalGetStoredQuery(idStoredQuery);
	}

	/// <summary>
	/// Destructor.
	/// </summary>
	public void Dispose()
	{
		CStoredQueryValue oValue = null;
		system.Collections.IEnumerator valueEnumerator = null;
		system.IDisposable disposable = null;

		// Dispose is idempotent; a second call returns before touching the data access objects or
		// the values list.
		if (m_bDisposed)
		{
			return;
		}
		// Dispose needs the members set up by InitializeMembers; on an instance whose load failed
		// before they were set these are null.
		m_oStoredQueryDA.Dispose();
		m_oStoredQueryValueDA.Dispose();

		// Each owned CStoredQueryValue holds its own data access object, so each is disposed
		// before the list is cleared.
		valueEnumerator = m_lstQueryValues.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (valueEnumerator.MoveNext_IEnumerator())
			{
				oValue = (CStoredQueryValue)(valueEnumerator.get_Current_IEnumerator());
				oValue.Dispose();
			}
		}
		finally
		{				
			// The enumerator is disposed in finally, so it is released even if disposing a value
			// throws.
			disposable = (valueEnumerator instanceof system.IDisposable)?(system.IDisposable)valueEnumerator:null;
			if (disposable !=null )
			{
				disposable.Dispose_IDisposable();
			}
		}

		m_lstQueryValues.Clear();
		m_bDisposed = true;
	}

	/// <summary>
	/// Get the specified saved query id.
	/// 
	/// </summary>
	public int get_Id()
	{
		return m_idStoredQuery;
	}

	/// <summary>
	/// Get the saved query name.
	/// 
	/// </summary>
	public String get_Name()
	{
		return m_sName;
	}

	/// <summary>
	/// Save the saved query name.
	/// 
	/// </summary>
	public void set_Name(String value)
	{
		m_sName = value;
	}

	/// <summary>
	/// Get the saved query description.
	/// 
	/// </summary>
	public String get_Description()
	{
		return m_sDescription;
	}

	/// <summary>
	/// Save the saved query description.
	/// 
	/// </summary>
	public void set_Description(String value)
	{
		m_sDescription = value;
	}

	/// <summary>
	/// Get the saved query form id.
	/// 
	/// </summary>
	public int get_idForm()
	{
		return m_idQueryForm;
	}

	/// <summary>
	/// Save the saved query form id.
	/// 
	/// </summary>
	public void set_idForm(int value)
	{
		m_idQueryForm = value;
	}

	/// <summary>
	/// Get the saved query user id.
	/// 
	/// </summary>
	public int get_idUser()
	{
		return m_idUser;
	}

	/// <summary>
	/// Save the saved query user id.
	/// 
	/// </summary>
	public void set_idUser(int value)
	{
		m_idUser = value;
	}

	/// <summary>
	/// Get flag that indicates if the query is shared.
	/// 
	/// </summary>
	public boolean get_IsShared()
	{
		return m_bIsShared;
	}

	/// <summary>
	/// Get identifiers of users to share the query.
	/// 
	/// </summary>
	public arrayList get_UsersToShare()
	{
		return m_alUsersToShare;
	}

	/// <summary>
	/// Get identifiers of groups to share the query.
	/// 
	/// </summary>
	public arrayList get_GroupsToShare()
	{
		return m_alGroupsToShare;
	}

	/// <summary>
	/// Get the values of fields defined for the query.
	/// 
	/// </summary>
	public CStoredQueryValuesList get_QueryValues()
	{
		return m_lstQueryValues;
	}

	/// <summary>
	/// Save the values of fields defined for the query.
	/// 
	/// </summary>
	public void set_QueryValues(CStoredQueryValuesList value)
	{
		m_lstQueryValues = value;
	}


	/// <summary>
	/// Add a record for a query field.
	/// 
	/// </summary>
	public CStoredQueryValue AddValue(int idRender)
	{
		int idNewStoredQueryValue = 0;

		// The value row is inserted in the database first, with a null value, rule -1, both orders
		// 0 and include true, and is then reloaded by its new id.
		idNewStoredQueryValue = m_oStoredQueryValueDA.AddStoredQueryValue_U45(get_Id(), idRender, (Object) null, -1, (byte)0, (byte)0, true);
		// Values added here are keyed by their new value id, the same key InternalGetStoredQuery
		// uses for loaded values.
		m_lstQueryValues.Add(new system.Int32(idNewStoredQueryValue), new CStoredQueryValue(idNewStoredQueryValue));
		return m_lstQueryValues.get_Item_CStoredQueryValuesList(new system.Int32(idNewStoredQueryValue));
	}

	/// <summary>
	/// Add a user to share the query.
	/// 
	/// </summary>
	public boolean AddUserToShare(int idUser)
	{
		boolean added = false;

		// The in-memory list guards against duplicates, so the database is written only for a user
		// not already present; the result is false for a duplicate.
		if (!m_alUsersToShare.Contains(new system.Int32(idUser)))
		{
			m_oStoredQueryDA.AddUserToShare(m_idStoredQuery, idUser);
			m_alUsersToShare.Add(new system.Int32(idUser));
			added = true;
		}
		else
		{
			added = false;
		}
		return added;
	}

	/// <summary>
	/// Delete a user to share the query.
	/// 
	/// </summary>
	public boolean DeleteUserToShare(int idUser)
	{
		boolean deleted = false;

		// Removal is skipped and false is returned when the user is not in the loaded list, even
		// if a database row exists.
		if (m_alUsersToShare.Contains(new system.Int32(idUser)))
		{
			m_oStoredQueryDA.DeleteUserToShare(m_idStoredQuery, idUser);
			m_alUsersToShare.Remove(new system.Int32(idUser));
			deleted = true;
		}
		else
		{
			deleted = false;
		}

		return deleted;
	}

	/// <summary>
	/// Add a group to share the query.
	/// 
	/// </summary>
	public boolean AddGroupToShare(int idGroup)
	{
		boolean added = false;

		// Same duplicate rule as AddUserToShare, applied to groups.
		if (!m_alGroupsToShare.Contains(new system.Int32(idGroup)))
		{
			m_oStoredQueryDA.AddGroupToShare(m_idStoredQuery, idGroup);
			m_alGroupsToShare.Add(new system.Int32(idGroup));
			added = true;
		}
		else
		{
			added = false;
		}
		return added;
	}

	/// <summary>
	/// Delete a group to share the query.
	/// 
	/// </summary>
	public boolean DeleteGroupToShare(int idGroup)
	{
		boolean deleted = false;

		if (m_alGroupsToShare.Contains(new system.Int32(idGroup)))
		{
			m_oStoredQueryDA.DeleteGroupToShare(m_idStoredQuery, idGroup);
			m_alGroupsToShare.Remove(new system.Int32(idGroup));
			deleted = true;
		}
		else
		{
			deleted = false;
		}

		return deleted;
	}

	/// <summary>
	/// Initializes the members of this object.
	/// </summary>
	public void InitializeMembers()
	{
		m_oStoredQueryDA = new CStoredQueryDA();
		m_oStoredQueryValueDA = new CStoredQueryValueDA();
		m_lstQueryValues = new CStoredQueryValuesList();
		m_alUsersToShare = new arrayList();
		m_alGroupsToShare = new arrayList();
	}

	/// <summary>
	/// Get the record from StoredQuery database table.
	/// </summary>
	public void InternalGetStoredQuery(int idStoredQuery)
	{
		boolean isShared = false;
		system.Data.DataTable dtStoredQuery = null, dtValues = null, dtUsers = null, dtGroups = null;
		system.Data.DataRow drValue = null, drUser = null, drGroup = null;
		CStoredQueryValue oValue = null;
		system.Collections.IEnumerator valueRows = null, userRows = null, groupRows = null;
		system.IDisposable valueRowsDisposable = null, userRowsDisposable = null, groupRowsDisposable = null;

		// Fresh data access objects and empty collections are created on every load, so calling
		// this again discards the previous state without disposing it.
		InitializeMembers();

		m_idStoredQuery = idStoredQuery;
		dtStoredQuery = m_oStoredQueryDA.GetStoredQuery(m_idStoredQuery);
		//Initialize object fields
		if (dtStoredQuery.get_Rows().get_Count() == 1)
		{
			SetFieldsFromDataRow(dtStoredQuery.get_Rows().get_Item(0));
		}
		else if (dtStoredQuery.get_Rows().get_Count() > 1)
		{
			throw new CStoredQueryException(CResources.GetResourceString("CStoredQuery_Duplicated", "CStoredQuery - Error in Stored Query definition: Key duplicated."));
		}
		else if (dtStoredQuery.get_Rows().get_Count() == 0)
		{
			throw new CStoredQueryException(CResources.GetResourceString("CStoredQuery_NotFound", "CStoredQuery - Stored Query not found."));
		}
		//Initialize query value fields
		dtValues = m_oStoredQueryValueDA.GetAllStoredQueryValues(m_idStoredQuery);
		valueRows = dtValues.get_Rows().GetEnumerator();
		try
		{
			// Loaded values are keyed by their value id, so get_QueryValues is ordered by that id
			// here.
			while (valueRows.MoveNext_IEnumerator())
			{
				drValue = (system.Data.DataRow)(valueRows.get_Current_IEnumerator());
				oValue = new CStoredQueryValue(system.Convert.ToInt32(drValue.get_Item("idStoredQueryValue")));
				m_lstQueryValues.Add(new system.Int32(oValue.get_Id()), oValue);
			}
		}
		finally
		{
			valueRowsDisposable = (valueRows instanceof system.IDisposable)?(system.IDisposable)valueRows:null;
			if (valueRowsDisposable !=null )
			{
				valueRowsDisposable.Dispose_IDisposable();
			}
		}

		//Initialize users to share fields
		dtUsers = m_oStoredQueryDA.GetAllStoredQueryUsersToShare(m_idStoredQuery);
		userRows = dtUsers.get_Rows().GetEnumerator();

		try
		{
			while (userRows.MoveNext_IEnumerator())
			{
				drUser = (system.Data.DataRow)(userRows.get_Current_IEnumerator());
				m_alUsersToShare.Add(new system.Int32(system.Convert.ToInt32(drUser.get_Item("idUser"))));
			}
		}
		finally
		{
			userRowsDisposable = (userRows instanceof system.IDisposable)?(system.IDisposable)userRows:null;
			if (userRowsDisposable !=null )
			{
				userRowsDisposable.Dispose_IDisposable();
			}
		}

		//Initialize groups to share fields
		dtGroups = m_oStoredQueryDA.GetAllStoredQueryGroupsToShare(m_idStoredQuery);
		groupRows = dtGroups.get_Rows().GetEnumerator();

		try
		{
			while (groupRows.MoveNext_IEnumerator())
			{
				drGroup = (system.Data.DataRow)(groupRows.get_Current_IEnumerator());
				m_alGroupsToShare.Add(new system.Int32(system.Convert.ToInt32(drGroup.get_Item("idBAUserGroup"))));
			}
		}
		finally
		{
			groupRowsDisposable = (groupRows instanceof system.IDisposable)?(system.IDisposable)groupRows:null;
			if (groupRowsDisposable !=null )
			{
				groupRowsDisposable.Dispose_IDisposable();
			}
		}

		//The query is shared when it has users or groups to share with
		if (m_alUsersToShare.get_Count() > 0)
		{
			isShared = true;
		}
		else
		{
			isShared = m_alGroupsToShare.get_Count() > 0;
		}
		m_bIsShared = isShared;

		// dtStoredQuery is not disposed when a count check throws above.
		dtStoredQuery.Dispose();
	}

	/**
	 * Maps one StoredQuery row; null description becomes "" and null idUser becomes -1;
	 * idQueryForm and sqName must be non-null.
	 */
	public void SetFieldsFromDataRow(system.Data.DataRow drValue)
	{
		String description = null;
		int idUser = 0;

		m_sName = (String)(drValue.get_Item("sqName"));
		if (system.Objectpeer.op_Equals(drValue.get_Item("sqDescription"), system.DBNull.Value))
		{
			description = "";
		}
		else
		{
			description = (String)(drValue.get_Item("sqDescription"));
		}
		m_sDescription = description;
		if (system.Objectpeer.op_Equals(drValue.get_Item("idUser"), system.DBNull.Value))
		{
			idUser = -1;
		}
		else
		{
			idUser = system.Convert.ToInt32(drValue.get_Item("idUser"));
		}
		m_idUser = idUser;
		m_idQueryForm = system.Convert.ToInt32(drValue.get_Item("idQueryForm"));
		// Null search and state columns fall back to the CUtil null defaults rather than failing.
		this.searchAllUsers = CUtil.nullToBool(drValue.get_Item("sqSearchAllUsers"));
		this.processState = new EProcessState(CUtil.nullToInt(drValue.get_Item("sqProcessState")));
	}


	public boolean isSearchAllUsers() {
		return searchAllUsers;
	}

	public void setSearchAllUsers(boolean m_bSearchAllUsers) {
		this.searchAllUsers = m_bSearchAllUsers;
	}

	public EProcessState getProcessState() {
		return processState;
	}

	public void setProcessState(EProcessState m_processState) {
		this.processState = m_processState;
	}


}
