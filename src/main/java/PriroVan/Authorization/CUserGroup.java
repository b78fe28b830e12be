package PriroVan.Authorization;

import PriroVan.Authorization.DA.CUserGroupDA;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Organization.IUserManager;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataViewRowState;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * <summary>
 * This class manages a user Group defined into Prirovan
 * </summary>
 */
public class CUserGroup extends Objectpeer
{

	public static final String AN_iNET = "prirovan.authorization";

	/**
	 * <summary>
	 * Stores the user Group Id
	 * </summary>
	 */
	private int m_iUserGroupId;

	/**
	 * <summary>
	 * Stores the user Group data
	 * </summary>
	 */
	private DataSet m_dsGroupData;

	/**
	 * <summary>
	 * User Group name
	 * </summary>
	 */
	private String m_Name;

	/**
	 * <summary>
	 * User Group display name
	 * </summary>
	 */
	private String m_DisplayName;

	/**
	 * <summary>
	 * User group description
	 * </summary>
	 */
	private String m_Description;
	
	/**
	 * <summary>
	 * List of user ids included in the group
	 * </summary>
	 */
	private List<Integer> m_oIncludedUsers;
		
	
	/**
	 * <summary>
	 * List of user ids excluded from the group
	 * </summary>
	 */
	private List<Integer> m_oExcludedUsers;


	/**
	 * <summary>
	 * Stores all group that can be included as filter in the filter expresión
	 * </summary>
	 */
	private arrayList m_oVerifiedGroups;

	/**
	 * <summary>
	 * User Group Id
	 * </summary>
	 */
	public int get_Id()
	{
		return m_iUserGroupId;
	}

	/**
	 * <summary>
	 * Returns the user group name
	 * </summary>
	 */
	public String get_Name()
	{
		return m_Name;
	}
	
	/**
	 * <summary>
	 * User Group display name
	 * </summary>
	 */
	public String get_DisplayName()
	{
		return m_DisplayName;
	}
	
	/**
	 * <summary>
	 * User Group description
	 * </summary>
	 */
	public String get_Description()
	{
		return m_Description;
	}
	
	/**
	 * <summary>
	 * Constructor
	 * </summary>
	 */
	public CUserGroup()
	{
		
	}
	

	/**
	 * <summary>
	 * CUserGroup Constructor, that loads the filters
	 * </summary>
	 * <param name = "iUserGroupId">
	 * The user Group id
	 * </param>
	 */
	public CUserGroup(int iUserGroupId)
	{
		// Only the id constructors create the lists. After the default constructor GetUsers,
		// ContainsUser and GetAllUsers throw NullPointerException.
		m_oIncludedUsers = new ArrayList<Integer>();
		m_oExcludedUsers = new ArrayList<Integer>();
		m_oVerifiedGroups = new arrayList();
		m_iUserGroupId = iUserGroupId;
		// LoadFilters loads the group data first, so the name fields are set before the
		// constructor returns.
		LoadFilters();
	}

	/**
	 * <summary>
	 * Constructor of CUserGroup class that receive the user Group id and the verified groups
	 * </summary>
	 * <param name = "iUserGroupId">
	 * User Group id
	 * </param>
	 * <param name = "oVerifiedGroups">
	 * Array list of verified groups
	 * </param>
	 */
	public CUserGroup(int iUserGroupId, arrayList oVerifiedGroups)
	{
		m_oIncludedUsers = new ArrayList<Integer>();
		m_oExcludedUsers = new ArrayList<Integer>();
		m_oVerifiedGroups = new arrayList();
		// The caller's list replaces the new one, so this group and the caller work on the same
		// list.
		m_oVerifiedGroups = oVerifiedGroups;
		m_iUserGroupId = iUserGroupId;		
		LoadFilters();
	}

	/**
	 * <summary>
	 * Loads the user group data
	 * </summary>
	 */
	public void LoadUserGroup()
	{
		// DA Class for User Group
		CUserGroupDA oUserGroupDA = null;

		// User group DataTable
		DataTable dtUserGroup = null;
		oUserGroupDA = new CUserGroupDA();

		// Gets the user group data
		m_dsGroupData = oUserGroupDA.GetUserGroupData(m_iUserGroupId);
		dtUserGroup = m_dsGroupData.get_Tables().get_Item("BAUSERGROUP");

		// Fills the user group data
		if (dtUserGroup.get_Rows().get_Count() != 1)
		{
			// Unless exactly one group row exists, name, display name and description stay null.
			// LoadFilters still reads the other tables of the data set.
			return;
		}
		m_Name = ToString(dtUserGroup.get_Rows().get_Item(0).get_Item("userGroupName"));
		m_DisplayName = ToString(dtUserGroup.get_Rows().get_Item(0).get_Item("userGroupDisplayName"));
		m_Description = ToString(dtUserGroup.get_Rows().get_Item(0).get_Item("userGroupDescription"));
	}

	/**
	 * <summary>
	 * Load user group filters and build the complete list of users of the group
	 * </summary>
	 */
	public void LoadFilters()
	{
		// Includes DataRow
		DataRow drIncludeFilter = null;
		
		// Included users DataRow
		DataRow drIncludedUsers = null;
		
		// Excluded user's DataRow
		DataRow drExcludedUser = null;
	
		// filter id
		int iFilterId = 0;
	
		// User id
		int idUser = 0;
	
		// Included users
		int idIncludedUser = 0;
		
		// Excluded user
		int idExcludedUser = 0;
	
		// Counters for user lookup
		int j = 0;
		int k = 0;
	
		// Filter Conditions DataRow Array
		DataRow[] drConditions = null;
	
		// Included users DataRow Array
		DataRow[] drIncludedUsersLocal = null;

		// Excluded users DataRow Array
		DataRow[] drExcludedUsersLocal = null;
	
		// CUserGroupFilter element
		CUserGroupFilter oUserGroupFilter = null;
	
		// Users
		arrayList aUsers = null;
		
		// Filter analyze
		boolean bInclude = false;
		IEnumerator filterEnumerator = null;
		IEnumerator userEnumerator = null;
		IDisposable filterDisposable = null;
		IDisposable userDisposable = null;
	
		// The user group must have been loaded
		LoadUserGroup();
	
		// Process all user group filters
	
		filterEnumerator = m_dsGroupData.get_Tables().get_Item("BAUSERGROUPFILTER").get_Rows().GetEnumerator();
		// m_dsGroupData is null until LoadUserGroup runs. The lists are not cleared, so a second
		// call adds to the users already loaded.
		try
		{
			while (filterEnumerator.MoveNext_IEnumerator())
			{
				drIncludeFilter = (DataRow)filterEnumerator.get_Current_IEnumerator();
		
				// Gets the expressions for the filter
				iFilterId = Convert.ToInt32(drIncludeFilter.get_Item("idBAUserGroupFilter"));
				// Selects this filter's conditions; filter id 7 gives the expression
				// "idBAUserGroupFilter =7".
				drConditions = m_dsGroupData.get_Tables().get_Item("BAUSERGROUPCONDITION")
						.Select(string.Concat("idBAUserGroupFilter =", Int32.ToString(iFilterId)));
				oUserGroupFilter = new CUserGroupFilter(drConditions);
		
				// Every filter of this group receives the same verified groups list.
				oUserGroupFilter.Resolve(m_oVerifiedGroups);
				// Get the filter id into associated user array list
				aUsers = oUserGroupFilter.GetUsers();
		
				// Include or Exclude the user depending on the include value
				bInclude = Convert.ToInt32(drIncludeFilter.get_Item("userGroupFilterInclude")) == 1;
				// Only an include value of 1 adds users to the included list; any other value adds
				// them to the excluded list.
				userEnumerator = aUsers.GetEnumerator();
				try
				{
					while (userEnumerator.MoveNext_IEnumerator())
					{
						idUser = ((Int32) SysInfo.unbox("System.Int32", userEnumerator.get_Current_IEnumerator())).value;
				
						if (bInclude)
						{
							// Both lists stay free of duplicates, across filters and the direct
							// user rows below.
							if (!m_oIncludedUsers.contains(idUser))
							{
								m_oIncludedUsers.add(idUser);
							}
						}
						else
						{
							if (m_oExcludedUsers.contains(idUser))
							{
								continue;
							}
							m_oExcludedUsers.add(idUser);
						}
					}
				}
				finally
				{
					userDisposable = userEnumerator instanceof IDisposable ? (IDisposable) userEnumerator : null;
					if (userDisposable != null)
					{
						userDisposable.Dispose_IDisposable();
					}
				}
			}
		}
		finally
		{
			filterDisposable = filterEnumerator instanceof IDisposable ? (IDisposable) filterEnumerator : null;
			if (filterDisposable != null)
			{
				filterDisposable.Dispose_IDisposable();
			}
		}
		
		//Loads included users
		drIncludedUsersLocal = m_dsGroupData.get_Tables().get_Item("BAUSERGROUPUSER").Select("userGroupUserInclude = 1", "", DataViewRowState.CurrentRows);
		// Direct user rows are merged after the filters. Rows whose include value is neither 0 nor
		// 1 match neither select.
		for (j = 0; j < drIncludedUsersLocal.length; j++)
		{
			// Gets the included user
			drIncludedUsers = drIncludedUsersLocal[j];
			idIncludedUser = Convert.ToInt32(drIncludedUsers.get_Item("idUser"));
			if (!m_oIncludedUsers.contains(idIncludedUser))
			{
				m_oIncludedUsers.add(idIncludedUser);
			}
		}

		drExcludedUsersLocal = m_dsGroupData.get_Tables().get_Item("BAUSERGROUPUSER").Select("userGroupUserInclude = 0", "", DataViewRowState.CurrentRows);
		for (k = 0; k < drExcludedUsersLocal.length; k++)
		{
			// Gets the excluded user
			drExcludedUser = drExcludedUsersLocal[k];
			idExcludedUser = Convert.ToInt32(drExcludedUser.get_Item("idUser"));
			if (!m_oExcludedUsers.contains(idExcludedUser))
			{
				m_oExcludedUsers.add(idExcludedUser);
			}
		}
	}

	/**
	 * <summary>
	 * Returns the list of users of this user group
	 * </summary>
	 * <returns>
	 * Returns the list of users
	 * </returns>
	 */
	public List<Integer> GetUsers()
	{
		// Exclusion wins: a user in both lists is left out. The order of the included list is
		// kept.
		List<Integer> oUsers = new ArrayList<Integer>();
		for (Integer iUserId : m_oIncludedUsers) {
			if(m_oExcludedUsers.contains(iUserId)){
				continue;
			}
			oUsers.add(iUserId);
		}

		return oUsers;
	}

	/**
	 * <summary>
	 * Indicates whether the given user meets the group criteria
	 * </summary>
	 * <param name="idUser">User to test</param>
	 * <returns>True if the user meets the criteria, false otherwise</returns>
	 */
	public boolean ContainsUser(int idUser)
	{
		boolean bUserExcluded = false;
		boolean bUserIncluded = false;

		// Same rule as GetUsers: excluded wins, and a user in neither list is not contained.
		bUserExcluded = m_oExcludedUsers.contains(idUser);
		bUserIncluded = false;
		if (bUserExcluded == false)
		{			
			bUserIncluded = m_oIncludedUsers.contains(idUser);
		}
		return bUserExcluded == false && bUserIncluded == true;
	}

	/**
	 * Gets the group user ids
	 */
	public List<Integer> GetAllUsers() {
		List<Integer> ilResp = new ArrayList<Integer>();
		
		ilResp.addAll(m_oIncludedUsers);
		for (Integer iIdUser : m_oExcludedUsers)
		{
			// iIdUser is an Integer, so remove(Object) deletes the value, not the element at that
			// index. One call is enough because the list holds no duplicates.
			ilResp.remove(iIdUser);
		}
		
		return ilResp;
	}
	
	/**
	 * Gets the group users
	 */
	public List<CUser> GetGroupUsers() {
		List<CUser> users = new ArrayList<CUser>();
		CUser user;
		IUserManager userManager;
		
		userManager = new CUserManager();
		
		List<Integer> idUsers = GetAllUsers();
		for (Integer idUser : idUsers){
			// One lookup per user id; the result keeps the order of GetAllUsers.
			user = userManager.getUser_IUserManager(idUser.intValue());
			users.add(user);
		}
		
		return users;
	}
	
	public ArrayList GetEnabledGroupUsers() {
		ArrayList enabledUsers = new ArrayList();
		
		List<CUser> groupUsers = GetGroupUsers();
		for (CUser user : groupUsers){
			// Keeps only enabled users, in group order, in an untyped ArrayList of CUser.
			if (user.get_Enabled()){
				enabledUsers.add(user);
			}
		}
		
		return enabledUsers;
	}
}
