/*
 * Handles a form-model load request by logging it and storing the request's credential as global
 * data inside a per-operation cache scope. The scope is released before the method ends by
 * throwing UnsupportedOperationException.
 */
package PriroVan.bpm.render.jquery.model.facade;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.response.AbstractResponseInfo;

public class LoadFormModelFacade implements ProcessRequestFacade {

    private static final Logger log = LoggerFactory.getLogger(LoadFormModelFacade.class);

    @Override
    public AbstractResponseInfo ProcessRequest(RequestInfo requestInfo) {
        try {
            log.logParameters("ProcessRequest", new Object[]{requestInfo});
            // The operation cache is registered before setGlobalData so the credential goes into
            // it. The finally block releases it even when any earlier step throws.
            PriroVanCache.getInstance().registerOperationCache();
            PriroVanCache.getInstance().setGlobalData(null, null, requestInfo.getCredential());
        } finally {
            PriroVanCache.getInstance().unregisterOperationCache();
        }
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
}
