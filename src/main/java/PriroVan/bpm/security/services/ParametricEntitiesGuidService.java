package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * This class is responsible for providing UUID of Parametric Entity
 * 
 */
public class ParametricEntitiesGuidService
        implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        return PrirovanIDUtil.getUUIDByID("ENTITY","guidEnt","idEnt",objectId);
    }

}
