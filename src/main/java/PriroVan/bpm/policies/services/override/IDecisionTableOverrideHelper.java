/*
 * Checks and clears overrides on decision tables under a parent or by id. OverrideHelper's public
 * methods match these signatures, so DecisionTableOverrideHelper needs no code of its own.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.services.IDecisionTableServices;

import java.util.UUID;

public interface IDecisionTableOverrideHelper {

	boolean haveChildrenOverrideMode(IDecisionTableServices service, UUID parentID, ObjectType objectType);

	boolean resetOverrideChildrenByParentId(IDecisionTableServices service, UUID id, ObjectType objectType);

	boolean resetOverrideObject(IDecisionTableServices service, UUID id);
}
