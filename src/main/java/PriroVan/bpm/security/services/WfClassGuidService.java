package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * This class is responsible for providing UUID of WFClass
 * 
 */
public class WfClassGuidService
        implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        // Resolves the GUID of the row in the WFCLASS table whose idWfClass equals objectId.
        return PrirovanIDUtil.getUUIDByID("WFCLASS","guidWFClass","idWfClass",objectId);
    }

}
