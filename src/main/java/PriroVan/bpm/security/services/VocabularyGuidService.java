package PriroVan.bpm.security.services;

import java.util.UUID;

/**
 * UUID service for Vocabulary; not supported yet
 * 
 */
public class VocabularyGuidService
        implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
