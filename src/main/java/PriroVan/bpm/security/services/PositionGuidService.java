package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * This class is responsible for providing UUID of Position
 * 
 */
public class PositionGuidService
        implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        return PrirovanIDUtil.getUUIDByID("ORGPOSITION","guidPosition","idPosition",objectId);
    }

}
