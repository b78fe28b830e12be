/*
 * Replaces the current scope of the request's metadata scope context with a metadata scope that
 * ScopeManager creates for the context's entity GUID. With a null context the request passes
 * through unchanged.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.CValidationException;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.MetadataScopeContext;

/**
 * Loads the needed metadata in a given scope
 * 
 */
public class LoadMetadataProcessor extends AbstractActionProcessor {
	
	
	public LoadMetadataProcessor() {
		super();
	}

	@Override
	protected RequestInfo processAction(RequestInfo requestInfo)	throws CValidationException {
		// The cast fails with ClassCastException if the current scope context is of another type.
		MetadataScopeContext context = (MetadataScopeContext) requestInfo.getCurrentScopeContext();
		if (context != null) {
			context.setCurrentScope(ScopeManager.getScopeManager().createMetadaScope(context.getGuidEntity()));
		}
		return requestInfo;
	}
	
}
