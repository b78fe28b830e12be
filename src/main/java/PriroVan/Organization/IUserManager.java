/*
 * Contract for user administration: creating, modifying, refreshing, enabling and disabling users,
 * and managing their roles, skills, positions, user groups and organizations. It also covers
 * querying users and lookup lists. Methods that change a user return a CUser, the membership
 * methods return nothing, and queries return either untyped arrayList results or single CUser
 * objects. Every method except getUsersCount carries the _IUserManager suffix.
 */
package PriroVan.Organization;

import system.Collections.arrayList;

public interface IUserManager
    {
    String AN_iNET = "prirovan.organization";
    
    CUser createUser_IUserManager(String userName, String password, String firstName, String lastName, int userType,int organizationId, int positionId, boolean enabled, int area,String email);
    
    /**
     * Same as the ten-argument create, with an added location value.
     */
    CUser createUser_IUserManager(String userName, String password, String firstName, String lastName, int userType,int organizationId, int positionId, boolean enabled, int area,String email, int location);
    CUser modifyUser_IUserManager(int userId, String userName, String password, String firstName, String lastName, int userType,int organizationId, int positionId, boolean enabled, int area,String email);
    
    /**
     * Adds location plus the bReassign and bForceDel flags to the eleven-argument modify; what
     * those flags do is left to the implementation.
     */
    CUser modifyUser_IUserManager(int userId, String userName, String password, String firstName, String lastName, int userType,int organizationId, int positionId, boolean enabled, int area,String email, int location, boolean bReassign,boolean bForceDel);
    
    CUser refreshUser_IUserManager(int userId);
    /**
     * Overload of refreshUser_IUserManager(int) that adds a strongRefresh flag.
     */
    CUser refreshUser_IUserManager(int userId, boolean strongRefresh);

    CUser enableUser_IUserManager(int userId);
    CUser disableUser_IUserManager(int userId);

    void addRole_IUserManager(int userId, int roleId);
    void addSkill_IUserManager(int userId, int skillId);
    void removeRole_IUserManager(int userId, int roleId);
    void removeSkill_IUserManager(int userId, int skillId);
    /**
     * setRoles and setSkills take a whole untyped arrayList in one call, alongside the per-item
     * add and remove methods and the clear methods.
     */
    void setRoles_IUserManager(int userId, arrayList roles);
    void setSkills_IUserManager(int userId, arrayList skills);
    void clearRoles_IUserManager(int userId);
    void clearSkills_IUserManager(int userId);
    
    void removePosition_IUserManager(int userId, int positionId);
    void removeUserGroup_IUserManager(int userId, int userGroupId);
    void removeOrganization_IUserManager(int userId, int organizationId);
    void addPosition_IUserManager(int userId, int positionId);
    void addUserGroup_IUserManager(int userId, int userGroupId);
    void addOrganization_IUserManager(int userId, int organizationId);

    arrayList getUsers_IUserManager();
    int getUsersCount();
    
    CUser getUser_IUserManager(int userId);
    /**
     * Users can be looked up by id, by domain plus user name, or by user name alone.
     */
    CUser getUser_IUserManager(String domain, String userName);
    CUser getUser_IUserManager(String userName);

    /**
     * Overloads narrow the search by adding first name and then last name to the domain and user
     * name.
     */
    arrayList getUsersByUserName_IUserManager(String domain, String userName);
    arrayList getUsersByUserName_IUserManager(String domain, String userName, String firstName);
    arrayList getUsersByUserName_IUserManager(String domain, String userName, String firstName, String lastName);

    arrayList getAvailableDomains_IUserManager();

    arrayList getRoles_IUserManager();
    arrayList getRoles_IUserManager(int userId);
    
    arrayList getSkills_IUserManager();
    arrayList getSkills_IUserManager(int userId);

    arrayList getPositions_IUserManager();
    
    arrayList getLocations_IUserManager();
    
    arrayList getAreas_IUserManager();

    arrayList getUsersByPosition_IUserManager(int positionId);
    arrayList getUsersByRole_IUserManager(int roleId);
    arrayList getUsersBySkill_IUserManager(int skillId);
    arrayList getUsersByUserGroup_IUserManager(int userGroupId);
    arrayList getUsersByOrganization_IUserManager(int organizationId);

	/**
	 * Returns an int rather than a COrganization, unlike the IOrganizationManager lookups.
	 */
	int getOrganizationForPosition_IUserManager(int positionId);
    }
