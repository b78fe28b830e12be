/*
 * Grants a set of permissions to a role and a group, tagged with an item type. It is serialized to
 * XML field by field as one entry of an Authorization's Items list.
 */
package PriroVan.bpm.catalog.objects.security;

import PriroVan.bpm.catalog.objects.organization.Role;
import PriroVan.bpm.catalog.objects.organization.UserGroup;
import PriroVan.bpm.security.entities.enums.EAuthorizationItemType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "AuthorizationItem")
public class AuthorizationItem {

    //region Properties
    @XmlElement(name = "AuthorizationRole")
    private Role authorizationRole;

    @XmlElement(name = "AuthorizationGroup")
    private UserGroup authorizationGroup;

    /**
     * Written as a Permissions element wrapping one Permission element per entry.
     */
    @XmlElementWrapper(name = "Permissions")
    @XmlElement(name = "Permission")
    private List<Permission> permissions;

    @XmlElement(name = "Type")
    private EAuthorizationItemType type;
    //endregion

    //region Getters & Setters
    public List<Permission> getPermissions() {

        // The list is created lazily on first read, so callers can append to the returned list
        // directly and the change is kept in this item; after setPermissions(null) a fresh empty
        // list takes its place.
        if (permissions == null)
            permissions = new ArrayList<>();

        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }

    public UserGroup getAuthorizationGroup() {
        return authorizationGroup;
    }

    /**
     * Stores the given group reference as is; no copy is made.
     */
    public void setAuthorizationGroup(UserGroup userGroup) {
        this.authorizationGroup = userGroup;
    }

    public Role getAuthorizationRole() {
        return authorizationRole;
    }

    public void setAuthorizationRole(Role authorizationRole) {
        this.authorizationRole = authorizationRole;
    }

    public EAuthorizationItemType getType() {
        return type;
    }

    public void setType(EAuthorizationItemType type) {
        this.type = type;
    }

    //endregion

}
