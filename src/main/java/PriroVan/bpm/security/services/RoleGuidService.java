package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * This class is responsible for providing UUID of Role
 * 
 */
public class RoleGuidService
        implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        return PrirovanIDUtil.getUUIDByID("ROLE","guidRole","idRole",objectId);
    }

}
