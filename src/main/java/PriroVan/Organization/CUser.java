package PriroVan.Organization;

import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.EnvironmentType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Data.DataColumn;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

/**
 * User snapshot from its constructor arguments; area, location, lists and preferences are fetched
 * on first use and then cached.
 */
public class CUser extends Objectpeer implements IDisposable
{
	/** <summary>
	/// prirovan's .NET interface that the class is written for
	/// </summary>
	*/
	public static final String AN_iNET = "prirovan.organization";

	private int iId;
	private String sFullName;
	private String sUserName;
	private String sDomain;
	private String sEmail;
	private int iAreaId;
	/*lazy load fields*/
	private CArea area = null;
	private int iLocationId;
	/*lazy  load fields*/
	private CLocation location = null;
	/**
	 * Stored as given; no getter derives it from the other flags.
	 */
	private boolean bEnabled;
	private boolean bEnabledForAssignation;
	private int iBossId;
	/**
	 * Read only through get_CreatedCasesSkipAssigRules, which ignores it outside the development
	 * environment.
	 */
	private boolean bCreatedCasesSkipAssigRules;
	/*lazy load fields*/
	private arrayList alPositions = null;
	private arrayList alRoles = null;
	private arrayList alSkills = null;
	private CUserPreference userPreferences = null;
	private arrayList alOrganizations = null;

	public  void Dispose_IDisposable()
	{
		Dispose();
	}


	/** <summary>
	/// Gets the user id
	/// </summary>
	*/
	public int get_Id()
	{
		return iId;
	}

	/** <summary>
	/// Gets the user full name
	/// </summary>
	*/

	public String get_FullName()
	{
		return sFullName;
	}

	/** <summary>
	/// Gets the user name
	/// </summary>
	*/
	public String get_UserName()
	{
		return sUserName;
	}

	/** <summary>
	/// Gets the domain.
	/// </summary>
	*/
	public String get_Domain()
	{
		return sDomain;
	}

	/** <summary>
	/// Gets the user E mail
	/// </summary>
	*/
	public String get_Email()
	{
		return sEmail;
	}


	/** <summary>
	/// Gets the position.
	/// This method returns a position object. If the user
	/// only has a position The method returns this position,
	/// if the user has more than one position the method only returns
	/// one of them.
	/// </summary>
	*/
	public CPosition get_Position()
	{
		CPosition position = null;

		//if user has multiple positions we return 1 of them.
		position = null;
		// Shares the cache with get_Positions, so the first call of either fetches once for both.
		if (alPositions == null)
		{
			alPositions = this.getPositions();
		}
		// A null list from the manager throws here; an empty list gives a null position.
		if (alPositions.get_Count() > 0)
		{
			// With several positions, whichever the manager lists first is returned.
			position = (CPosition) alPositions.get_Item(0);
		}
		return position;
	}


	/** <summary>
	/// Gets the area where the user belongs.
	/// </summary>
	*/
	public CArea get_Area()
	{
		// A null result is not cached, so when the area id is 0 or negative every call repeats
		// getArea.
		if (area == null)
		{
			area = this.getArea(iAreaId);
		}
		return area;
	}

	/** <summary>
	/// Gets the location where the user works.
	/// </summary>
	*/
	public CLocation get_Location()
	{
		// A null location is not cached either, so a missing location is looked up again on each
		// call.
		if (location == null)
		{
			location = this.getLocation(iLocationId);
		}
		return location;
	}

	/** <summary>
	/// Indicates if the user is enabled in the organizational model
	/// </summary>
	*/
	public boolean get_Enabled()
	{
		return bEnabled;
	}


	/** <summary>
	/// Gets if the user is available for assignations
	/// </summary>
	*/
	public boolean get_EnabledForAssignation()
	{
		return bEnabledForAssignation;
	}

	/** <summary>
	/// Gets the boss id.
	/// </summary>
	*/
	public int get_BossId()
	{
		return iBossId;
	}

	/** <summary>
	/// Gets a value indicating whether created cases skip assig rules.
	/// </summary>
	*/
	public boolean get_CreatedCasesSkipAssigRules()
	{
		//skip rules are only supported during development
		if (CBAEnvironmentManager.GetCurrentEnvironmentType().value__ != EnvironmentType.DEVELOPMENT.value__) return false;
		// Stored value, only reached in the development environment.
		return bCreatedCasesSkipAssigRules;
	}

	/** <summary>
	/// Gets a list of the roles to which the user is related
	/// </summary>
	*/
	public arrayList get_Roles()
	{
		// Caches the list the manager returns; later changes on the server are not seen by this
		// instance.
		if (alRoles == null)
		{
			alRoles = this.getRoles();
		}
		return alRoles;
	}

	/** <summary>
	/// Gets the skills.
	/// This property returns a list of all the skills that a user has.
	/// </summary>
	*/
	public arrayList get_Skills()
	{
		if (alSkills == null)
		{
			alSkills = this.getSkills();
		}
		return alSkills;
	}

	/** <summary>
	/// Gets the positions.
	/// This property returns a list of all the positions that a user has.
	/// </summary>
	*/
	public arrayList get_Positions()
	{
		if (alPositions == null)
		{
			alPositions = this.getPositions();
		}
		return alPositions;
	}

	/** <summary>
	/// Gets the user preferences.
	/// This property returns all user preferences.
	/// </summary>
	*/
	public CUserPreference get_UserPreferences()
	{
		// A null result from the manager is fetched again on the next call.
		if (userPreferences == null)
		{
			userPreferences = this.getUserPreferences();
		}
		return userPreferences;
	}
	/** <summary>
	/// Gets the organizations.
	/// This property retrieves the organizations related to the user
	/// </summary>
	*/
	public arrayList get_Organizations()
	{
		if (alOrganizations == null)
		{
			alOrganizations = this.getOrganizations();
		}
		return alOrganizations;
	}

	/** <summary>
	/// Initializes an instance of the CUser class using the user information
	/// </summary>
	/// <param name="iId">Unique identifier for WFUser entity</param>
	/// <param name="sFullName">user full name</param>
	/// <param name="sUserName">user name</param>
	/// <param name="sDomain">user domain</param>
	/// <param name="sEmail">User email</param>
	/// <param name="iAreaId">Area unique identifier where user is located</param>
	/// <param name="iLocationId">Location unique identifier</param>
	/// <param name="bEnabled">Indicates if the user is active</param>
	/// <param name="iBossId">The unique identifier for the boss of the user</param>
	/// <param name="bEnabledForAssignation">Indicates if the user is available for cases assignment</param>
	/// <param name="bCreatedCasesSkipAssigRules">Indicates if cases created by the user skip assignation rules</param>
	*/
	public CUser(final int iId, final String sFullName, final String sUserName, final String sDomain, final String sEmail, final int iAreaId, final int iLocationId, final boolean bEnabled, final int iBossId, final boolean bEnabledForAssignation, final boolean bCreatedCasesSkipAssigRules)
	{
		//lazy loaded fields start empty
        area = null;
		// Field initializers already give null, so these assignments only make the lazy-load start
		// state explicit.
		location = null;
		alPositions = null;
		alRoles = null;
		alSkills = null;
		userPreferences = null;
		alOrganizations = null;

		this.iId = iId;
		this.sFullName = sFullName;
		this.sUserName = sUserName;
		this.sDomain = sDomain;
		this.sEmail = sEmail;
		this.iAreaId = iAreaId;
		this.iLocationId = iLocationId;
		this.bEnabled = bEnabled;
		this.bEnabledForAssignation = bEnabledForAssignation;
		this.iBossId = iBossId;
		this.bCreatedCasesSkipAssigRules = bCreatedCasesSkipAssigRules;
	}

	/** <summary>
	/// Gets the user properties.
	/// </summary>
	*/
	public CEntity getUserProperties()
	{
		// Fetches on every call, no caching; the id is boxed as Int32 for the entity key.
		return CEntityManager.GetEntity("WFUSER", new Int32(iId));
	}


	/** <summary>
	/// Gets the user properties as hash table.
	/// </summary>
	*/
	public hashtable getUserPropertiesAsHashTable()
	{
		hashtable htTable = null;
		CEntity oEnt = null;
		DataTable dtProperties = null;
		DataColumn dc = null;
		DataColumn column = null;
		IEnumerator columnEnumerator = null;
		IEnumerator elseColumnEnumerator = null;
		IDisposable columnEnumeratorDisposable = null;
		IDisposable elseColumnEnumeratorDisposable = null;
		//The properties entity must exist
		htTable = new hashtable();
		oEnt = this.getUserProperties();
		// A null entity from getUserProperties makes this line throw.
		dtProperties = oEnt.GetDataTable();
		// Values are copied only when there is exactly one row; zero rows or several rows both
		// fall to the null-filled branch.
		if (dtProperties != null && dtProperties.get_Rows().get_Count() == 1)
		{
			columnEnumerator = dtProperties.get_Columns().GetEnumerator();
			try
			{
				while (columnEnumerator.MoveNext_IEnumerator())
				{
					dc = (DataColumn)columnEnumerator.get_Current_IEnumerator();
					// Key is the column name and the value comes from the single row; a duplicate
					// key makes Add throw.
					htTable.Add(dc.get_ColumnName(), dtProperties.get_Rows().get_Item(0).get_Item(dc));
				}
			}
			finally
			{
				// Enumerators are disposed only when they implement IDisposable, even if the loop
				// throws.
				columnEnumeratorDisposable = (columnEnumerator instanceof IDisposable ? (IDisposable)columnEnumerator : null);
				if (columnEnumeratorDisposable != null)  {
					columnEnumeratorDisposable.Dispose_IDisposable();
				}
			}
		}
		else
		{
			//User properties entity is empty, then create a properties instance
			//with null values
			elseColumnEnumerator = dtProperties.get_Columns().GetEnumerator();
			try
			{
				while (elseColumnEnumerator.MoveNext_IEnumerator())
				{
					column = (DataColumn)elseColumnEnumerator.get_Current_IEnumerator();
					// Every column is present with a null value, so callers see the same keys
					// whether or not data exists.
					htTable.Add(column.get_ColumnName(), null);
				}
			}
			finally
			{
				elseColumnEnumeratorDisposable = (elseColumnEnumerator instanceof IDisposable ? (IDisposable)elseColumnEnumerator : null);
				if (elseColumnEnumeratorDisposable != null)
                    elseColumnEnumeratorDisposable.Dispose_IDisposable();
			}
		}
		return htTable;
	}

	/** <summary>
	/// Gets the value of a user property from the entity. E.g: it get the value of the Location property
	/// of the user from its properties entity
	/// </summary>
	/// <param name="upMetadata">The user property metadata.</param>
	/// <returns>The user property value</returns>
	*/

	public Object getUserPropertyValue(CUserProperty upMetadata)
	{
		Object response = null;
		CEntity entUsrPropVals = null;
		CFact fctFactInst = null;
		CAttribute atrUsrPropValue = null;
		// Reloads the entity on each call; the two-argument overload lets callers reuse one entity
		// for many properties.
		entUsrPropVals = this.getUserProperties();
		// Multiple-multiple relations return the related CFact looked up by name; other kinds
		// return one CAttribute looked up by attribute id.
		if (upMetadata.get_isMultipleMultipleRelation())
		{
			/*multiple multiple: returns the related fact*/
			fctFactInst = entUsrPropVals.get_Facts().get_Item_CFactsHashTable(upMetadata.get_RelatedFact().get_Name());
			response = fctFactInst;
		}
		else
		{
			/*single simple: returns a single attribute*/
			atrUsrPropValue = entUsrPropVals.get_AttributesID().get_Item_CAttributesHashTable(new Int32(upMetadata.get_UserPropertyAttribId()));
			response = atrUsrPropValue;
		}
		return response;
	}


	/** <summary>
	/// Gets the value of a user property from the entity. E.g: it get the value of the Location property
	/// of the user from its properties entity
	/// </summary>
	/// <param name="upMetadata">The user property metadata.</param>
	/// <param name="entUsrPropVals">The entity holding the user property values.</param>
	/// <returns>The user property value</returns>
	*/
	public Object getUserPropertyValue(CUserProperty upMetadata, CEntity entUsrPropVals)
	{
		// Same lookup as the one-argument overload, but reads the given entity, which must not be
		// null.
		Object response = null;
		CFact fctFactInst = null;
		CAttribute atrUsrPropValue = null;
		if (upMetadata.get_isMultipleMultipleRelation())
		{
			/*multiple multiple: returns the related fact*/
			fctFactInst = entUsrPropVals.get_Facts().get_Item_CFactsHashTable(upMetadata.get_RelatedFact().get_Name());
			response = fctFactInst;
		}
		else
		{
			/*single simple: returns a single attribute*/
			atrUsrPropValue = entUsrPropVals.get_AttributesID().get_Item_CAttributesHashTable(new Int32(upMetadata.get_UserPropertyAttribId()));
			response = atrUsrPropValue;
		}
		return response;
	}

	/** <summary>
	/// Gets the position with the given identifier
	/// </summary>
	/// <returns>the position with the given identifier</returns>
	*/
	public CPosition getPosition(final int iPositionId)
	{
		CUserManager userMan = null;
		CPosition pos = null;
		// Each helper makes its own manager and disposes it at once. If the lookup throws, Dispose
		// is skipped.
		userMan = new CUserManager();
		pos = userMan.getPosition(iPositionId);
		userMan.Dispose();
		return pos;
	}

	/** <summary>
	/// Gets the area to which user belongs
	/// </summary>
	/// <returns>The area to which user belongs, or null when the area id is not positive</returns>
	*/
	public CArea getArea(final int iAreaId)
	{
		CArea area = null;
		CUserManager userMan = null;

		// Ids of 0 or below mean no area: returns null without a lookup.
		if (iAreaId > 0)
		{
			userMan = new CUserManager();
			area = userMan.getArea(iAreaId);
			userMan.Dispose();
		}

		return area;
	}

	/** <summary>
	/// Gets the location to which user belongs
	/// </summary>
	/// <returns>The location to which user belongs</returns>
	*/
	public CLocation getLocation(final int iLocationId)
	{
		CUserManager userMan = null;
		CLocation loc = null;
		// Unlike getArea, any id, zero or negative included, is passed to the manager.
		userMan = new CUserManager();
		loc = userMan.getLocation(iLocationId);
		userMan.Dispose();
		return loc;
	}


	/** <summary>
	/// Gets a collection of roles to which the user belongs
	/// </summary>
	/// <returns>a collection of roles to which the user belongs</returns>
	*/
	public arrayList getRoles()
	{
		CUserManager userMan = null;
		arrayList alRoles = null;
		userMan = new CUserManager();
		// Queried by this user's id; returns the manager's list as is, and get_Roles caches it.
		alRoles = userMan.getRoles(iId);
		userMan.Dispose();
		return alRoles;
	}


	/** <summary>
	/// Gets a collection of skills to which the user belongs.
	/// </summary>
	/// <returns>A collection of skills to which the user belongs</returns>
	*/
	public arrayList getSkills()
	{
		CUserManager userMan = null;
		arrayList alSkills = null;
		userMan = new CUserManager();
		alSkills = userMan.getSkills(iId);
		userMan.Dispose();
		return alSkills;
	}

	/** <summary>
	/// Gets a collection of positions to which the user belongs
	/// </summary>
	/// <returns>A collection of positions to which the user belongs</returns>
	*/
	public arrayList getPositions()
	{
		CUserManager userMan = null;
		arrayList alPositions = null;
		userMan = new CUserManager();
		alPositions = userMan.getPositions(iId);
		userMan.Dispose();
		return alPositions;
	}


	/** <summary>
	/// Gets the user preferences.
	/// </summary>
	/// <returns>Preferences for the user</returns>
	*/
	public CUserPreference getUserPreferences()
	{
		CUserManager userMan = null;
		CUserPreference userPrefs = null;
		userMan = new CUserManager();
		userPrefs = userMan.getUserPreferences(iId);
		userMan.Dispose();
		return userPrefs;
	}
	/** <summary>
	/// Gets the organizations to which the user belongs.
	/// </summary>
	/// <returns>All organizations to which the user belongs</returns>
	*/

	public arrayList getOrganizations()
	{
		CUserManager userMan = null;
		arrayList alOrganizations = null;
		userMan = new CUserManager();
		alOrganizations = userMan.getOrganizations(iId);
		userMan.Dispose();
		return alOrganizations;
	}


	/** <summary>
	/// Default constructor
	/// </summary>
	*/
	public CUser()
	{
	}


	private boolean disposed = false;
	/** <summary>
	/// Disposes allocated resources for the instance
	/// </summary>
	*/
	public void Dispose()
	{
		/*dispose the arraylists */
		Object o = null;
		Object skill = null;
		Object position = null;
		IEnumerator roleEnumerator = null;
		IEnumerator skillEnumerator = null;
		IEnumerator positionEnumerator = null;
		IDisposable roleEnumeratorDisposable = null;
		IDisposable skillEnumeratorDisposable = null;
		IDisposable positionEnumeratorDisposable = null;
		// Repeated calls stop here. Only cached objects are disposed; unloaded fields stay null.
		if (disposed) return;
		// Area and location are disposed without nulling them, so later getters may return
		// disposed objects.
		if (area != null) area.Dispose();
		if (location != null) location.Dispose();
		if (alRoles != null)
		{
			roleEnumerator = alRoles.GetEnumerator();
			try
			{
				while (roleEnumerator.MoveNext_IEnumerator())
				{
					o = roleEnumerator.get_Current_IEnumerator();
					((CRole)o).Dispose();
				}
			}
			finally
			{
				roleEnumeratorDisposable = (roleEnumerator instanceof IDisposable ? (IDisposable)roleEnumerator : null);
				if (roleEnumeratorDisposable != null) roleEnumeratorDisposable.Dispose_IDisposable();
			}
		}
		if (alSkills != null)
		{
			skillEnumerator = alSkills.GetEnumerator();
			try
			{
				while (skillEnumerator.MoveNext_IEnumerator())
				{
					skill = skillEnumerator.get_Current_IEnumerator();
					((CSkill)skill).Dispose();
				}
			}
			finally
			{
				skillEnumeratorDisposable = (skillEnumerator instanceof IDisposable ? (IDisposable)skillEnumerator : null);
				if (skillEnumeratorDisposable != null) skillEnumeratorDisposable.Dispose_IDisposable();
			}
		}
		// Organizations and user preferences are cached but not disposed here.
		if (alPositions != null)
		{
			positionEnumerator = alPositions.GetEnumerator();
			try
			{
				while (positionEnumerator.MoveNext_IEnumerator())
				{
					position = positionEnumerator.get_Current_IEnumerator();
					((CPosition)position).Dispose();
				}
			}
			finally
			{
				positionEnumeratorDisposable = (positionEnumerator instanceof IDisposable ? (IDisposable)positionEnumerator : null);
				if (positionEnumeratorDisposable != null) positionEnumeratorDisposable.Dispose_IDisposable();
			}
		}
		// Set only after every list is processed, so an exception above leaves the object able to
		// retry Dispose.
		disposed = true;
	}


}
