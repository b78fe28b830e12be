/*
 * Commits the current scope's data and then serializes the history log. A missing current scope
 * throws IllegalArgumentException with no message.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;

class CommitDataProcessor extends AbstractActionProcessor {

	public CommitDataProcessor() { super(); }

	@Override
	protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
		ScopeContext caseScopeContext = requestInfo.getCurrentScopeContext();
		
		if ( caseScopeContext.getCurrentScope() != null){
			caseScopeContext.getCurrentScope().commitData();
			// Runs only after commitData returns, so a commit that throws leaves the history log
			// unserialized.
			HistoryLogManager.serialize();
		}else {
			throw new IllegalArgumentException();
		}
		
		return requestInfo;
	}
}
