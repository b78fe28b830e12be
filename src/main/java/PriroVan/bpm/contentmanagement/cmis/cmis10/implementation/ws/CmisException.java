/*
 * Checked exception that pairs an error message, and optionally a cause, with a fault detail
 * object that callers read back through getFaultInfo.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging.CmisFaultType;

public class CmisException extends Exception {

    /**
     * Stored as given and may be null.
     */
    private CmisFaultType faultInfo;

    public CmisException(String message, CmisFaultType faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public CmisException(String message, CmisFaultType faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public CmisFaultType getFaultInfo() {
        return faultInfo;
    }

}
