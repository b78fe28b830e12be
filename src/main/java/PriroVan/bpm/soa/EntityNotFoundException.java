/*
 * Carries, with an entity lookup failure, the entity name and either the numeric key, the business
 * key or an xpath, on top of the SOAException code, message and continue flag.
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

/**
 * This exception is thrown when an entity was not found by its key or businessKey
 *
 */
public class EntityNotFoundException extends SOAException {

    private String entName;
    private int key;
    private String businessKey;
    private String xpath;

    public EntityNotFoundException(ENumberError error, String entName, int key, String message, boolean continueProcessing) {
        super(error, message, continueProcessing);
        this.entName = entName;
        this.key = key;
    }

    public EntityNotFoundException(ENumberError error, String entName, String businessKey, String message, boolean continueProcessing) {
        super(error, message, continueProcessing);
        this.entName = entName;
        this.businessKey = businessKey;
    }
    
    public EntityNotFoundException(ENumberError error, String xpath, String message, boolean continueProcessing) {
        super(error, message, continueProcessing);
        this.xpath = xpath;
    }

    public String getEntName() {
        return entName;
    }

    /**
     * Key 0 counts as unset and yields businessKey, so an exception built from an xpath returns
     * null; key 7 gives "7".
     */
    public String getKey() {
        if (key != 0) {
            return String.valueOf(key);
        } else {
            return businessKey;
        }
    }
}
