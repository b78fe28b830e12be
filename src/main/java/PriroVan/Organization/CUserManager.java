package PriroVan.Organization;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CDatabaseVersions;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EWorkListProcessType;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Organization.DA.CUserManagerDA;

import Vision.Util.String.CResources;

import java.util.ArrayList;
import java.util.List;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

import utils.ByrefPtr;

/** 
 This class manages instances of users db
*/
public class CUserManager extends Objectpeer implements IUserManager
{
    /** 
     Creates the user.
     
     @param sFullName Full name.
     @param sUserName User name.
     @param sDomain Domain.
     @param sEmail e-mail.
     @param iPositionId Position id.
     @param iAreaId Area id.
     @param iLocationId Location id.
     @param bIsEnabled If is enabled.
     @param iManagerId Manager id.
     @param sContactEmail Email for contact.
      @return The created user.
    */
    @Override
	public CUser createUser_IUserManager(String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iManagerId, String sContactEmail)
	{
		return createUser(sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iManagerId, sContactEmail);
	}

    /** 
     Creates the user with a delegate.
     
     @param sFullName Full name.
     @param sUserName User name.
     @param sDomain Domain.
     @param sEmail e-mail.
     @param iPositionId Position id.
     @param iAreaId Area id.
     @param iLocationId Location id.
     @param bIsEnabled If is enabled.
     @param iManagerId Manager id.
     @param sContactEmail Email for contact.
     @param iDelegateId Delegate id.
      @return The created user.
    */
    @Override
	public CUser createUser_IUserManager(String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iManagerId, String sContactEmail, int iDelegateId)
	{
		return createUser(sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iManagerId, sContactEmail, iDelegateId);
	}
   
    /** 
     Modify a user
     
     @param iUserId Id user.
     @param sFullName Full name.
     @param sUserName User name.
     @param sDomain Domain.
     @param sEmail e-mail.
     @param iPositionId Position id.
     @param iAreaId Area id.
     @param iLocationId Location id.
     @param bIsEnabled If is enabled.
     @param iManagerId Manager id.
     @param sContactEmail Email for contact.
    */
    @Override
	public CUser modifyUser_IUserManager(int iUserId, String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iManagerId, String sContactEmail)
	{
		return modifyUser(iUserId, sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iManagerId, sContactEmail);
	}

    /** 
     Modify a user, including delegation data
     
     @param iUserId Id user.
     @param sFullName Full name.
     @param sUserName User name.
     @param sDomain Domain.
     @param sEmail e-mail.
     @param iPositionId Position id.
     @param iAreaId Area id.
     @param iLocationId Location id.
     @param bIsEnabled If is enabled.
     @param iManagerId Manager id.
     @param sContactEmail Email for contact.
     @param iDelegateId Delegate id.
     @param bIsEnabledForAssignation If is enabled for assignation.
     @param bDelegateEnabled If the delegate is enabled.
    */
    @Override
	public CUser modifyUser_IUserManager(int iUserId, String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iManagerId, String sContactEmail, int iDelegateId, boolean bIsEnabledForAssignation, boolean bDelegateEnabled)
	{
		return modifyUser(iUserId, sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iManagerId, sContactEmail, iDelegateId, bIsEnabledForAssignation, bDelegateEnabled);
	}
    
    /** 
     Refresh a db user
     
     @param iUserId Id user.
     
     @return The user refreshed
    */
    @Override
	public CUser refreshUser_IUserManager(int iUserId)
	{
		return refreshUser(iUserId);
	}
    
    /** 
     Refresh db user
     
     @param iUserId Id User.
     @param bNewUser A user new?
     
     @return The user refreshed
    */
    @Override
	public CUser refreshUser_IUserManager(int iUserId, boolean bNewUser)
	{
		return refreshUser(iUserId, bNewUser);
	}
    
    /** 
     Enable a user
     
     @param iUserId Id user
     
     @return The user enable
    */
    @Override
	public CUser enableUser_IUserManager(int iUserId)
	{
		return enableUser(iUserId);
	}
    
    /** 
     Disable a user
     
     @param iUserId Id user
     
     @return The user disable
    */
    @Override
	public CUser disableUser_IUserManager(int iUserId)
	{
		return disableUser(iUserId);
	}
    
    /** 
     Add a role
     
     @param iUserId Id user.
     @param iRoleId Id role.
    */
    @Override
	public void addRole_IUserManager(int iUserId, int iRoleId)
	{
		addRole(iUserId, iRoleId);
	}
    
    /** 
     Add a skill for a user.
     
     @param iUserId Id user.
     @param iSkillId Id skill.
    */
    @Override
	public void addSkill_IUserManager(int iUserId, int iSkillId)
	{
		addSkill(iUserId, iSkillId);
	}
    
    /** 
     Remove a role
     
     @param iUserId Id user.
     @param iRoleId Id role.
    */
    @Override
	public void removeRole_IUserManager(int iUserId, int iRoleId)
	{
		removeRole(iUserId, iRoleId);
	}
    
    /** 
     Remove a skill
     
     @param iUserId Id user.
     @param iSkillId Id skill.
    */
    @Override
	public void removeSkill_IUserManager(int iUserId, int iSkillId)
	{
		removeSkill(iUserId, iSkillId);
	}
    
    /** 
     Set roles for a user.
     
     @param iUserId Id user.
     @param alRoles List of roles.
    */
    @Override
	public void setRoles_IUserManager(int iUserId, arrayList alRoles)
	{
		setRoles(iUserId, alRoles);
	}
    
    /** 
     Set skills for a user.
     
     @param iUserId Id user.
     @param alSkills List of skills.
    */
    @Override
	public void setSkills_IUserManager(int iUserId, arrayList alSkills)
	{
		setSkills(iUserId, alSkills);
	}
    
    /** 
     Clear roles for a user.
     
     @param iUserId Id user.
    */
    @Override
	public void clearRoles_IUserManager(int iUserId)
	{
		clearRoles(iUserId);
	}
    
    /** 
     Clear skils for a user.
     
     @param iUserId Id user.
    */
    @Override
	public void clearSkills_IUserManager(int iUserId)
	{
		clearSkills(iUserId);
	}
    
    /** 
     Remove a position
     
     @param iUserId Id user.
     @param iPositionId Id position.
    */
    @Override
	public void removePosition_IUserManager(int iUserId, int iPositionId)
	{
		removePosition(iUserId, iPositionId);
	}
    
    /** 
     Remove a user group
     
     @param iUserId Id user.
     @param iUserGroupId Id user group.
    */
    @Override
	public void removeUserGroup_IUserManager(int iUserId, int iUserGroupId)
	{
		removeUserGroup(iUserId, iUserGroupId);
	}
    
    /** 
     Remove a organization.
     
     @param iUserId Id user.
     @param iOrganizationId Id organization.
    */
    @Override
	public void removeOrganization_IUserManager(int iUserId, int iOrganizationId)
	{
		removeOrganization(iUserId, iOrganizationId);
	}
    
    /** 
     Add a new position.
     
     @param iUserId Id user.
     @param iPositionID Id position.
    */
    @Override
	public void addPosition_IUserManager(int iUserId, int iPositionID)
	{
		addPosition(iUserId, iPositionID);
	}
    
    /** 
     Add a new group on the user.
     
     @param iUserId Id user.
     @param iUserGroupId Id user group.
    */
    @Override
	public void addUserGroup_IUserManager(int iUserId, int iUserGroupId)
	{
		addUserGroup(iUserId, iUserGroupId);
	}
    
    /** 
     Add a new organization on the user.
     
     @param iUserId Id user.
     @param iOrganizationId Id organization.
    */
    @Override
	public void addOrganization_IUserManager(int iUserId, int iOrganizationId)
	{
		addOrganization(iUserId, iOrganizationId);
	}
    
    /** 
     Get all users from database
     
     @return List of user
    */
    @Override
	public arrayList getUsers_IUserManager()
	{
		return getUsers();
	}
    
    /** 
     return user from database.
     
     @param iUserId Id user.
     
     @return User instance
    */
    @Override
	public CUser getUser_IUserManager(int iUserId)
	{
		return getUser(iUserId);
	}
    
    /** 
     Get a specific user
     
     @param sDomain Domain
     @param sUserName User name
     
     @return User instance
    */
    @Override
	public CUser getUser_IUserManager(String sDomain, String sUserName)
	{
		return getUser(sDomain, sUserName);
	}
    
    /** 
     Get an user for a composed string
     
     @param sUserNameAndDomain User name and domain composed
     
     @return User instance
    */
    @Override
	public CUser getUser_IUserManager(String sUserNameAndDomain)
	{
		return getUser(sUserNameAndDomain);
	}
    
    /** 
     Get a list of users for a specific user name
     
     @param sDomain Domain
     @param sUserName User name
     
     @return List of users
    */
    @Override
	public arrayList getUsersByUserName_IUserManager(String sDomain, String sUserName)
	{
		return getUsersByUserName(sDomain, sUserName);
	}
   
    /** 
     Get a list of users for a specific user name and full name
     
     @param sDomain Domain
     @param sUserName UserName
     @param sUserFullName User Full name
     
     @return List of users
    */
    @Override
	public arrayList getUsersByUserName_IUserManager(String sDomain, String sUserName, String sUserFullName)
	{
		return getUsersByUserName(sDomain, sUserName, sUserFullName);
	}
   
    /** 
     Get a list of users for a specific user name, full name and organization
     
     @param sDomain Domain
     @param sUserName User name
     @param sUserFullName User full name
     @param sOrganizationName Organization name
     
     @return List of users
    */
    @Override
	public arrayList getUsersByUserName_IUserManager(String sDomain, String sUserName, String sUserFullName, String sOrganizationName)
	{
		return getUsersByUserName(sDomain, sUserName, sUserFullName, sOrganizationName);
	}
    
    /** 
     Get a list of available domains
     
     @return List of domains
    */
    @Override
	public arrayList getAvailableDomains_IUserManager()
	{
		return getAvailableDomains();
	}
    
    /** 
     Get all roles
     
     @return List of roles
    */
    @Override
	public arrayList getRoles_IUserManager()
	{
		return getRoles();
	}
    
    /** 
     Get all roles for an specific user
     
     @param iUserId User id
     
     @return List of roles
    */
    @Override
	public arrayList getRoles_IUserManager(int iUserId)
	{
		return getRoles(iUserId);
	}
    
    /** 
     Get all skills
     
     @return List of skills
    */
    @Override
	public arrayList getSkills_IUserManager()
	{
		return getSkills();
		
	}
    
    /** 
     Get all skills for an specific user
     
     @param iUserId User id
     
     @return List of skills
    */
    @Override
	public arrayList getSkills_IUserManager(int iUserId)
	{
		return getSkills(iUserId);
	}
    
    /** 
     Get all positions
     
     @return List of positions
    */
    @Override
	public arrayList getPositions_IUserManager()
	{
		return getPositions();
	}
    
    /** 
     Get all locations
     
     @return List of locations
    */
    @Override
	public arrayList getLocations_IUserManager()
	{
		return getLocations();
	}
    
    /** 
     Get all areas
     
     @return List of areas
    */
    @Override
	public arrayList getAreas_IUserManager()
	{
		return getAreas();
	}
    
    /** 
     Get all users for a specific position
     
     @param iPositionId Position id
     
     @return Users
    */
    @Override
	public arrayList getUsersByPosition_IUserManager(int iPositionId)
	{
		return getUsersByPosition(iPositionId);
	}
    
    /** 
     Get all users for a specific role
     
     @param iRoleId Role id
     
     @return Users
    */
    @Override
	public arrayList getUsersByRole_IUserManager(int iRoleId)
	{
		return getUsersByRole(iRoleId);
	}
    
    /** 
     Get all users for a specific skill
     
     @param iSkillId Skill id
     
     @return Users
    */
    @Override
	public arrayList getUsersBySkill_IUserManager(int iSkillId)
	{
		return getUsersBySkill(iSkillId);
	}
    
    /** 
     Get all users for a specific group
     
     @param iUserGroupId User group id
     
     @return Users
    */
    @Override
	public arrayList getUsersByUserGroup_IUserManager(int iUserGroupId)
	{
		return getUsersByUserGroup(iUserGroupId);
	}
    
    /** 
     Get all users for a specific organization
     
     @param iOrganizationId Organization id
     
     @return Users
    */
    @Override
	public arrayList getUsersByOrganization_IUserManager(int iOrganizationId)
	{
		return getUsersByOrganization(iOrganizationId);
	}
    
    /** 
     Get an organization for a specific position
     
     @param iPositionId Position id
     
     @return Organization to which position belongs
    */
    @Override
	public int getOrganizationForPosition_IUserManager(int iPositionId)
	{
		return getOrganizationForPosition(iPositionId);
	}

    /**
     * This forwards to Dispose, which can be called repeatedly.
     */
    public void Dispose_IDisposable()
    {
        Dispose();
    }
    

    final public static String AN_iNET = "prirovan.organization";
    private CUserManagerDA userManagerDA;
    private boolean disposed = false;
    /**
     * This is the id of the domain administration system user.
     */
    public static final int DomainAdmonSystemUSerId = 1;
    
    public CUserManager ()
    {
    	String sOutMessage = "";
    	
        //get data access class for this component
        userManagerDA = new CUserManagerDA();
        
        //Check database version
        ByrefPtr outMessage = new ByrefPtr(sOutMessage);
        // The result comes back through the ByrefPtr. An unsupported version throws with that
        // message, so no manager is created.
        boolean bSupported = CDatabaseVersions.IsDbVersionSupported(sOutMessage, outMessage);
        sOutMessage = (String) outMessage.obj;
		if (!bSupported)
		    throw new exception(sOutMessage);
    }
    
    
    public CUser createUser(String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iBossId)
    {
		// The contact email defaults to the login email in this overload.
		return createUser(sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iBossId, sEmail);
    }
    
    /** 
     Create a new user in a organization
     
     @param sFullName Full name
     @param sUserName User name
     @param sDomain Domain
     @param sEmail User mail
     @param iPositionId Position of the user
     @param iAreaId Area of the user
     @param iLocationId Location of the user
     @param bIsEnabled If the user is enabled
     @param iBossId Boss to the user
     @param sContactEmail User contact mail
    */
    
    public CUser createUser(String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iBossId,String sContactEmail)
    {
		//call the other overload to create the user
		return createUser(sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iBossId, sContactEmail, -1 );
    }
       
    /** 
     Create a new user in a organization
     
     @param sFullName Full name
     @param sUserName User name
     @param sDomain Domain
     @param sEmail User mail
     @param iPositionId Position of the user
     @param iAreaId Area of the user
     @param iLocationId Location of the user
     @param bIsEnabled If the user is enabled
     @param iBossId Boss to the user
     @param sContactEmail User contact mail
     @param iRealDelegateId Delegate id
    */
    
    public CUser createUser(String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iBossId,String sContactEmail, int iRealDelegateId)
    {
        int iUserId = 0;
        CUser user = null;
        
        try
        {
            //create the user in the database
            iUserId = userManagerDA.createUser(sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iBossId,sContactEmail,iRealDelegateId);
            //refresh user in cache
            user = getUser(iUserId);
            
            //clear domain list
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USRMGR", "DOMAINS");
            
            return user;
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    
    public CUser modifyUser(int iUserId, String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iBossId)
    {
		// The contact email defaults to the login email in this overload.
		return modifyUser(iUserId, sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iBossId, sEmail);
    }
    
    /** 
     Modify the attributes of a user
     
     @param iUserId Id user to modify
     @param sFullName Full name
     @param sUserName User name
     @param sDomain Domain
     @param sEmail User mail
     @param iPositionId Position of the user
     @param iAreaId Area of the user
     @param iLocationId Location of the user
     @param bIsEnabled If the user is enabled
     @param iBossId Boss to the user
     @param sContactEmail User contact mail
    */
    
    public CUser modifyUser(int iUserId, String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iBossId, String sContactEmail)
    {
        // This overload always clears delegation. It passes delegate id 0 and delegate disabled,
        // and the assignation flag copies bIsEnabled.
        return modifyUser(iUserId, sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iBossId,sContactEmail, 0, bIsEnabled, false);
    }
    
    /** 
     Modify the attributes of a user
     
     @param iUserId Id user to modify
     @param sFullName Full name
     @param sUserName User name
     @param sDomain Domain
     @param sEmail User mail
     @param iPositionId Position of the user
     @param iAreaId Area of the user
     @param iLocationId Location of the user
     @param bIsEnabled If the user is enabled
     @param iBossId Boss to the user
     @param sContactEmail User contact mail
     @param iDelegateId Delegate id
     @param bIsEnabledForAssignation If the user is enabled for assignation
     @param bDelegateEnabled If the delegate is enabled
    */
    
    public CUser modifyUser(int iUserId, String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iBossId, String sContactEmail, int iDelegateId, boolean bIsEnabledForAssignation, boolean bDelegateEnabled)
    {
        CUser user = null;
        CUser result = null;
		
        try
        {
        	//no other user may have the same domain and user name
        	user = getUser(sDomain, sUserName);
        	// A match on the same id is allowed, so a user can be saved without changing its own
        	// domain and name. Any other user holding that pair makes the update throw before
        	// anything is written.
        	if (user != null && iUserId != user.get_Id()){
	            throw new exception(string.Concat(CResources.GetResourceString("CUserMgrDA_AlreadyExists","User Already Exists") , ": " , sUserName));
        	}
        	else{
	            //update the user in the database
				userManagerDA.modifyUser(iUserId, sFullName, sUserName, sDomain, sEmail, iPositionId, iAreaId, iLocationId, bIsEnabled, iBossId, sContactEmail, iDelegateId, bIsEnabledForAssignation, bDelegateEnabled);
				// The user is refreshed rather than fetched, so that the stale cache entries are
				// evicted before the new data is reloaded.
				user = refreshUser(iUserId);
				result = user;            	
        	}
            return result;
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    
    /** 
     Refresh the attributes of a user
     
     @param iUserId Id user to refresh
    */
    
    public CUser refreshUser(int iUserId)
    {
        return refreshUser(iUserId, false);
    }
    
    /** 
     Refresh the attributes of a user
     
     @param iUserId Id user to refresh
     @param bNewUser If is a new user
    */
    
    public CUser refreshUser(int iUserId, boolean bNewUser)
    {
        CUser user = null;
        CEntity oEntity = null;
        int realDelegateId = 0;
        int delegateId = 0; 
        int wfUserEntityId = 0; 
        
        try
        {
        	
        	//get user object
        	user = getUser(iUserId);
        	
        	
        	//clear real delegate cache entry
        	if (user != null && user.get_UserPreferences().get_IdRealDelegate() > 0){
        		realDelegateId = user.get_UserPreferences().get_IdRealDelegate();
        		CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USR", Int32.ToString(realDelegateId));
        	} else if (user != null && user.get_UserPreferences().get_IdDelegate() > 0  ){
        		//clear delegate cache entry
        		delegateId = user.get_UserPreferences().get_IdDelegate();
        		CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USR", Int32.ToString(delegateId));
        	}
        	
            //clear cached entity for wfuser
            oEntity = CEntityManager.GetEntity("WFUSER");
            wfUserEntityId = oEntity.get_Id();
            // The WFUSER entity definition is evicted on every refresh, for new and existing users
            // alike.
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(wfUserEntityId));
            
            //only for existing users, clear cache data
            if (!bNewUser )
            {
	            //clear object cache entry
		            oEntity = CEntityManager.GetEntity("WFUSER", new Int32(iUserId));
		        	// The key has the form "entityId-surrogateKey". For example, entity 12 and key
		        	// 7 give "12-7".
		        	CCacheManager.get_OperationCache().Remove_COperationCacheManager("EI", string.Format("{0}-{1}", new Int32(oEntity.get_Id()), oEntity.get_SurrogateKeyValue()));
            	
	            // clear gl user auth cache entries
	                CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("UAUTH", Int32.ToString(iUserId));
	            
	            //clear user cache  entry
		            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USR", Int32.ToString(iUserId));
            }
            
            //Refresh user group cached assing
            CCacheManager.get_GlobalCache().Add("USGRP", "ALL", "1");
            
            //Refresh user entry
            user = getUser(iUserId);
            
            //clear domain list
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USRMGR", "DOMAINS");
            
            return user;
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Enable an user
     
     @param iUserId Id user
     
     @return The user enable
    */
    
    public CUser enableUser(int iUserId)
    {
        return enableDisableUser(iUserId, true);
    }
    
    /** 
     Disable an user
     
     @param iUserId Id user
     
     @return The user disabled
    */
    
    public CUser disableUser(int iUserId)
    {
        return enableDisableUser(iUserId, false);
    }
    
    
    public CUser enableDisableUser(int iUserId, boolean bEnable)
    {
        try
        {
        	//update the enabled state in the database
			userManagerDA.enableDisableUser(iUserId, bEnable);
			return refreshUser(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Register many roles for the user
     
     @param iUserId Id user
     @param alRoles List of roles ids
    */
    
    public void setRoles (int iUserId, arrayList alRoles)
    {
        Object oRoleId = null;		
        try
        {
            //Eliminate previous roles
            clearRoles(iUserId);
            
        	if (alRoles != null){
                //add "new" attached roles
                IEnumerator enumerator = alRoles.GetEnumerator();
                try
                {
                    while (enumerator.MoveNext_IEnumerator())
                    {
                        oRoleId = enumerator.get_Current_IEnumerator();

                        // Each item is converted to a string and parsed, so the list may hold
                        // Integer or numeric string ids. Any other item throws partway through,
                        // after the clear and any earlier adds have already run.
                        userManagerDA.addRole(iUserId, Int32.Parse(Objectpeer.ToString(oRoleId)));
                    }
                }
                finally
                {
                    IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
                    if (disposable != null)
                        disposable.Dispose_IDisposable();
                }
        	}
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }      
    }
    
    /** 
     Eliminate all roles to the user
     
     @param iUserId Id user
    */
    
    public void clearRoles (int iUserId)
    {
        try
        {
            userManagerDA.clearRoles(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }    
    }
    
    /** 
     Add a new role to the user
     
     @param iUserId Id user
     @param iRoleId Id role
    */
    
    public void addRole(int iUserId, int iRoleId)
    {
        try
        {        	
        	userManagerDA.addRole(iUserId, iRoleId);
            // The cache is refreshed after each single change so that the next read sees the new
            // role.
            refreshUser(iUserId);                    
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Remove a role for the user
     
     @param iUserId Id user
     @param iRoleId Id role
    */
    
    public void removeRole(int iUserId, int iRoleId)
    {
        try
        {
        	userManagerDA.removeRole(iUserId, iRoleId);
            refreshUser(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Register many skills for the user
     
     @param iUserId Id user
     @param alSkills List of skills ids
    */
    
    public void setSkills (int iUserId, arrayList alSkills)
    {
        Object oSkillId = null;		
        try
        {            
        	//Eliminate previous skills
            clearSkills(iUserId);
            
        	if (alSkills != null){
                //add "new" attached skills
                IEnumerator enumerator = alSkills.GetEnumerator();
                try
                {
                    while (enumerator.MoveNext_IEnumerator())
                    {
                        oSkillId = enumerator.get_Current_IEnumerator();

                        // Each item is parsed from its string form. A non-numeric item throws
                        // after the clear and any earlier adds.
                        userManagerDA.addSkill(iUserId, Int32.Parse(Objectpeer.ToString(oSkillId)));
                    }
                }
                finally
                {
                    IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
                    if (disposable != null)
                        disposable.Dispose_IDisposable();
                }
        	}
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }        
    }
    
    /** 
     Eliminate all skills to the user
     
     @param iUserId Id user
    */
    
    public void clearSkills (int iUserId)
    {
        try
        {
            userManagerDA.clearSkills(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }    
    }
    
    
    /** 
     Add a new skill to the user
     
     @param iUserId Id user
     @param iSkillId Id skill
    */
    
    public void addSkill(int iUserId, int iSkillId)
    {
        try
        {        
        	userManagerDA.addSkill(iUserId, iSkillId);
            refreshUser(iUserId);      
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }   
    }
    
    /** 
     Remove a skill for the user
     
     @param iUserId Id user
     @param iSkillId Id skill
    */
    
    public void removeSkill(int iUserId, int iSkillId)
    {
        try
        {       
        	userManagerDA.removeSkill(iUserId, iSkillId);
            refreshUser(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Add a new position to the user
     
     @param iUserId Id user
     @param iPositionID Id position
    */
    
    public void addPosition(int iUserId, int iPositionID)
    {
        try
        {
        	userManagerDA.addPosition(iUserId, iPositionID);
            refreshUser(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Remove a position for the user
     
     @param iUserId Id user
     @param iPositionId Id position
    */
    
    public void removePosition(int iUserId, int iPositionId)
    {
        try
        {
        	userManagerDA.removePosition(iUserId, iPositionId);
            refreshUser(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Add a new user group to the user
     
     @param iUserId Id user
     @param iUserGroupId Id user group
    */
    
    public void addUserGroup(int iUserId, int iUserGroupId)
    {
        try
        {
        	userManagerDA.addUserGroup(iUserId, iUserGroupId);
            refreshUser(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Remove a user group for the user
     
     @param iUserId Id user
     @param iUserGroupId Id user group
    */
    
    public void removeUserGroup(int iUserId, int iUserGroupId)
    {
        try
        {
        	userManagerDA.removeUserGroup(iUserId, iUserGroupId);
            refreshUser(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Add a new organization to the user
     
     @param iUserId Id user
     @param iOrganizationId Id organization
    */
    
    public void addOrganization(int iUserId, int iOrganizationId)
    {
        try
        {
        	userManagerDA.addOrganization(iUserId, iOrganizationId);        			
			refreshUser(iUserId);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Remove a organization to the user
     
     @param iUserId Id user
     @param iOrganizationId Id organization
    */
    
    public void removeOrganization(int iUserId, int iOrganizationId)
    {
        try
        {
        	userManagerDA.removeOrganization(iUserId, iOrganizationId);
			refreshUser(iUserId);
        }
        catch (COrganizationException orgEx)
        {
        	throw orgEx;
        }
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Create a organizational structure position of the organization
     
     @param sPositionName Name position
     @param iParentPositionId Id parent position
     @param sGuidPosition Position GUID associate 
     
     @return Id position created
    */
    
    public int createPosition(String sPositionName, int iParentPositionId, String sGuidPosition)
    {
        try
        {
        	return userManagerDA.createPosition(sPositionName, iParentPositionId, sGuidPosition);
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
        
        
    }
    
    /** 
     Modify the position info
     
     @param iPositionId Id position
     @param sPositionName Name position
     @param iParentPositionId Id parent position
     @param sGuidPosition GUID position
    */
    
    public void updatePosition(int iPositionId, String sPositionName, int iParentPositionId, String sGuidPosition)
    {
        try
        {
        	userManagerDA.updatePosition(iPositionId, sPositionName, iParentPositionId, sGuidPosition);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }        
    }
    
    /** 
     Create a area
     
     @param sAreaName Area name
     @param sGuidArea Area GUID
     
     @return Area id
    */
    
    public int createArea(String sAreaName, String sGuidArea)
    {
        try
        {
        	return userManagerDA.createArea(sAreaName, sGuidArea);
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Modify the area info
     
     @param iAreaId Area id
     @param sAreaName Area name
     @param sGuidArea Area GUID
    */
    
    public void updateArea(int iAreaId, String sAreaName, String sGuidArea)
    {
        try
        {
        	userManagerDA.updateArea(iAreaId, sAreaName, sGuidArea);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Create a location
     
     @param sLocationName Location name
     @param iParentLocationId Parent location id
     @param sGuidLocation Location GUID
     
     @return Id location created
    */
    
    public int createLocation(String sLocationName, int iParentLocationId, String sGuidLocation)
    {
        try
        {
        	return userManagerDA.createLocation(sLocationName, iParentLocationId, sGuidLocation);
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Modify the location info
     
     @param iLocationId Location id
     @param sLocationName Location name
     @param iParentLocationId Parent id location
     @param sGuidLocation Location GUID
    */
    
    public void updateLocation(int iLocationId, String sLocationName, int iParentLocationId, String sGuidLocation)
    {
        try
        {
        	userManagerDA.updateLocation(iLocationId, sLocationName, iParentLocationId, sGuidLocation);
        }           
        catch (Exception caught) 
        {
        	exception ex = exception.GetException(caught);
        	throw ex;
        }
    }
    
    /** 
     Create a role
     
     @return Always 1
    */
    
    public int createRole()
    {
        // This always returns 1 and writes nothing.
        return 1;
    }

    public void updateRole()
    {

    }
    
    /** 
     Create a skill
     
     @return Always 1
    */
    
    public int createSkill()
    {
        // This always returns 1 and writes nothing.
        return 1;
    }
    
    public void updateSkill()
    {

    }

    /** 
     Get a list of users for the list of ids
     
     @param alUserIds List of ids user
     
     @return List of users
    */
    
    public List<CUser> getUsers(List<Integer> alUserIds)
    {
        List<CUser> alUsers = null;
        List<Integer> alNewUserIds = null;
        int newUserId = 0;
        CUser u = null;
        CUser newUser = null;
        DataTable dtUsers = null;
        DataRow drUser = null;
        
        try
        {
            //create a new arraylist for results
            alUsers = new ArrayList<CUser>();
            
            //create array for new userId to be taken from database
            alNewUserIds = new ArrayList<Integer>();
            
            // A null or empty id list returns an empty list without touching the cache or the
            // database.
            if (alUserIds!=null && alUserIds.size()>0)
            {
	            //try get users from the cache
	            for (int iUserId : alUserIds)
	            {
	            	// Users already in the cache come first in the result. Users loaded from the
	            	// database are appended after them, so the result does not keep the input
	            	// order.
	            	u = (CUser)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("USR", Int32.ToString(iUserId));
	            	if (u == null)
	            		alNewUserIds.add(iUserId);
	            	else
	            		alUsers.add(u);
	            }
	            
	            //some data is in database, so lets take it.
	            if (alNewUserIds.size()>0)
	            {	            	
		            //get the users from database
		            dtUsers = userManagerDA.getUsers(alNewUserIds);
		            
		            //transform each DataRow into a user object
		            IEnumerator rowEnumerator = dtUsers.get_Rows().GetEnumerator();
		            try
		            {
		                while (rowEnumerator.MoveNext_IEnumerator())
		                {
		                    drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
		                    
		                    //Create a user instance
		                    newUser = buildUserInstance(drUser);
		                    
		                    //Add new user to cache
		                    newUserId = newUser.get_Id();
		                    // Each loaded user is cached under its own id, so later single lookups
		                    // are served from the cache.
		                    CCacheManager.get_GlobalCache().Add("USR", Int32.ToString(newUserId), newUser);
		                    alUsers.add(newUser);
		                }
		            }
		            finally
		            {
		                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
		                if (disposable != null)
		                    disposable.Dispose_IDisposable();
		            }
	            }
            }
            return alUsers;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Get all users
     
     @return List of users
    */
    
    public arrayList getUsers()
    {
        arrayList alUsers = null;
        DataTable dtUsers = null;
        DataRow drUser = null;
        CUser user = null;
        
        try
        {
            //create a new arraylist for results
            alUsers = new arrayList();
            
            //get the user from database
            dtUsers = userManagerDA.getUsers();
            
            //transform each DataRow into a user object
            IEnumerator rowEnumerator = dtUsers.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    //Create a user instance
                    user = buildUserInstance(drUser);
                    
                    // Unlike the id-list overload, these results are never put in the user cache.
                    alUsers.Add(user);
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
            return alUsers;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }       
    }
    
    @Override
    public int getUsersCount(){
    	return userManagerDA.getUsersCount();
    }
    
    
    public arrayList getUsersByUserName(String sDomain, String sUserName)
    {
		// A null full name and a null organization name are forwarded to the data access layer.
		// How null is treated there decides the filter.
		return getUsersByUserName(sDomain, sUserName, (String)null);
    }
    
    
    public arrayList getUsersByUserName(String sDomain, String sUserName, String sUserFullName)
    {
        return getUsersByUserName(sDomain, sUserName, sUserFullName, (String)null);
    }
    
    /** 
     Get a list of users filtering by different args
     
     @param sDomain Domain user
     @param sUserName User name
     @param sUserFullName User full name
     @param sOrganizationName Organization name
     
     @return List of users
    */
    
    public arrayList getUsersByUserName(String sDomain, String sUserName, String sUserFullName, String sOrganizationName)
    {
        arrayList alUsers = null;
        DataTable dtUsers = null;
        DataRow drUser = null;
        CUser user = null;
        
        try
        {
            //create a new arraylist for results
            alUsers = new arrayList();
            
            //get the user from database
            dtUsers = userManagerDA.getUsersByUserName(sDomain, sUserName, sUserFullName, sOrganizationName);
            
            //transform each DataRow info a user object
            IEnumerator rowEnumerator = dtUsers.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    //Create a user instance
                    user = buildUserInstance(drUser);

                    alUsers.Add(user);
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
            return alUsers;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Get all users by position
     
     @param iPositionId Position id of users
     
     @return List of users
    */
    
    public arrayList getUsersByPosition(int iPositionId)
    {
        arrayList alUsers = null;
        DataTable dtUsers = null;
        DataRow drUser = null;
        CUser user = null;
        
        try
        {
            //create a new arraylist for results
            alUsers = new arrayList();
            
            //get the user from database
            dtUsers = userManagerDA.getUsersByPosition(iPositionId);
            
            //transform each DataRow into a user object
            IEnumerator rowEnumerator = dtUsers.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    //Create a user instance
                    user = buildUserInstance(drUser);

                    alUsers.Add(user);
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
            return alUsers;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }       
    }
    
    /** 
     Get all users by role.
     
     @param iRoleId Role id
     
     @return List of users
    */
    
    public arrayList getUsersByRole(int iRoleId)
    {
        arrayList alUsers = null;
        DataTable dtUsers = null;
        DataRow drUser = null;
        CUser user = null;
        
        try
        {
            //create a new arraylist for results
            alUsers = new arrayList();
            
            //get the user from database
            dtUsers = userManagerDA.getUsersByRole(iRoleId);
            
            //transform each DataRow into a user object
            IEnumerator rowEnumerator = dtUsers.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    //Create a user instance
                    user = buildUserInstance(drUser);

                    alUsers.Add(user);
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
            return alUsers;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }       
    }
    
    /** 
     Get all users by skill.
     
     @param iSkillId Skill id
     
     @return List of user
    */
    
    public arrayList getUsersBySkill(int iSkillId)
    {
        arrayList alUsers = null;
        DataTable dtUsers = null;
        DataRow drUser = null;
        CUser user = null;
        
        try
        {
            //create a new arraylist for results
            alUsers = new arrayList();
            
            //get the user from database
            dtUsers = userManagerDA.getUsersBySkill(iSkillId);
            
            //transform each DataRow into a user object
            IEnumerator rowEnumerator = dtUsers.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    //Create a user instance
                    user = buildUserInstance(drUser);

                    alUsers.Add(user);
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
            return alUsers;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }       
    }
    
    /** 
     Get all users of a specific user group.
     
     @param iUserGroupId User group id
     
     @return List of users
    */
    
    public arrayList getUsersByUserGroup(int iUserGroupId)
    {
        arrayList alUsers = null;
        DataTable dtUsers = null;
        DataRow drUser = null;
        CUser user = null;
        
        try
        {
            //create a new arraylist for results
            alUsers = new arrayList();
            
            //get the user from database
            dtUsers = userManagerDA.getUsersByUserGroup(iUserGroupId);
            
            //transform each DataRow into a user object
            IEnumerator rowEnumerator = dtUsers.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    //Create a user instance
                    user = buildUserInstance(drUser);

                    alUsers.Add(user);
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
            return alUsers;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }       
    }
    
    /** 
     Get all users by organization.
     
     @param iOrganizationId Organization id
     
     @return List of users
    */
    
    public arrayList getUsersByOrganization(int iOrganizationId)
    {
        arrayList alUsers = null;
        DataTable dtUsers = null;
        DataRow drUser = null;
        CUser user = null;
        
        try
        {
            //create a new arraylist for results
            alUsers = new arrayList();
            
            //get the user from database
            dtUsers = userManagerDA.getUsersByOrganization(iOrganizationId);
            
            //transform each DataRow into a user object
            IEnumerator rowEnumerator = dtUsers.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drUser = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    //Create a user instance
                    user = buildUserInstance(drUser);

                    alUsers.Add(user);
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
            return alUsers;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Get user
     
     @param iUserId Id user
     
     @return User
    */
    
    public CUser getUser(int iUserId)
    {
        CUser user = null;
        DataTable dtUser = null;	
        CUserPreference upTemp = null;	
        CArea aeTemp = null;
        CPosition poTemp = null;
        CLocation loTemp = null;
        arrayList arTemp = null;
        arrayList asTemp = null;
        
        try
        {
        	//try to get user from cache
        	user = (CUser)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("USR", Int32.ToString(iUserId));
        	
        	if (user == null)
        	{
        	
	            //get the user from database
	            dtUser = userManagerDA.getUser(iUserId);
	            
	            //transform the datarow into a user object, if any
	            if (dtUser.get_Rows().get_Count() > 0)
	            {
	                //Create a user instance
			        user = buildUserInstance(dtUser.get_Rows().get_Item(0));    
			        
			        //Add the user to the cache
			        CCacheManager.get_GlobalCache().Add("USR", Int32.ToString(iUserId), user);
	            }
        	}
            
            //load the related objects eagerly
            if (user != null)
            {
             upTemp = user.get_UserPreferences();
             aeTemp = user.get_Area();
             poTemp = user.get_Position();
             loTemp = user.get_Location();
             arTemp = user.get_Roles();
             asTemp = user.get_Skills();
            }
            
            return user;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
        
    }
    
    /** 
     Get user
     
     @param sDomain Domain
     @param sUserName User name
     
     @return User
     */
     
     public CUser getUser(String sDomain, String sUserName)
     {
    	 CUser user = null;
    	 String sUserId = "";
         DataTable dtUser = null;
         int userId = 0;
         int uniUserId = 0;
    	 
    	 try
    	 {
             //Uses a cache entry to keep equivalence between sUserId and the unique id for User. 
             //This allows to get the full user entry without making the extra database call!
             user = null;
             
             if (sUserName != null && !sUserName.isEmpty())
             {
	             // The UNI entry maps the lower-cased domain and user name, joined with no
	             // separator, to the user id as a string. For example, "Corp" and "Ann" give the
	             // key "corpann". The lookup is skipped when the user name is null or empty.
	             sUserId = (String)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("UNI", string.Concat(string.ToLower(sDomain), string.ToLower(sUserName)));
             }
             
	         if (sUserId != null) 
	         {
	        	 // This only hits when both the UNI mapping and the USR entry are still cached. If
	        	 // either has been evicted, the code falls through to the database query.
	        	 user = (CUser)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("USR", sUserId);
	         }
	         
	         // On a cache miss the query runs with the original, non-lower-cased arguments. Only
	         // the cache key is case-folded.
	         if (user == null)
	         {
	        	//User is not in cache yet, we have to query the database
	        	dtUser = userManagerDA.getUser(sDomain, sUserName);
	            
	            //transform the datarow into a user object, if any
	            if (dtUser.get_Rows().get_Count() > 0)
	            {
	                //Create a user instance
			        user = buildUserInstance(dtUser.get_Rows().get_Item(0));    
			        
			        //Add the user to the cache
			        userId = user.get_Id();
			        CCacheManager.get_GlobalCache().Add("USR", Int32.ToString(userId), user);
			        
			        //Add references to id to the cache
			        //user unique id
			        uniUserId = user.get_Id();
			        // The id is stored as a string so that it can be used directly as the USR key
			        // in the lookup above. The next call for the same domain and name then skips
			        // the database.
			        CCacheManager.get_GlobalCache().Add("UNI", string.Concat(string.ToLower(sDomain), string.ToLower(sUserName)), Int32.ToString(uniUserId));
			        	
			        //load the user preferences eagerly
		            user.get_UserPreferences();
		        }
	         }
	         
    		 return user;
    	 }           
    	 catch (Exception caught) 
    	 {
    		exception ex = exception.GetException(caught);
    		 throw ex;
    	 }
     }
     
    /** 
     Get user
     
     @param sUserNameAndDomain Domain and user name involved
     
     @return User
    */
    
    public CUser getUser(String sUserNameAndDomain)
    {
        String sUserName = "";
        String sDomain = "";
        
        sUserName = getUserName(sUserNameAndDomain);
        sDomain = getDomain(sUserNameAndDomain);   
        return getUser(sDomain, sUserName);
    }
    
    
    public CUserPreference getUserPreferences(int iUserId)
    {
        CUserPreference userPref = null;
        DataTable dtUserPref = null;
        Object notifByEmailValue = null;
        boolean bNotifByEmail = false;
        Object notifByMessengerValue = null;
        boolean bNotifByMessenger = false;
        Object notifByCellValue = null;
        boolean bNotifByCell = false;
        Object wfClassAccessCacheExpiry = null;
        boolean bDelegateEnabled = false;
        int iIdDelegate = 0;
        int iIdRealDelegate = 0;
        hashtable htDelegators = null;
        int idRealDelegateValue = 0;
        
        try
        {     	
            //get the user from database
            dtUserPref = userManagerDA.getUserPreferences(iUserId);
            
            //transform the datarow into a user object, if any
            if (dtUserPref.get_Rows().get_Count() > 0)
            {
            				
				bDelegateEnabled = false;
				iIdDelegate = -1;
				iIdRealDelegate = -1;
				htDelegators = null;

		        // A null DelegateEnabled reads as false, and the real delegate is looked up only
		        // when delegation is enabled. Otherwise it stays -1.
		        bDelegateEnabled = CUtil.nullToBool(dtUserPref.get_Rows().get_Item(0).get_Item("DelegateEnabled"));

				iIdDelegate = CUtil.nullToInt(dtUserPref.get_Rows().get_Item(0).get_Item("idDelegate"));

				if (! bDelegateEnabled){

					 idRealDelegateValue = -1;
				} else {
					idRealDelegateValue = getRealDelegate(iUserId);
				}
				
				iIdRealDelegate = idRealDelegateValue;
	
				// The delegators are loaded whether or not delegation is enabled.
				htDelegators = getDelegators(iUserId);
            	
            	// A DBNull notification flag reads as false.
            	if (!Objectpeer.op_Equals(dtUserPref.get_Rows().get_Item(0).get_Item("notifByEmail"), DBNull.Value)){
            		notifByEmailValue = dtUserPref.get_Rows().get_Item(0).get_Item("notifByEmail");
                } 
				else{
					notifByEmailValue = new BOolean(false);
				}
				bNotifByEmail = Convert.ToBoolean(notifByEmailValue);
	
				if (!Objectpeer.op_Equals(dtUserPref.get_Rows().get_Item(0).get_Item("notifByMessenger"), DBNull.Value)){
					notifByMessengerValue = dtUserPref.get_Rows().get_Item(0).get_Item("notifByMessenger");
				} 
				else{
					notifByMessengerValue = new BOolean(false);
				}
				bNotifByMessenger = Convert.ToBoolean(notifByMessengerValue);
	
				if (!Objectpeer.op_Equals(dtUserPref.get_Rows().get_Item(0).get_Item("notifByCell"), DBNull.Value)){
					notifByCellValue = dtUserPref.get_Rows().get_Item(0).get_Item("notifByCell");
				} 
				else{
					notifByCellValue = new BOolean(false);
				}
				
				bNotifByCell = Convert.ToBoolean(notifByCellValue);
		
				// A missing expiry becomes DateTime.MaxValue.
				if (!Objectpeer.op_Equals(dtUserPref.get_Rows().get_Item(0).get_Item("wfClassAccessCacheExpiry"), DBNull.Value)){
					wfClassAccessCacheExpiry = DateTime.Parse(Objectpeer.ToString(dtUserPref.get_Rows().get_Item(0).get_Item("wfClassAccessCacheExpiry")));
				} 
				else{
					wfClassAccessCacheExpiry = DateTime.MaxValue;
				}
	
                //Create a user instance
		        userPref = new CUserPreference(Convert.ToInt32(dtUserPref.get_Rows().get_Item(0).get_Item("idUserPref")), bNotifByEmail, bNotifByMessenger, bNotifByCell, CUtil.nullToStr(dtUserPref.get_Rows().get_Item(0).get_Item("contactEmail")), CUtil.nullToStr(dtUserPref.get_Rows().get_Item(0).get_Item("contactMessenger")), CUtil.nullToStr(dtUserPref.get_Rows().get_Item(0).get_Item("contactCell")), new EWorkListProcessType(Convert.ToInt32(dtUserPref.get_Rows().get_Item(0).get_Item("idWorkListProcType"))), (DateTime)((Objectpeer)wfClassAccessCacheExpiry).MemberwiseClone(), iUserId, CUtil.nullToInt(dtUserPref.get_Rows().get_Item(0).get_Item("idWorkingTimeSchema")), bDelegateEnabled, iIdDelegate, iIdRealDelegate, htDelegators, CUtil.nullToInt(dtUserPref.get_Rows().get_Item(0).get_Item("idTimeZone")));
            }
    		// The result is null when the user has no preference row.
    		return userPref;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    public hashtable getDelegators(int iUserId)
    {
		// A new, empty hashtable is passed for the data access layer to fill.
		return userManagerDA.getDelegators(iUserId, new hashtable());
    }
    
    public int getRealDelegate(int iUserId)
    {
        return userManagerDA.getRealDelegate(iUserId);
    }
    

    public CUser buildUserInstance(DataRow drUser)
    {
    	// The enabled and enabledForAssignation columns go through Convert directly, while the
    	// nullable columns use CUtil helpers. createdCasesSkipAssigRules defaults to false.
    	return new CUser(Convert.ToInt32(drUser.get_Item("idUser")), Objectpeer.ToString(drUser.get_Item("fullName")), Objectpeer.ToString(drUser.get_Item("userName")), Objectpeer.ToString(drUser.get_Item("domain")), CUtil.nullToStr(Objectpeer.ToString(drUser.get_Item("contactEmail"))), CUtil.nullToInt(drUser.get_Item("idArea")), CUtil.nullToInt(drUser.get_Item("idLocation")), Convert.ToBoolean(drUser.get_Item("enabled")), CUtil.nullToInt(drUser.get_Item("idBossUser")), Convert.ToBoolean(drUser.get_Item("enabledForAssignation")), CUtil.nullToBool(drUser.get_Item("createdCasesSkipAssigRules"), false));
    }
    
    
    public static String getUserName(String sUserNameAndDomain)
    {
        // Without a backslash IndexOf returns -1, so the start is 0 and the length is the full
        // length. The whole string is then returned as the user name. For "ann" the result is
        // "ann".
        return string.Substring(sUserNameAndDomain, string.IndexOf(sUserNameAndDomain, "\\") + 1, string.get_Length(sUserNameAndDomain) - string.IndexOf(sUserNameAndDomain, "\\") - 1);
    }
    
    
    public static String getDomain(String sUserNameAndDomain)
    {
        String domainName = null;
        // With no backslash the domain is empty rather than null.
        if (string.IndexOf(sUserNameAndDomain, "\\") == - 1)
            domainName = "";
        else
            domainName = string.Substring(sUserNameAndDomain, 0, string.IndexOf(sUserNameAndDomain, "\\"));    
        return domainName;
    }

    public arrayList getAvailableDomains()
    {
        arrayList alDomains = null;
        DataTable dtDomains = null;
        int iCount = 0;
        int i = 0;
        
        //check the cache first
        //in case that: then return it
        //in any other case: read and update cache before returning
        
        alDomains = (arrayList)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("USRMGR", "DOMAINS");
        
        // The list is built from the first column of each row and then cached. refreshUser and
        // createUser evict it.
        if (alDomains == null) 
        {
            //create a new arraylist for results
            alDomains = new arrayList();
            
            //get the domains from database
            dtDomains = userManagerDA.getAvailableDomains();
            
            //add the domain name of each DataRow
            iCount = dtDomains.get_Rows().get_Count();
            
            for (i = 0; i<iCount; i++)
            
            {
            	alDomains.Add(Objectpeer.ToString(dtDomains.get_Rows().get_Item(i).get_Item(0)));        	
            }
            
            //save the list in the cache
            CCacheManager.get_GlobalCache().Add("USRMGR", "DOMAINS", alDomains);
        }
        
        return alDomains;
    }
       
    public CRole getRole(int iRoleId)
    {
        CRole role = null;
        DataTable dtRole = null;
        
        try
        {
    			// The method returns null when no role row exists.
    			role = null;
	            //get the role from database
	            dtRole = userManagerDA.getRole(iRoleId);
	            
	            //transform the datarow into a role object, if any
	            if (dtRole.get_Rows().get_Count() > 0)
	            {
	                //Create a role instance
	                role = new CRole(Convert.ToInt32(dtRole.get_Rows().get_Item(0).get_Item("idRole")), Objectpeer.ToString(dtRole.get_Rows().get_Item(0).get_Item("roleName")), Objectpeer.ToString(dtRole.get_Rows().get_Item(0).get_Item("roleDisplayName")));
	            }

    		return role;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    public arrayList getRoles()
    {
        arrayList alRoles = null;
        DataTable dtRoles = null;
        DataRow drRole = null;	
        
        try
        {
            //create a new arraylist for results
            alRoles = new arrayList();
            
            //get the roles from database
            dtRoles = userManagerDA.getRoles();
            
            //transform each DataRow info a role object
            IEnumerator rowEnumerator = dtRoles.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drRole = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    alRoles.Add(new CRole(Convert.ToInt32(drRole.get_Item("idRole")), Objectpeer.ToString(drRole.get_Item("roleName")), Objectpeer.ToString(drRole.get_Item("roleDisplayName"))));
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
            return alRoles;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    public arrayList getRoles(int iUserId)
    {
        arrayList alRoles = null;
        DataTable dtRoles = null;
        DataRow drRole = null;	
        
        try
        {
            //create a new arraylist for results
            alRoles = new arrayList();
            
            //get the roles from database
            dtRoles = userManagerDA.getRoles(iUserId);
            
            //transform each DataRow info a role object
            IEnumerator rowEnumerator = dtRoles.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drRole = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    alRoles.Add(new CRole(Convert.ToInt32(drRole.get_Item("idRole")), Objectpeer.ToString(drRole.get_Item("roleName")), Objectpeer.ToString(drRole.get_Item("roleDisplayName"))));
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
            return alRoles;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }

    public arrayList getSkills(int iUserId)
    {
        arrayList alSkills = null;
        DataTable dtSkills = null;
        DataRow drSkill = null;	
        
        try
        {
            //create a new arraylist for results
            alSkills = new arrayList();
            
            //get the skills from database
            dtSkills = userManagerDA.getSkills(iUserId);
            
            //transform each DataRow info a skill object
            IEnumerator rowEnumerator = dtSkills.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drSkill = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    alSkills.Add(new CSkill(Convert.ToInt32(drSkill.get_Item("idSkill")), Objectpeer.ToString(drSkill.get_Item("SkillName")), Objectpeer.ToString(drSkill.get_Item("SkillDisplayName"))));
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
    		return alSkills;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }

    
    public arrayList getSkills()
    {
        arrayList alSkills = null;
        DataTable dtSkills = null;
        DataRow drSkill = null;	
        
        try
        {
            //create a new arraylist for results
            alSkills = new arrayList();
            
            //get the skills from database
            dtSkills = userManagerDA.getSkills();
            
            //transform each DataRow info a skill object
            IEnumerator rowEnumerator = dtSkills.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drSkill = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    alSkills.Add(new CSkill(Convert.ToInt32(drSkill.get_Item("idSkill")), Objectpeer.ToString(drSkill.get_Item("SkillName")), Objectpeer.ToString(drSkill.get_Item("SkillDisplayName"))));
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
    		return alSkills;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    public arrayList getPositions()
    {
        arrayList alPositions = null;
        DataTable dtPositions = null;
        DataRow drPosition = null;	
        
        try
        {
            //create a new arraylist for results
            alPositions = new arrayList();
            
            //get the positions from database
            dtPositions = userManagerDA.getPositions();
            
            //transform each DataRow into a position object            
            IEnumerator rowEnumerator = dtPositions.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drPosition = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    alPositions.Add(new CPosition(Convert.ToInt32(drPosition.get_Item("idPosition")), Objectpeer.ToString(drPosition.get_Item("posName")), Objectpeer.ToString(drPosition.get_Item("posDisplayName")), CUtil.nullToInt(drPosition.get_Item("idParentPosition"))));
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
			return alPositions;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    public arrayList getPositions(int iUserId)
    {
        arrayList alPositions = null;
        DataTable dtPositions = null;
        DataRow drPosition = null;	
        
        try
        {
            //create a new arraylist for results
            alPositions = new arrayList();
            
            //get the position from database
            dtPositions = userManagerDA.getPositions(iUserId);
            
            //transform each DataRow into a position object            
            IEnumerator rowEnumerator = dtPositions.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drPosition = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    alPositions.Add(new CPosition(Convert.ToInt32(drPosition.get_Item("idPosition")), Objectpeer.ToString(drPosition.get_Item("posName")), Objectpeer.ToString(drPosition.get_Item("posDisplayName")), CUtil.nullToInt(drPosition.get_Item("idParentPosition"))));
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
			return alPositions;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    public CPosition getPosition(int iPositionId)
    {
        CPosition pos = null;
        DataTable dtPosition = null;
        
        try
        {
            // The method returns null when no position row exists.
            pos = null;
            //get the position from database
            dtPosition = userManagerDA.getPosition(iPositionId);
            
            //transform the datarow into a position object, if any
            if (dtPosition.get_Rows().get_Count() > 0)
            {
                //Create a position instance
                pos = new CPosition(Convert.ToInt32(dtPosition.get_Rows().get_Item(0).get_Item("idPosition")), Objectpeer.ToString(dtPosition.get_Rows().get_Item(0).get_Item("posName")), Objectpeer.ToString(dtPosition.get_Rows().get_Item(0).get_Item("posDisplayName")), CUtil.nullToInt(dtPosition.get_Rows().get_Item(0).get_Item("idParentPosition")));
            }
    		return pos;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    public int getOrganizationForPosition(int iPositionId)
    {
        int org = 0;
        DataTable dtPosition = null;
        
        try
        {
            // The method returns -1 when the position has no row.
            org = - 1;
        
            //get the position from database
            dtPosition = userManagerDA.getPosition(iPositionId);
            
            //read the organization of the position, if any
            if (dtPosition.get_Rows().get_Count() > 0)
            {
                //add the organization for this position
                org = Convert.ToInt32(dtPosition.get_Rows().get_Item(0).get_Item("idOrg"));
            }
            
			
    		return org;
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    public arrayList getOrganizations()
    {
        arrayList alOrganizations = null;
        DataTable dtOrganizations = null;
        DataRow drOrganization = null;
    
        
        try
        {
            //create a new arraylist for results
            alOrganizations = new arrayList();
            
            //get the organizations from database
            dtOrganizations = userManagerDA.getOrganizations();
            
            //transform each DataRow into a organization object
            IEnumerator rowEnumerator = dtOrganizations.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drOrganization = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    alOrganizations.Add(new COrganization(Convert.ToInt32(drOrganization.get_Item("idOrg")), Objectpeer.ToString(drOrganization.get_Item("orgName")), Convert.ToDateTime(drOrganization.get_Item("orgCreationDate")), Convert.ToInt32(drOrganization.get_Item("idHolidaySchema")), Convert.ToInt32(drOrganization.get_Item("idWorkingTimeSchema")), CUtil.nullToInt(drOrganization.get_Item("idTimeZone"))));
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
    		return alOrganizations;        	
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
    /** 
     Get the organizations of a user from data base
     
     @param iUserId Id user
      
     @return Organizations of the user
    */
    
    public arrayList getOrganizations(int iUserId)
    {
        arrayList alOrganizations = null;
        DataTable dtOrganizations = null;
	    DataRow drOrganization = null;
	        
	    try
	    {
	        //create a new arraylist for results
	        alOrganizations = new arrayList();
	        
	        //get the organizations from database
	        dtOrganizations = userManagerDA.getOrganizations(iUserId);
	        
	        //transform each DataRow into a organization object
	        IEnumerator rowEnumerator = dtOrganizations.get_Rows().GetEnumerator();
	        try
	        {
	            while (rowEnumerator.MoveNext_IEnumerator())
	            {
	                drOrganization = (DataRow) rowEnumerator.get_Current_IEnumerator();
	            
	                alOrganizations.Add(new COrganization(Convert.ToInt32(drOrganization.get_Item("idOrg")), Objectpeer.ToString(drOrganization.get_Item("orgName")), Convert.ToDateTime(drOrganization.get_Item("orgCreationDate")), Convert.ToInt32(drOrganization.get_Item("idHolidaySchema")), Convert.ToInt32(drOrganization.get_Item("idWorkingTimeSchema")), CUtil.nullToInt(drOrganization.get_Item("idTimeZone"))));
	            }
	        }
	        finally
	        {
	            IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
	            if (disposable != null)
	                disposable.Dispose_IDisposable();
	        }
	        return alOrganizations;
	    }           
    	catch (Exception caught) 
    	{
    		exception ex = exception.GetException(caught);
    		throw ex;
    	}

	}

	/** 
	 Get all the locations from data base
	 
	 @return All the locations contained the database
	*/
	
    public arrayList getLocations()
    {
        arrayList alLocations = null;
        DataTable dtLocations = null;
        DataRow drLocation = null;
        
        try
        {
            //create a new arraylist for results
            alLocations = new arrayList();
            
            //get the locations from database
            dtLocations = userManagerDA.getLocations();
            
            //transform each DataRow info a location object
            IEnumerator rowEnumerator = dtLocations.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drLocation = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    alLocations.Add(new CLocation(Convert.ToInt32(drLocation.get_Item("idLocation")), Objectpeer.ToString(drLocation.get_Item("locName")), CUtil.nullToInt(drLocation.get_Item("idParentLocation"))));
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }
			return alLocations;       	
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }
    
	/** 
	 Get a location from data base
	 
	 @param iLocationId Id location
	 
	 @return Location for this id
	*/
	
    public CLocation getLocation(int iLocationId)
    {
        CLocation loc = null;
        DataTable dtLocation = null;
       
        try
        {
            // The method returns null when no location row exists.
            loc = null;
            //get the location from database
            dtLocation = userManagerDA.getLocation(iLocationId);
            
            //transform the datarow into a location object, if any
            if (dtLocation.get_Rows().get_Count() > 0)
            {
                //Create a location instance
    			loc = new CLocation(Convert.ToInt32(dtLocation.get_Rows().get_Item(0).get_Item("idLocation")), Objectpeer.ToString(dtLocation.get_Rows().get_Item(0).get_Item("locName")), CUtil.nullToInt(dtLocation.get_Rows().get_Item(0).get_Item("idParentLocation")), CUtil.nullToInt(dtLocation.get_Rows().get_Item(0).get_Item("idWorkingTimeSchema")), CUtil.nullToInt(dtLocation.get_Rows().get_Item(0).get_Item("idTimeZone")));
            }
            return loc;        	
        }           
        catch (Exception caught) 
        {
			exception ex = exception.GetException(caught);
            throw ex;
        }
    }

	/** 
	 Get areas from data base
	 
	 @return All the areas contained the database
	*/
	    
    public arrayList getAreas()
    {
        arrayList alAreas = null;
        DataTable dtAreas = null;
        DataRow drArea = null;	
        
        try
        {
            //create a new arraylist for results
            alAreas = new arrayList();
            
            //get the areas from database
            dtAreas = userManagerDA.getAreas();
            
            //transform each DataRow info a area object
            IEnumerator rowEnumerator = dtAreas.get_Rows().GetEnumerator();
            try
            {
                while (rowEnumerator.MoveNext_IEnumerator())
                {
                    drArea = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    
                    alAreas.Add(new CArea(Convert.ToInt32(drArea.get_Item("idArea")), Objectpeer.ToString(drArea.get_Item("areaName"))));
                }
            }
            finally
            {
                IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null)
                    disposable.Dispose_IDisposable();
            }

			return alAreas;       	
        }           
        catch (Exception caught) 
        {
      		exception ex = exception.GetException(caught);
            throw ex;
        }
    }
  
	/** 
	 Get a specific area form data base
	 
	 @param iAreaId Area id
	 
	 @return Area component contained the information
	*/
	    
	public CArea getArea(int iAreaId)
	{
		CArea area = null;	
		DataTable dtArea = null;
	    
		try
		{
			// The method returns null when no area row exists.
			area = null;
	    
			//get the area from database
			dtArea = userManagerDA.getArea(iAreaId);
	    
			//transform the datarow into a area object, if any
			if (dtArea.get_Rows().get_Count() > 0)
			{
				//Create a area instance
				area = new CArea(Convert.ToInt32(dtArea.get_Rows().get_Item(0).get_Item("idArea")), Objectpeer.ToString(dtArea.get_Rows().get_Item(0).get_Item("areaName")));
			}
			
			return area;
		}           
		catch (Exception caught) 
		{
			exception ex = exception.GetException(caught);
			throw ex;
		}
	}

    public void Dispose()
    {
    	// Repeated calls do nothing after the first, so the data access object is disposed only
    	// once.
    	if (disposed)
    		return;    		
	    
    	if (userManagerDA != null)
    		userManagerDA.Dispose();
    	
    	disposed = true;
    }
}
