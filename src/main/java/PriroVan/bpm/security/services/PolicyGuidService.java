package PriroVan.bpm.security.services;

import java.util.UUID;

/**
 * UUID service for Policy; not supported yet
 * 
 */
public class PolicyGuidService
        implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
