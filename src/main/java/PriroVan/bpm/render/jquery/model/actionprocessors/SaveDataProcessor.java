/*
 * Writes the submitted values into the data context of the current scope context. Each value picks
 * a storer by its type: plain ValueTO values go through XPathValueDataStorer, and the two MxM
 * relation value types go through the bidirectional or unidirectional relationship storers. For an
 * entity context, a SAVE action then commits the admin scope.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.ContextManager.AdminScope;
import PriroVan.Defs.CValidationException;
import PriroVan.bpm.render.jquery.model.data.IValueTO;
import PriroVan.bpm.render.jquery.model.data.ValueTO;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.EntityScopeContext;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.xpath.XPathable;

/**
 * Save data processor
 * 
 * 
 */

class SaveDataProcessor extends AbstractActionProcessor {

    public SaveDataProcessor() {}

    /**
     * Process apply action
     * 
     * @param requestInfo
     * @return
     * @throws CValidationException 
     */
    @Override
    protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
        // A missing data context rejects the whole request before any value is stored.
        if (requestInfo.getCurrentScopeContext().getDatacontext() == null) {
            throw new IllegalArgumentException("Data Context");
        }

        XPathable xpathable = requestInfo.getCurrentScopeContext().getDatacontext();

        // A new storer is created for each value. An unknown value type throws, and values stored
        // earlier in the loop stay in place.
        for (IValueTO value : requestInfo.getRequestData()) {
            AbstractDataStorer dataStorer = null;

            if (value instanceof ValueTO) {
                dataStorer = new XPathValueDataStorer();
            }
            else if (value instanceof MxMBidirectionalRelationValueTO) {
                dataStorer = new MxMBidirectionalRelationshipDataStorer();
            }
            else if (value instanceof MxMUnidirectionalRelationValueTO) {
                dataStorer = new MxMUnidirectionalRelationshipDataStorer();
            }
            else {
                throw new IllegalArgumentException("Invalid data value TO type");
            }

            dataStorer.saveData(xpathable, value);
        }

        // Only entity contexts commit here, and only for SAVE; other actions leave the stored data
        // uncommitted. The entity context's current scope must be an AdminScope or the cast fails.
        if (requestInfo.getCurrentScopeContext() instanceof EntityScopeContext) {
            if (requestInfo.getAction() == Action.SAVE) {
                ((AdminScope) requestInfo.getCurrentScopeContext().getCurrentScope()).commitData();
            }
        }

        return requestInfo;
    }
}
