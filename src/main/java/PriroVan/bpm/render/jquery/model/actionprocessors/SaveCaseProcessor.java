/*
 * Saves the case behind a work item and persists its scope data. The work item is found from the
 * process and work item ids in the case scope context. After the save, the context is pointed at
 * the process the save returns, and then the work item's scope is persisted.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkItemManager;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;

import javax.ejb.EJBException;

/**
 * Save case processor
 * 
 * 
 */

class SaveCaseProcessor extends AbstractActionProcessor {

    public SaveCaseProcessor() {}

    /**
     * Process apply action
     * 
     * @param requestInfo
     * @return
     * @throws CValidationException 
     */
    @Override
    protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
        //Cast to current scope context
        CaseScopeContext caseScopeContext = (CaseScopeContext) requestInfo.getCurrentScopeContext();

        //Get work item
        CProcess process = CProcessManager.getProcessInstance(requestInfo.getCredential(),
                caseScopeContext.getIdProcess().intValue());
        // Only case contexts are accepted here, and they must carry both ids; a work item that
        // cannot be found is rejected just below.
        CWorkItem workItem = CWorkItemManager.getWorkItemById(process, caseScopeContext.getIdWorkItem().intValue());

        if (workItem == null) {
            throw new IllegalArgumentException();
        }

        // The process returned by saveCase replaces the context's process id, so later requests on
        // this context address the saved process. The scope data is persisted only after the save
        // succeeds.
        try {
            //Save case
            process = WFEServiceLocator.getInstance().getWFEFacade().saveCase(workItem);

            //Assign process to context
            caseScopeContext.setIdProcess(process.get_Id());

            // persist scope data
            workItem.get_Scope().persist();

        }
        catch (EJBException ex) {
            // EJB failures are unwrapped by getValidationException; a validation error is rethrown
            // as CValidationException, anything else as a RuntimeException.
            Exception exception = getValidationException(ex);
            if (exception instanceof CValidationException) {
                throw (CValidationException) exception;

            }
            throw (RuntimeException) exception;
        }

        return requestInfo;
    }
}
