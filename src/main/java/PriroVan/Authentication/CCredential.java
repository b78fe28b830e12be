/*
 * Holds a snapshot of one user's identity and organisational context: primary position, role,
 * skill and position lists, area, location, delegation settings, time zone, working-time schema
 * and organizations. An instance is filled either from explicit values or from a CUser. Every
 * explicit-value constructor clears UserName and sTimeZoneName, then funnels into the long
 * constructor method with zeros or empty collections for the arguments it lacks. Membership checks
 * scan the stored lists, and the ICredential and IDisposable methods forward to the public methods
 * of the same meaning.
 */
package PriroVan.Authentication;

import PriroVan.Defs.ICredential;
import PriroVan.Defs.Organization.COrganizationVO;
import PriroVan.Organization.CPosition;
import PriroVan.Organization.CRole;
import PriroVan.Organization.CSkill;
import PriroVan.Organization.CUser;

import system.Collections.arrayList;
import system.Collections.hashtable;
import system.IDisposable;
import system.Objectpeer;
import system.string;

public class CCredential extends Objectpeer implements IDisposable, ICredential
{
    public static final String AN_iNET = "prirovan.authentication";
    public int iUserId;
    public String UserName;
    public String sFullName;
    public arrayList alRoles;
    public arrayList alSkills;
    public int iPositionId;
    public String sPosName;
    public String sPosDisplayName;
    public arrayList alPositions;
    public boolean bEnabled;
    public int iAreaId;
    public String sAreaName;
    public int iLocationId;
    public int iParentLocationId;
    public String sLocationName;
    public boolean bDelegateEnabled;
    public int iIdDelegate;
    public int iIdRealDelegate;
    public hashtable htDelegators;
    public int iTimeZoneId;
    public String sTimeZoneName;
    public int iIdWorkingTimeSchema;
    /**
     * Only Dispose sets this, and nothing else in the class reads it.
     */
    public boolean disposed;
    public arrayList alOrganizations;
    /**
     * Zero means no organization has been chosen yet, and get_idOrganizationForNewCase then fills
     * it from the first organization.
     */
    public int iIdOrganizationNewCase;
    /**
     * Lazily filled cache of the user's properties, loaded only from the CUser the credential was
     * built from.
     */
    public hashtable userProperties;
    /**
     * Set only by constructor(CUser), so it stays null for credentials built from explicit values,
     * and get_UserProperties can then only return what was assigned to userProperties directly.
     */
    private CUser user;
    
    
    
    public CCredential()
    {
    }
    
    /**
     * Each interface method below delegates to its public counterpart, so callers through
     * ICredential or IDisposable get exactly the same checks as direct callers.
     */
    @Override
	public void Dispose_IDisposable()
    {
        Dispose();
    }

    
    @Override
	public int get_UserId_ICredential()
    {
        return get_UserId();
    }

    @Override
	public boolean IsInRole_ICredential(String sRoleName)
    {
        return IsInRole(sRoleName);
    }

    
	@Override
	public boolean IsInRole_ICredential(int iRoleId)
    {
        return IsInRole(iRoleId);
    }

    
	@Override
	public boolean IsInSkill_ICredential(String sSkillName)
    {
        return IsInSkill(sSkillName);
    }


	@Override
	public boolean IsInSkill_ICredential(int iSkillId)
    {
        return IsInSkill(iSkillId);
    }

    
	@Override
	public boolean IsInPosition_ICredential(String sPositionName)
    {
        return IsInPosition(sPositionName);
    }

    
	@Override
	public boolean IsInPosition_ICredential(int iPositionId)
    {
        return IsInPosition(iPositionId);
    }

    /**
     * Shortest form: delegation off, delegate ids 0, an empty delegators table, empty position and
     * organization lists, and time zone and working-time schema ids of 0. With an empty position
     * list IsInPosition returns false for any argument, even the id passed as idPosition.
     */
    public CCredential(int iUserId, String sUserName, String sFullName, int idPosition, String sPosName, String sPosDisplayName, arrayList alRoles, arrayList alSkills, int idArea, String sAreaName, int iLocationId, int iParentLocationId, String sLocationName, boolean bEnabled)
	{
		// UserName is cleared before constructor runs because constructor keeps a non-empty
		// UserName, so a fresh instance always takes sUserName.
		this.UserName = "";
		this.sTimeZoneName = "";
    	this.disposed = false;
    	
        constructor(iUserId, sUserName, sFullName, idPosition, sPosName, sPosDisplayName, alRoles, alSkills, idArea, sAreaName, iLocationId, iParentLocationId, sLocationName, bEnabled, false, 0, 0, new hashtable(), new arrayList(), new arrayList(), 0, 0);
    }

    /**
     * Adds the delegation settings, but positions and organizations still start as empty lists,
     * and both time ids as 0.
     */
    public CCredential(int iUserId, String sUserName, String sFullName, int idPosition, String sPosName, String sPosDisplayName, arrayList alRoles, arrayList alSkills, int idArea, String sAreaName, int iLocationId, int iParentLocationId, String sLocationName, boolean bEnabled, boolean bDelegateEnabled, int iIdDelegate, int iIdRealDelegate, hashtable htDelegators)
    {
		this.UserName = "";
		this.sTimeZoneName = "";
    	this.disposed = false;
    	
        constructor(iUserId, sUserName, sFullName, idPosition, sPosName, sPosDisplayName, alRoles, alSkills, idArea, sAreaName, iLocationId, iParentLocationId, sLocationName, bEnabled, bDelegateEnabled, iIdDelegate, iIdRealDelegate, htDelegators, new arrayList(), new arrayList(), 0, 0);
    }

    /**
     * Adds the position list that IsInPosition searches, while organizations still start empty.
     */
    public CCredential(int iUserId, String sUserName, String sFullName, int idPosition, String sPosName, String sPosDisplayName, arrayList alRoles, arrayList alSkills, int idArea, String sAreaName, int iLocationId, int iParentLocationId, String sLocationName, boolean bEnabled, boolean bDelegateEnabled, int iIdDelegate, int iIdRealDelegate, hashtable htDelegators, arrayList alPositions)
    {
		this.UserName = "";
		this.sTimeZoneName = "";
    	this.disposed = false;

        constructor(iUserId, sUserName, sFullName, idPosition, sPosName, sPosDisplayName, alRoles, alSkills, idArea, sAreaName, iLocationId, iParentLocationId, sLocationName, bEnabled, bDelegateEnabled, iIdDelegate, iIdRealDelegate, htDelegators, alPositions, new arrayList(), 0, 0);
    }
    
    
    /**
     * Adds organizations, which GetOrganizationsIdList and get_idOrganizationForNewCase read, and
     * leaves both time ids at 0.
     */
    public CCredential(int iUserId, String UserName, String sFullName, int idPosition, String sPosName, String sPosDisplayName, arrayList alRoles, arrayList alSkills, int idArea, String sAreaName, int iLocationId, int iParentLocationId, String sLocationName, boolean bEnabled, boolean bDelegateEnabled, int iIdDelegate, int iIdRealDelegate, hashtable htDelegators, arrayList alPositions, arrayList alOrganizations)
    {
		this.UserName = "";
		this.sTimeZoneName = "";
    	this.disposed = false;

        constructor(iUserId, UserName, sFullName, idPosition, sPosName, sPosDisplayName, alRoles, alSkills, idArea, sAreaName, iLocationId, iParentLocationId, sLocationName, bEnabled, bDelegateEnabled, iIdDelegate, iIdRealDelegate, htDelegators, alPositions, alOrganizations, 0, 0);
    }

    /**
     * Full form; every other explicit-value constructor fills in defaults and lands in the same
     * constructor call. sTimeZoneName stays empty here, since only the time zone id is passed.
     */
    public CCredential(int iUserId, String UserName, String sFullName, int idPosition, String sPosName, String sPosDisplayName, arrayList alRoles, arrayList alSkills, int idArea, String sAreaName, int iLocationId, int iParentLocationId, String sLocationName, boolean bEnabled, boolean bDelegateEnabled, int iIdDelegate, int iIdRealDelegate, hashtable htDelegators, arrayList alPositions, arrayList alOrganizations, int iTimeZoneId, int iIdWorkingTimeSchema)
    {
		this.UserName = "";
		this.sTimeZoneName = "";
    	this.disposed = false;

		constructor(iUserId, UserName, sFullName, idPosition, sPosName, sPosDisplayName, alRoles, alSkills, idArea, sAreaName, iLocationId, iParentLocationId, sLocationName, bEnabled, bDelegateEnabled, iIdDelegate, iIdRealDelegate, htDelegators, alPositions, alOrganizations, iTimeZoneId, iIdWorkingTimeSchema);
    }

    /**
     * Copies the user's data and keeps the user for lazy property loading.
     */
    public CCredential(CUser oUser)
    {
		this.UserName = "";
		this.sTimeZoneName = "";
    	this.disposed = false;
    	
        constructor(oUser);
    }
    
    
    public int get_UserId()
    {
        return iUserId;
    }
    
    public String get_FullName()
    {
        return sFullName;
    }

    public arrayList get_Roles()
    {
        return alRoles;
    }

    public arrayList get_Skills()
    {
        return alSkills;
    }

    public arrayList get_Positions()
    {
        return alPositions;
    }

    public int get_idPosition()
    {
        return iPositionId;
    }

    public String get_PosName()
    {
        return sPosName;
    }

    public String get_PosDisplayName()
    {
        return sPosDisplayName;
    }

    public boolean get_Enabled()
    {
        return bEnabled;
    }

    public int get_idArea()
    {
        return iAreaId;
    }

    public String get_AreaName()
    {
        return sAreaName;
    }

    public int get_idLocation()
    {
        return iLocationId;
    }

    public int get_idParentLocation()
    {
        return iParentLocationId;
    }

    public String get_LocationName()
    {
        return sLocationName;
    }

    public boolean get_DelegateEnabled()
    {
        return bDelegateEnabled;
    }

    public int get_IdDelegate()
    {
        return iIdDelegate;
    }

    public int get_IdRealDelegate()
    {
        return iIdRealDelegate;
    }

    @Override
	public hashtable get_Delegators()
    {
        return htDelegators;
    }

    public String get_TimeZoneName()
    {
        return sTimeZoneName;
    }

    public int get_IdWorkingTimeSchema()
    {
        return iIdWorkingTimeSchema;
    }
    
    public arrayList get_Organizations()
    {
        return alOrganizations;
    }
    
    /**
     * The id is resolved once and then cached. For organizations with ids 12 and 5 and no earlier
     * set call, the first read stores and returns 12. It needs at least one organization in the
     * list while the id is still 0, and if the first organization's id is itself 0 the lookup
     * repeats on each call.
     */
    public int get_idOrganizationForNewCase()
    {
        //-- If it was not set before, we obtain its value from the list of organizations
        if ( iIdOrganizationNewCase == 0 )
        	iIdOrganizationNewCase = ((COrganizationVO) alOrganizations.get_Item(0)).get_Id();
        
        return iIdOrganizationNewCase;
    }
    
    public void set_idOrganizationForNewCase(int value)
    {
        iIdOrganizationNewCase = value;
    }

    /**
     * Loads the properties from the user on first use only. Without a source user, the result is
     * null unless userProperties was assigned directly.
     */
    public hashtable get_UserProperties()
    {
    	if (userProperties == null && user != null)
    		userProperties = user.getUserPropertiesAsHashTable();
    	return userProperties;
    }

    
    /**
     * Check whether the user is in alRoles or not
     * */
    public boolean IsInRole(String sRoleName)
    {
        // Returns on the first role whose name passes string.op_Equality_Boolean, and returns
        // false for an empty role list.
        int i = 0;

        for ( i = 0; i < get_Roles().get_Count(); i++ )
            if ( string.op_Equality_Boolean(((CRole)get_Roles().get_Item(i)).get_Name(), sRoleName) )
            {
                return true;
            }
        return false;
    }

    /**
     * Same scan as the name form, matching role ids instead of names.
     */
    public boolean IsInRole(int iRoleId)
    {
        int i = 0;

        for ( i = 0; i < get_Roles().get_Count(); i++ )
            if ( ((CRole)get_Roles().get_Item(i)).get_Id() == iRoleId )
            {
                return true;
            }
        return false;
    }

    /**
     * Skills are searched like roles, by name and on the first hit.
     */
    public boolean IsInSkill(String sSkillName)
    {
        int i = 0;

        for ( i = 0; i < get_Skills().get_Count(); i++ )
            if ( string.op_Equality_Boolean(((CSkill)get_Skills().get_Item(i)).get_Name(), sSkillName) )
            {
                return true;
            }
        return false;
    }

    /**
     * Id form of the skill check, again false when the skill list is empty.
     */
    public boolean IsInSkill(int iSkillId)
    {
        int i = 0;

        for ( i = 0; i < get_Skills().get_Count(); i++ )
            if ( ((CSkill)get_Skills().get_Item(i)).get_Id() == iSkillId )
            {
                return true;
            }
        return false;
    }

	/**
	 * Searches the positions list only; iPositionId is found only if that position is also in the
	 * list.
	 */
	public boolean IsInPosition(String sPositionName)
    {
        int i = 0;

        for ( i = 0; i < get_Positions().get_Count(); i++ )
            if ( string.op_Equality_Boolean(((CPosition)get_Positions().get_Item(i)).get_Name(), sPositionName) )
            {
                return true;
            }
        return false;
    }

    /**
     * Compares position ids across alPositions and ignores iPositionId. With the CUser constructor
     * the primary position is the list's first item, so it always matches.
     */
    public boolean IsInPosition(int iPositionId)
    {
        int i = 0;

        for ( i = 0; i < get_Positions().get_Count(); i++ )
            if ( ((CPosition)get_Positions().get_Item(i)).get_Id() == iPositionId )
            {
                return true;
            }
        return false;
    }

    /**
     * Joins organization ids in list order with the separator only between items. Ids 3, 7 and 9
     * with "," give "3,7,9", a single id gives "3" with no separator, and an empty list gives "".
     */
    public String GetOrganizationsIdList(String sSeparator)
    {
        system.Text.StringBuilder sb = null;
        int i = 0;
        sb = new system.Text.StringBuilder();
        
        for ( i = 0; i < alOrganizations.get_Count(); i++ )
        {
            // Skipping the separator for the first item keeps it out of the front of the result.
            if ( i > 0 )
            	sb.Append(sSeparator);
            sb.Append(((COrganizationVO)alOrganizations.get_Item(i)).get_Id());
        }
        
        return sb.ToString();
    }
    

    /**
     * Shared initializer behind every explicit-value constructor; it stores the given references
     * as they are. It is also public, so calling it again overwrites all values except a non-empty
     * UserName.
     */
    public void constructor(int iUserId, String sUserName, String sFullName, int idPosition, String sPosName, String sPosDisplayName, arrayList alRoles, arrayList alSkills, int idArea, String sAreaName, int iLocationId, int iParentLocationId, String sLocationName, boolean bEnabled, boolean bDelegateEnabled, int iIdDelegate, int iIdRealDelegate, hashtable htDelegators, arrayList alPositions, arrayList alOrganizations, int iTimeZoneId, int iIdWorkingTimeSchema)
    {
    	String resolvedUserName = null;
    	
        this.iUserId = iUserId;
        this.sFullName = sFullName;
        this.iPositionId = idPosition;
        this.sPosName = sPosName;
        this.sPosDisplayName = sPosDisplayName;
        this.alPositions = alPositions;
        this.alRoles = alRoles;
        this.alSkills = alSkills;
        this.iAreaId = idArea;
        this.sAreaName = sAreaName;
        this.iLocationId = iLocationId;
        this.iParentLocationId = iParentLocationId;
        this.sLocationName = sLocationName;
        this.bEnabled = bEnabled;
        this.bDelegateEnabled = bDelegateEnabled;
        this.iIdDelegate = iIdDelegate;
        this.iIdRealDelegate = iIdRealDelegate;
        this.htDelegators = htDelegators;
        this.alOrganizations = alOrganizations;
        this.iTimeZoneId = iTimeZoneId;
        this.iIdWorkingTimeSchema = iIdWorkingTimeSchema;

        // A fresh instance has UserName "", so length 0 selects sUserName. Only a credential whose
        // UserName is already non-empty keeps its old name.
        if (string.get_Length(this.UserName) <= 0)
			resolvedUserName = sUserName;
		else
			resolvedUserName = this.UserName;
		this.UserName = resolvedUserName;
    }

    /**
     * Requires a non-null user whose get_UserPreferences result is non-null, since both are
     * dereferenced without a check. iTimeZoneId is not set here and keeps its previous value, 0 on
     * a new instance.
     */
    public void constructor(CUser oUser)
    {
        this.user = oUser;
        this.iUserId = oUser.get_Id();
        this.sFullName = oUser.get_FullName();
        
        // The first position in the user's list becomes the primary position. With no positions,
        // the id is 0 and both names are "", so the getters never return null for them.
        if (oUser.get_Positions().get_Count() > 0)
        {
	        CPosition position = (CPosition) oUser.get_Positions().get_Item(0);
	        this.iPositionId = position.get_Id();
	        this.sPosName = position.get_Name();
	        this.sPosDisplayName = position.get_DisplayName();
        }
        else
        {
        	this.iPositionId = 0;
	        this.sPosName = "";
	        this.sPosDisplayName= "";
        }
        
        this.alPositions= oUser.get_Positions();
        this.alRoles = oUser.get_Roles();
        this.alSkills = oUser.get_Skills();
        // A user without an area gets id 0 and an empty name instead of null fields.
        if (oUser.get_Area() != null)
        {
	        this.iAreaId = oUser.get_Area().get_Id();
	        this.sAreaName = oUser.get_Area().get_Name();
        }
        else
        {
	        this.iAreaId = 0;
	        this.sAreaName = "";
        }

        // A missing location likewise yields 0 for both location ids and an empty name.
        if (oUser.get_Location() != null)
        {
	        this.iLocationId = oUser.get_Location().get_Id();
	        this.iParentLocationId = oUser.get_Location().get_ParentLocationId();
	        this.sLocationName = oUser.get_Location().get_Name();
        }
        else
        {
	        this.iLocationId = 0;
	        this.iParentLocationId = 0;
	        this.sLocationName = "";
        }
        this.bEnabled = oUser.get_Enabled();
        // Delegation, time zone and working-time schema all come from the user's preferences, so
        // the time zone name is filled here but not its id.
        this.bDelegateEnabled = oUser.get_UserPreferences().get_DelegateEnabled();
        this.iIdDelegate = oUser.get_UserPreferences().get_IdDelegate();
        this.iIdRealDelegate = oUser.get_UserPreferences().get_IdRealDelegate();
        this.htDelegators = oUser.get_UserPreferences().get_Delegators();
        this.sTimeZoneName = oUser.get_UserPreferences().get_TimeZoneName();
        this.iIdWorkingTimeSchema = oUser.get_UserPreferences().get_WorkingTimeSchemaId();
        // Assigned directly, unlike the explicit path, so any earlier UserName is replaced.
        this.UserName = oUser.get_UserName();
        this.alOrganizations = oUser.get_Organizations();
    }

	/**
	 * Repeated calls return early and change nothing. Disposal only marks the flag and releases no
	 * held lists or references.
	 */
	public void Dispose()
    {
        if ( this.disposed )
            return;
        this.disposed = true;
    }
}
