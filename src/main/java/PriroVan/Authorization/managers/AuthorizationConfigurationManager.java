/*
 * Decides whether a credential may use a permission on an authorization object by checking the
 * object's items. An empty item list means Allow. Otherwise deny rules are checked first, and any
 * matching deny gives Deny. If none match, allow rules are checked. The result is Allow when the
 * permission has no allow rules or when an allow rule matches the user, and Deny otherwise. Group
 * and role membership is found by turning each UUID into an integer id and then asking the group
 * manager or the credential.
 */
package PriroVan.Authorization.managers;

import PriroVan.Authorization.CUserGroupManager;
import PriroVan.Defs.EAuthorizationPermissionStatus;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.bpm.catalog.objects.organization.Role;
import PriroVan.bpm.catalog.objects.organization.UserGroup;
import PriroVan.bpm.catalog.objects.security.Authorization;
import PriroVan.bpm.catalog.objects.security.AuthorizationItem;
import PriroVan.bpm.catalog.objects.security.Permission;
import PriroVan.bpm.security.entities.enums.EAuthorizationItemType;
import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AuthorizationConfigurationManager 
{
	/**
	 * Created lazily by getInstance; the class keeps no other state, so callers share one
	 * instance.
	 */
	private static AuthorizationConfigurationManager instance;

	public static AuthorizationConfigurationManager getInstance() 
	{
		if (instance == null) 
			instance = new AuthorizationConfigurationManager();
		
		return instance;
	}

	private AuthorizationConfigurationManager() 
	{
		
	}

	/**
	 * Example: items deny Read to group G and allow Read to role R, and the user is in G and has
	 * R; asking for Read gives Deny, because deny is checked first and wins.
	 */
	public EAuthorizationPermissionStatus authorizationGranted(Authorization authorizationObject, ICredential oCredential, final EAuthorizationPermissions oPermission) 
	{
		EAuthorizationPermissionStatus oToken = EAuthorizationPermissionStatus.Allow;

		// No items, then permission are allow by default
		if ( authorizationObject.getItems().size() > 0 ) 
		{
			//check if permission is denied
			if ( isPermissionDenied(authorizationObject.getItems(), oCredential, oPermission ) )
				oToken = EAuthorizationPermissionStatus.Deny;
			else
			{
				// Reached only when no deny rule for this permission matches the user.
				if ( isPermissionAllowed(authorizationObject.getItems(), oCredential, oPermission ) )	
					oToken = EAuthorizationPermissionStatus.Allow;
				else
					oToken = EAuthorizationPermissionStatus.Deny;
			}	
		}

		return oToken;
	}

	/**
	 * Gathers the subjects of every item that denies this exact permission, then tests groups
	 * before roles. The role check runs only when no group matched.
	 */
	protected boolean isPermissionDenied(final List<AuthorizationItem> authorizationItems, ICredential oCredential, final EAuthorizationPermissions oPermission) 
	{
		boolean bPermissionDenied = false;
		List<UserGroup> groupsDenied = new ArrayList<UserGroup>();
		List<Role> rolesDenied = new ArrayList<Role>();

		for (AuthorizationItem authorizationItem : authorizationItems) 
		{
			for (Permission permission : authorizationItem.getPermissions()) 
			{
				// Both the permission type and the access status are compared by their codes, not
				// as enum references.
				if (permission.getType().getCode() == oPermission.getCode() 
						&& permission.getAccess().getCode() == EAuthorizationPermissionStatus.Deny.getCode()) 
				{
					// Any item type other than UserGroup is treated as a role, so its
					// getAuthorizationRole value is what gets collected.
					if (authorizationItem.getType().ordinal() == EAuthorizationItemType.UserGroup.ordinal())
						groupsDenied.add(authorizationItem.getAuthorizationGroup());
					else
						rolesDenied.add(authorizationItem.getAuthorizationRole());
				}
			}
		}

		if (groupsDenied.size() > 0) 
			bPermissionDenied = belongsUserToGroup(oCredential.get_UserId_ICredential(), groupsDenied);
		
		if (!bPermissionDenied && rolesDenied.size() > 0) 
			bPermissionDenied = belongsUserToRole(oCredential, rolesDenied);

		return bPermissionDenied;
	}

	/**
	 * Each role's UUID is turned into an integer id with getIDByUUID before the credential is
	 * asked. The loop stops at the first role the user holds.
	 */
	private boolean belongsUserToRole(ICredential oCredential, List<Role> roles) {
		boolean bBelongs = false;

		for ( Role role : roles) {
			
			Integer idRole = PrirovanIDUtil.getIDByUUID("ROLE", 
					"idRole",
					"guidRole", role.getId());		
			
			if ((bBelongs = oCredential.IsInRole_ICredential(idRole))) 
				break;
		}

		return bBelongs;
	}

	/**
	 * Works like isPermissionDenied but collects items that allow the permission.
	 */
	protected boolean isPermissionAllowed(final List<AuthorizationItem> authorizationItems, ICredential oCredential, final EAuthorizationPermissions oPermission) 
	{
		boolean bPermissionAllowed = false;
		
		List<UserGroup> groupsAllowed = new ArrayList<UserGroup>();
		List<Role> rolesAllowed = new ArrayList<Role>();

		for (AuthorizationItem authorizationItem : authorizationItems) 
		{
			for (Permission permission : authorizationItem.getPermissions()) 
			{
				if (permission.getType().getCode() == oPermission.getCode() 
						&& permission.getAccess().getCode() == EAuthorizationPermissionStatus.Allow.getCode()) 
				{
					if (authorizationItem.getType().ordinal() == EAuthorizationItemType.UserGroup.ordinal())
						groupsAllowed.add(authorizationItem.getAuthorizationGroup());
					else
						rolesAllowed.add(authorizationItem.getAuthorizationRole());
				}
			}
		}
		
		// No allow rule mentions this permission, so it stays open. For example, if items only
		// allow Write and Read is asked for, the result is true.
		if ( groupsAllowed.size() == 0 && rolesAllowed.size() == 0 ) {
			bPermissionAllowed = true;
			return bPermissionAllowed;
		}
		
		
		if ( groupsAllowed.size() > 0 ) {
			bPermissionAllowed = belongsUserToGroup(oCredential.get_UserId_ICredential(), groupsAllowed);
		}
		if  ( !bPermissionAllowed && rolesAllowed.size() > 0 ) {
			bPermissionAllowed = belongsUserToRole(oCredential, rolesAllowed);
		}
		return bPermissionAllowed;
	}

	/**
	 * Returns true at the first group that contains the user; an empty list gives false.
	 */
	protected boolean belongsUserToGroup(int idUser, List<UserGroup> userGroups) 
	{
		boolean bBelong = false;

		for (UserGroup group : userGroups) 
		{
			if ((bBelong = belongsUserToGroup(idUser, group.getId()))) 
				break;
		}

		return bBelong;
	}

	protected boolean belongsUserToGroup(int idUser, UUID userGroupId) 
	{
		// The group's UUID is mapped to the integer id that CUserGroupManager uses; the group
		// returned for that id is dereferenced directly.
		int idGroup = PrirovanIDUtil.getIDByUUID(
				"BAUSERGROUP", 
				"idBAUserGroup",
				"guidBAUserGroup", 
				userGroupId);

		boolean bBelong = CUserGroupManager.GetUserGroupManager().GetUserGroup(idGroup).ContainsUser(idUser);

		return bBelong;
	}	
}
