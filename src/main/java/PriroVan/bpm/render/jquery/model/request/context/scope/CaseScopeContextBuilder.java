/*
 * Fills a CaseScopeContext with case and work item ids, choosing their source by the request's
 * h_action value. For LOADFORM the previous context's ids are copied first and then replaced by
 * any non-null ids in the request. For every other action only the previous context's ids are
 * copied.
 */
package PriroVan.bpm.render.jquery.model.request.context.scope;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;

/**
 * {@link CaseScopeContext} Builder
 * 
 */
public class CaseScopeContextBuilder extends AbstractScopeContextBuilder {
	

	public CaseScopeContextBuilder(ScopeContext previousContext, ServiceParameter contextValues){
		super(previousContext, contextValues);
		scopeContext = new CaseScopeContext();
	}

	@Override
	public void build() {
		
		CaseScopeContext caseScopeContext = (CaseScopeContext) scopeContext;
		/*
		 * Get Action to overthrow the context
		 */
		Action action = (Action) contextValues.getTypeParameter(RenderParameter.h_action.name());
		
		/*
		 * Set LOAD and DEFAULT Context values (both has case values as previous)
		 */
		switch (action) {
			// Request values override the previous context field by field: if the previous context
			// has case 7 and work item 3 and the request sends only h_idCase 9, the result is case
			// 9 with work item 3.
			case LOADFORM:
				/*
				 * there are from a parent request with the same context
				 */
				if (previousContext != null){
					Integer idCase = ((CaseScopeContext)previousContext).getIdCase();
					Integer idWorkItem = ((CaseScopeContext)previousContext).getIdWorkItem();
													
					caseScopeContext.setIdCase(idCase);
					caseScopeContext.setIdWorkItem(idWorkItem);
				}
			
				/*
				 * From the request
				 */
				if (contextValues.getParameters().containsKey(RenderParameter.h_idCase.name()) && contextValues.getParameter(RenderParameter.h_idCase.name()) != null){
					Integer idCase = (Integer) contextValues.getTypeParameter(RenderParameter.h_idCase.name());
					caseScopeContext.setIdCase(idCase);
				}		
				
				if (contextValues.getParameters().containsKey(RenderParameter.h_idWorkitem.name()) && contextValues.getParameter(RenderParameter.h_idWorkitem.name()) != null){
					Integer idWorkItem = (Integer) contextValues.getTypeParameter(RenderParameter.h_idWorkitem.name());
					caseScopeContext.setIdWorkItem(idWorkItem);
				}		
				break;
				
			// Request ids are ignored here, and ids are copied only when the previous context is a
			// CaseScopeContext, so otherwise both ids stay null.
			default:
				/*
				 * Empty value from previous context
				 */
				if (previousContext instanceof CaseScopeContext){
					CaseScopeContext previousCaseContext = (CaseScopeContext)previousContext;
					if(previousCaseContext != null){
						caseScopeContext.setIdCase(previousCaseContext.getIdCase());
						caseScopeContext.setIdWorkItem(previousCaseContext.getIdWorkItem());
					}
				}
				break;
		}
	}
}
