/*
 * Undoes all pending changes in the current case scope. Entity contexts without a case scope are
 * returned untouched, and any other context without one is rejected as an invalid scope.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.CValidationException;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.EntityScopeContext;

public class RollBackAllProcessor extends AbstractActionProcessor {

    @Override
    protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
        CaseScope scopeable = null;
        // Only a CaseScope can be rolled back here; any other scope leaves scopeable null.
        if (requestInfo.getCurrentScopeContext().getCurrentScope() instanceof CaseScope) {
            scopeable = (CaseScope) requestInfo.getCurrentScopeContext().getCurrentScope();
        }

        if (scopeable == null) {
            if (requestInfo.getCurrentScopeContext() instanceof EntityScopeContext) {
                return requestInfo;
            }
            throw new IllegalArgumentException("Invalid scope");
        }

        // When the scope's runtime class is named exactly Scope, its history log is rolled back
        // one checkpoint at a time until one remains; for example, 4 checkpoints give 3 rollbacks.
        // Other CaseScope types roll back through rollback(true).
        if (scopeable.getClass().getSimpleName().equals("Scope")) {
            HistoryLog log = HistoryLogManager.getCurrentLogHistory(scopeable.getId());
            while (log.getCheckpointsCount() > 1) {
                log.rollback();
            }
            return requestInfo;
        }

        scopeable.rollback(true);

        return requestInfo;
    }

}
