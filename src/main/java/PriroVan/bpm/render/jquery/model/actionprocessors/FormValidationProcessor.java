/*
 * Evaluates a form validation rule against a case work item when the request names one. The
 * process is found from the request credential and the case scope's process id. The work item is
 * found by its id within that process and wrapped in a CAPIWorkItem. Its context is created at the
 * request's XPath, and the rule, parsed from its GUID string, is then evaluated with that same
 * XPath.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkItemManager;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.rules.RuleServiceLocator;

import java.util.UUID;

/**
 * Processor to evaluate the form validation rule of a WorkItem
 * 
 */
class FormValidationProcessor extends AbstractActionProcessor {

	public FormValidationProcessor() {
		super();
	}

	@Override
	protected RequestInfo processAction(final RequestInfo requestInfo) throws CValidationException {
		// With no form validation id the request is returned unchanged.
		if (requestInfo.getFormValidation() != null) {
			CaseScopeContext scopeContext = (CaseScopeContext)requestInfo.getCurrentScopeContext();
			String xpathContext = requestInfo.getxPathContext();
			
			CProcess process = CProcessManager.getProcessInstance(requestInfo.getCredential(), scopeContext.getIdProcess());
			CWorkItem workItem = CWorkItemManager.getWorkItemById(process, scopeContext.getIdWorkItem());
			CAPIWorkItem activeWi = new CAPIWorkItem(workItem);
			
			activeWi.createContext(xpathContext);
			// UUID.fromString throws IllegalArgumentException if the id is not a valid UUID
			// string.
			UUID formValidationGUID = UUID.fromString(requestInfo.getFormValidation());
			RuleServiceLocator.getInstance().getRuleFacade().evalRule(formValidationGUID, xpathContext, activeWi);
		} 
		return requestInfo;
	}
	
	

}
