/*
 * Loads authorization records from the catalog and fills in each item's user group or role from
 * the matching service. getById is the one place that loads and fills. getByParentIdAndType
 * queries the type index and reloads the first hit through getById, and getAll reloads every
 * record the same way. hasOverrideByParent and getObjectAuthorizationId read fields from the
 * result of getByParentIdAndType.
 */
package PriroVan.bpm.security.services;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.bpm.catalog.Operator;
import PriroVan.bpm.catalog.objects.security.Authorization;
import PriroVan.bpm.catalog.objects.security.AuthorizationItem;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.organization.services.IRoleServices;
import PriroVan.bpm.organization.services.IUserGroupServices;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.policies.services.ServiceBase;
import PriroVan.bpm.security.entities.enums.EAuthorizationItemType;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AuthorizationServices extends ServiceBase<Authorization> implements IAuthorizationServices {

    private IRoleServices roleServices;
    private IUserGroupServices userGroupServices;

    @Inject
    public AuthorizationServices(CatalogServiceManager catalogServiceManager, IRoleServices roleServices, IUserGroupServices userGroupServices){
        super(catalogServiceManager);
        this.roleServices = roleServices;
        this.userGroupServices = userGroupServices;
    }

    /**
     * Returns null when the catalog has no record for the id. Otherwise it returns the loaded
     * object with its items filled in place.
     */
    public Authorization getById(UUID id){
        Authorization authorization = catalogServiceManager.load(id, Authorization.class);
        if(authorization != null) {
            authorization = getUserGroupOrRole(authorization);
        }
        return authorization;
    }

    /**
     * Queries AuthorizationTypeIndex for records whose value equals the type's string form under
     * the given id. A null result is treated like an empty one.
     */
    public Authorization getByParentIdAndType(UUID id, EAuthorizationObjectType authorizationObjectType){
        List<Authorization> authorizations = catalogServiceManager.query(Authorization.class,"AuthorizationTypeIndex",
            Operator.Equals, authorizationObjectType.toString(),
            id, false);

        if (authorizations == null){
            authorizations = new ArrayList<Authorization>();
        }

        // With no match the caller gets a new, empty Authorization instead of null, so
        // hasOverrideByParent and getObjectAuthorizationId can read it without checking.
        Authorization fullAuthorization = new Authorization();

        if(!authorizations.isEmpty())
        {
            // Only the first match is used when several exist, and it is reloaded by id so that
            // its items are filled.
            fullAuthorization = getById(authorizations.get(0).getId());
        }
        return fullAuthorization;
    }

    /**
     * Each record from ServiceBase.getAll is loaded again by id, costing one catalog load per
     * record plus one service call per item. A reload that returns null adds a null to the list.
     */
    @Override
    public List<Authorization> getAll(){
        List<Authorization> authorizations = super.getAll();
        if(authorizations == null){
            authorizations = new ArrayList<Authorization>();
        }

        List<Authorization> fullAuthorizations = new ArrayList<Authorization>();
        for(Authorization authorization : authorizations){
            Authorization authorizationFull = getById(authorization.getId());
            fullAuthorizations.add(authorizationFull);
        }
        return fullAuthorizations;
    }

    public boolean hasOverrideByParent(UUID itemId, EAuthorizationObjectType authorizationObjectType){
        Authorization  authorization = getByParentIdAndType(itemId,authorizationObjectType);
        // With no matching record this reads the flag from the empty Authorization built in
        // getByParentIdAndType.
        return authorization.isHasOverride();
    }

    public UUID getObjectAuthorizationId(UUID itemId, EAuthorizationObjectType authorizationObjectType){
        Authorization  authorization = getByParentIdAndType(itemId,authorizationObjectType);
        // Yields null whenever the found record's id is null or empty by UtilMapper's test, so
        // callers never receive an empty id.
        if(UtilMapper.isUUIDNullOrEmpty(authorization.getId())){
            return null;
        }else {
            return authorization.getId();
        }
    }

    /**
     * Compares ordinals: items of type UserGroup get their group replaced by the one
     * userGroupServices returns for its id. Every other item type is treated as a role. The items
     * are changed in place and the same object is returned.
     */
    private Authorization getUserGroupOrRole(Authorization authorization){
        for(AuthorizationItem item : authorization.getItems()){
            if(item.getType().ordinal() == EAuthorizationItemType.UserGroup.ordinal()){
                item.setAuthorizationGroup(userGroupServices.getById(item.getAuthorizationGroup().getId()));
            }else{
                item.setAuthorizationRole(roleServices.getById(item.getAuthorizationRole().getId()));
            }
        }
        return authorization;
    }
}
