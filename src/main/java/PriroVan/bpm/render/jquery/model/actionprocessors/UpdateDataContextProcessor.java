/*
 * Chooses the object that later data operations read and write, and stores it as the data context
 * of the current scope context. An entity carried by the request is used for ADDFILE and
 * ADDRELATIONWITHDATA. The node at the request's XPath context is used for SAVEFILE, and the
 * current scope itself is used otherwise.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.jquery.model.request.RelationRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.xpath.XPathable;

/**
 * Update data context processor
 * 
 * 
 */

class UpdateDataContextProcessor extends AbstractActionProcessor {

    public UpdateDataContextProcessor() {}

    /**
     * Process apply action
     * 
     * @param requestInfo
     * @return
     * @throws CValidationException 
     */
    @Override
    protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
        ScopeContext caseScopeContext = requestInfo.getCurrentScopeContext();

        // Only a RelationRequestInfo carries an entity, so the type check applies to both
        // ADDFILE and ADDRELATIONWITHDATA.
        if (requestInfo instanceof RelationRequestInfo && (requestInfo.getAction() == Action.ADDFILE || requestInfo.getAction() == Action.ADDRELATIONWITHDATA)) {
            // The entity is set as the data context as given, without a null check.
            BaseEntity entity = ((RelationRequestInfo) requestInfo).getEntity();

            // Set data context
            caseScopeContext.setDatacontext(entity);
        }
        else if (requestInfo.getAction() == Action.SAVEFILE && !requestInfo.getxPathContext().isEmpty()) {
            // SAVEFILE with a non-empty XPath context resolves that path in the current scope, and
            // a result that is not XPathable, including null, clears the data context. An empty
            // context falls through to the current scope.
            Object dataContext = caseScopeContext.getCurrentScope().getXPath(requestInfo.getxPathContext());

            // Set data context
            caseScopeContext.setDatacontext(dataContext instanceof XPathable ? (XPathable) dataContext : null);
        }
        else {
            // Any other action, and ADDFILE or ADDRELATIONWITHDATA on a request that is not a
            // RelationRequestInfo, use the whole current scope as the data context.
            caseScopeContext.setDatacontext(caseScopeContext.getCurrentScope());
        }

        return requestInfo;
    }
}
