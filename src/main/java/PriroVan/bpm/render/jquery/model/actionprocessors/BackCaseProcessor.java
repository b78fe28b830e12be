/*
 * Moves a case's work item back through the workflow facade and records the resulting process id
 * in the case scope context. It needs a case scope context with a work item id. Facade failures
 * surface as CValidationException or ProcessCaseException.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkItemManager;
import PriroVan.bpm.render.jquery.exceptions.ProcessCaseException;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.wfe.WFEFacade;

import javax.ejb.EJBException;

public class BackCaseProcessor extends AbstractActionProcessor{

	@Override
	protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
		
		
		CaseScopeContext caseScopeContext = (CaseScopeContext)requestInfo.getCurrentScopeContext();
		if ( caseScopeContext.getIdWorkItem() == null ){
			throw new IllegalArgumentException("Workitem id is null");
		}

		CProcess process = CProcessManager.getProcessInstance(requestInfo.getCredential(), caseScopeContext.getIdProcess());
		CWorkItem workItem = CWorkItemManager.getWorkItemById(process, caseScopeContext.getIdWorkItem());
		
		WFEFacade wfeFacade = WFEServiceLocator.getInstance().getWFEFacade();

		try{
			process = wfeFacade.backWorkItem(workItem);
		}catch (Exception ex) {
			Exception exception;
			// A validation error found by getValidationException is rethrown unchanged; anything
			// else is unwrapped for its message and wrapped in ProcessCaseException with the
			// original exception as cause.
			exception = getValidationException(ex);
			if (exception instanceof CValidationException){
				throw (CValidationException) exception;
			}
			exception = getCauseException(exception);
			if(exception != null) {
				throw new ProcessCaseException(ex, "Unable to process the case: "+exception.getMessage());
			} else {
				throw new ProcessCaseException(ex, "Unable to process the case: ");
			}
		}
		// The process returned by the facade replaces the process id held in the context.
		caseScopeContext.setIdProcess(process.get_Id());
		return requestInfo;
	}
	
	/**
	 * Strips nested EJBException layers; if a layer has no cause, the loop ends on null and the
	 * caller builds the message without detail.
	 */
	private Exception getCauseException(Exception exception) {
            while (exception instanceof EJBException) {
                exception = (Exception) exception.getCause();
            }
            return exception;
        }
	
}
