/*
 * Returns the CMIS service implementation for an ECM configuration.
 */
package PriroVan.bpm.contentmanagement;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.cmis.ICMisService;
import PriroVan.bpm.contentmanagement.cmis10.CMISService;

/**
 * Returns the CMIS service implementation for the ECM configuration.
 *
 */
class CMisServiceFactory {

    /**
     * PriroVan Logger
     */
    private static final Logger log = LoggerFactory.getLogger(CMisServiceFactory.class);

    static ICMisService getCMisService(ECMConfiguration configuration) {
        log.logParameters("getCMisService", configuration);
        // The configuration is passed through unchanged, and each call builds a new CMISService
        // rather than sharing one.
        ICMisService service = new CMISService(configuration);
        log.logReturnValue("getCMisService", service);
        return service;
    }
}
