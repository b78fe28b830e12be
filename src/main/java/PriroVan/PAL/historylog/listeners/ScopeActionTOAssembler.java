/*
 * Converts a ScopeAction into a ScopeActionTO. It first picks the action type from the concrete
 * action class and rejects any other kind. It then copies the attribute fields and the entity
 * identity when the action also implements those interfaces.
 */
package PriroVan.PAL.historylog.listeners;

import PriroVan.PAL.historylog.AddRelationAction;
import PriroVan.PAL.historylog.AttributeAction;
import PriroVan.PAL.historylog.CheckpointAction;
import PriroVan.PAL.historylog.DeleteRelationAction;
import PriroVan.PAL.historylog.EntityAction;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.SetXPathAction;

public class ScopeActionTOAssembler {

	public static ScopeActionTO getActionTO(ScopeAction action) {
		ScopeActionTO ret = new ScopeActionTO();
		// The checks form an else-if chain, so if an action is an instance of more than one of
		// these classes, the first match sets the type.
		if (action instanceof DeleteRelationAction) {
			ret.setActionType(ScopeActionType.DELETERELATIONACTION);
		} else if (action instanceof CheckpointAction) {
			ret.setActionType(ScopeActionType.CHECKPOINT);
		} else if (action instanceof AddRelationAction) {
			ret.setActionType(ScopeActionType.ADDRELATIONACTION);
		}else if(action instanceof SetXPathAction) {
			ret.setActionType(ScopeActionType.SETXPATHACTION);
		}
		else {
			throw new IllegalArgumentException("Invalid scope action type");
		}
		// This is not exclusive with the entity block below, so an action that is both kinds
		// carries attribute and entity fields.
		if (action instanceof AttributeAction) {
			AttributeAction na = (AttributeAction) action;
			ret.setAttributeName(na.getAttributeName());
			ret.setNewValue(na.getNewValue());
			ret.setOldValue(na.getOldValue());
		}
		if (action instanceof EntityAction) {
			EntityAction entityAction = (EntityAction) action;
			ret.setEntityClassName(entityAction.getEntityClassName());
			ret.setEntityPK(entityAction.getEntityPrimaryKey());
		}
		return ret;
	}

}
