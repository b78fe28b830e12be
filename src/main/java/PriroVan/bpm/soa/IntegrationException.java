/*
 * Generic SOA integration failure that only forwards its error code, message, optional cause and
 * continue-processing flag to SOAException.
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

public class IntegrationException extends SOAException {

    public IntegrationException(ENumberError error, String message, boolean continueProcessing) {
        super(error, message, continueProcessing);
    }

    public IntegrationException(ENumberError error, String message, Throwable parent, boolean continueProcessing) {
        super(error, message, parent, continueProcessing);
    }
}
