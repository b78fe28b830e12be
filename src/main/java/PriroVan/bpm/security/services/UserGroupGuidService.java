package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * This class is responsible for providing UUID of User Groups
 * 
 */
public class UserGroupGuidService
        implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        return PrirovanIDUtil.getUUIDByID("BAUSERGROUP","guidBAUserGroup","idBAUserGroup",objectId);
    }

}
