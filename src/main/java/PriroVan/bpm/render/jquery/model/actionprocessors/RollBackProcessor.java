/*
 * Rolls back the current scope of the request, whatever its Scopeable type, and returns the
 * request unchanged.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.ContextManager.Scopeable;
import PriroVan.Defs.CValidationException;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;

/**
 * Roll back processor
 * 
 * 
 */

class RollBackProcessor extends AbstractActionProcessor {

    public RollBackProcessor() {}

    /**
     * Process apply action
     * 
     * @param requestInfo
     * @return
     * @throws CValidationException 
     */
    @Override
    protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
        // Get Current Scope
        Scopeable scopeable = requestInfo.getCurrentScopeContext().getCurrentScope();

        // A context with no current scope is rejected rather than skipped, so the caller learns
        // that nothing was rolled back.
        if (scopeable == null) {
            throw new IllegalArgumentException("Invalid Current Scope");
        }

        scopeable.rollback();

        return requestInfo;
    }
}
