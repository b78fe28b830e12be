/*
 * Loads a case's work item and makes it current for the request. The process comes from the
 * workflow facade by case id, and the work item comes from that process by id. The work item's id
 * and scope are written into the case scope context, which is then stored in the operational
 * cache. Completed or suspended cases are refused with InvalidCaseException; otherwise the work
 * item is pushed as the current work item state.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CValidationException;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkItemManager;
import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.render.jquery.exceptions.InvalidCaseException;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;

import javax.ejb.EJBException;

public class LoadWorkItemProcessor extends AbstractActionProcessor {
	
	public LoadWorkItemProcessor() {
		super();
	}

	@Override
	protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
		CaseScopeContext scopeContext = (CaseScopeContext)requestInfo.getCurrentScopeContext();
		
		// Both the case id and the work item id must be set, otherwise IllegalArgumentException is
		// thrown.
		if(scopeContext.getIdCase() != null && scopeContext.getIdWorkItem() != null ){
			CProcess process = null;
	        try {
	            process = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(scopeContext.getIdCase());
	        } catch (EJBException e) {
	            // A CValidationException cause is rethrown as such; otherwise getValidationException
	            // gives back the EJBException itself, a RuntimeException, which is rethrown.
	            Exception ex = getValidationException(e);
	            if (ex instanceof CValidationException) {
	                throw (CValidationException) ex;
	            } else if (ex instanceof RuntimeException) {
	                throw (RuntimeException) ex;
	            }
	            
	        }
			CWorkItem wi = CWorkItemManager.getWorkItemById(process, scopeContext.getIdWorkItem());
			scopeContext.setIdWorkItem(wi.get_Id());
			scopeContext.setCurrentScope(wi.get_Scope());
			
			// Stores the case context in the operational cache.
			PriroVanCache.getInstance().setOperationalCacheData("CASE_RULE", "CASECONTEXT", scopeContext);
			
			// The cache write above happens before this state check, so a refused case still
			// leaves its context in the operational cache.
			ProcessState state =ProcessState.parseType((int) wi.get_Process().get_ProcessState().value__);
			
			// Running, Initiated and NotInitiated pass; Completed maps to CASE_CLOSED and
			// Suspended to CASE_SUSPENDED; any other state passes without an exception.
			if(!(state == ProcessState.Running || 
					state == ProcessState.Initiated || 
					state == ProcessState.NotInitiated)){
				if(state.equals(ProcessState.Completed))
					throw new InvalidCaseException( scopeContext.getIdCase(), InvalidCaseException.Cause.CASE_CLOSED);
				else if(state.equals(ProcessState.Suspended))
					throw new InvalidCaseException( scopeContext.getIdCase(), InvalidCaseException.Cause.CASE_SUSPENDED);
			}
							
			// Reached only for states that passed the check above.
			PriroVanCache.getInstance().pushState("CURRENT_WORKITEM", wi);			
		}
		else
			throw new IllegalArgumentException();
		return requestInfo;
	}

}
