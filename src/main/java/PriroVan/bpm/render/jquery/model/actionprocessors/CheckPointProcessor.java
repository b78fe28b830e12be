/*
 * Marks a checkpoint on the current scope and is placed before the data-changing steps of the
 * save, next, back and relation chains. A missing current scope throws IllegalArgumentException.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;

class CheckPointProcessor extends AbstractActionProcessor {

	public CheckPointProcessor() { super(); }

	@Override
	protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
		
		ScopeContext caseScopeContext = requestInfo.getCurrentScopeContext();
		if ( caseScopeContext.getCurrentScope() != null){
			caseScopeContext.getCurrentScope().checkPoint();
		} else {
			throw new IllegalArgumentException("Invalid Current Scope");
		}
		return requestInfo;
	}
}
