/*
 * Removes a relation from the data scope of a request. The relation path is the request's XPath
 * context joined with its relation XPath. In a case context the scope is the named work item's
 * scope, otherwise it is the context's current scope.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.ContextManager.GenericScope;
import PriroVan.Defs.CValidationException;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkItemManager;
import PriroVan.bpm.render.jquery.model.request.RelationRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.xpath.parser.XPathUtil;

/**
 * Remove relation processor
 * 
 * 
 */

class RemoveRelationProcessor extends AbstractActionProcessor {

    public RemoveRelationProcessor() {}

    /**
     * Process apply action
     * 
     * @param requestInfo
     * @return
     * @throws CValidationException 
     */
    @Override
    protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
        // Any request that is not a RelationRequestInfo fails this cast before anything is
        // changed.
        RelationRequestInfo request = (RelationRequestInfo) requestInfo;

        String fullRelationXpath = XPathUtil.concatXPath(request.getxPathContext(), request.getRelationXpath());

        GenericScope scope;

        if (request.getCurrentScopeContext() instanceof CaseScopeContext) {

            CaseScopeContext caseScopeContext = (CaseScopeContext) request.getCurrentScopeContext();

            // Get work item
            CProcess process = CProcessManager.getProcessInstance(requestInfo.getCredential(), caseScopeContext
                    .getIdProcess().intValue());
            // A case context must name a work item that exists, since the relation is removed from
            // that work item's scope and not from the process's case scope.
            CWorkItem workItem = CWorkItemManager.getWorkItemById(process, caseScopeContext.getIdWorkItem().intValue());

            scope = workItem.get_Scope();
        } else {
            scope = (GenericScope) request.getCurrentScopeContext().getCurrentScope();
        }

        // The request is returned unchanged; the only effect of this action is the change to the
        // scope.
        scope.removeRelation(fullRelationXpath, true);

        return requestInfo;
    }
}
