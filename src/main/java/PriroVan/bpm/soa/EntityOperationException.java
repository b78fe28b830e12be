/*
 * Reports an error tied to one entity, keeping its name beside the SOAException code, message and
 * continue-processing flag.
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

public class EntityOperationException extends SOAException {

    private String entName;

    public EntityOperationException(ENumberError error, String entName, String message, boolean continueProcessing) {
        super(error, message, continueProcessing);
        this.entName = entName;
    }

    public String getEntName() {
        return entName;
    }
}
