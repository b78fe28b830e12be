/*
 * Advances a case by processing one work item through the workflow facade. The process and work
 * item are resolved from the case scope context, and transitions are passed along only when the
 * request is a ProcessRequestInfo. The id of the process returned by processCase is stored back
 * into the context. Failures surface either as CValidationException or as ProcessCaseException.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkItemManager;
import PriroVan.bpm.render.jquery.exceptions.ProcessCaseException;
import PriroVan.bpm.render.jquery.model.request.ProcessRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.wfe.WFEFacade;

import javax.ejb.EJBException;

/**
 * Processor to perform all prirovan Services for processing an WorkItem
 * 
 */
class PerformCaseProcessor extends AbstractActionProcessor {

	public PerformCaseProcessor() {
		super();
	}

	@Override
	protected RequestInfo processAction(final RequestInfo requestInfo) throws CValidationException {
		CaseScopeContext scopeContext = (CaseScopeContext)requestInfo.getCurrentScopeContext();
		CProcess process = CProcessManager.getProcessInstance(requestInfo.getCredential(), scopeContext.getIdProcess());
		CWorkItem workItem = CWorkItemManager.getWorkItemById(process, scopeContext.getIdWorkItem());
		// A null work item is refused before the facade is called.
		if (workItem == null) {
			throw new IllegalArgumentException("Invalid WorkItem");
		}
		try {
			WFEFacade wfeFacade = WFEServiceLocator.getInstance().getWFEFacade();
			
			if (requestInfo instanceof ProcessRequestInfo) {
				process = wfeFacade.processCase(workItem, ((ProcessRequestInfo)requestInfo).getTransitions());
			} else {
				// Plain requests carry no transitions, so null is passed.
				process = wfeFacade.processCase(workItem, null);
			}
		} catch (Exception e) {
            // converts an EJBException to other known Exceptions, otherwise keeps exception
            // <I>e</I>
            Exception ex = e;
            ex = getValidationException(e);
            if (ex instanceof CValidationException) {
                throw (CValidationException) ex;
            }
            // Extracts the simple exception information and makes it a
            // BPM exception
            while (ex instanceof EJBException) {
                ex = (Exception) ex.getCause();
            }
            throw new ProcessCaseException(e, new StringBuilder("Unable to process the case: ").append(ex.getMessage()).toString());
		} 
		// The process returned by processCase replaces the one looked up earlier, so its id is
		// what the context keeps.
		scopeContext.setIdProcess(process.get_Id());
		
		return requestInfo;
	}

}
