package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * This class is responsible for providing UUID of Query Forms
 * 
 */
public class QueryFormsGuidService
        implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        return PrirovanIDUtil.getUUIDByID("QUERYFORM","guidQueryForm","idQueryForm",objectId);
    }

}
