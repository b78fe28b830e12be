/*
 * Override checks and resets on preconditions. PreconditionServices passes itself as the service,
 * which makes these calls recurse through nested preconditions.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.services.IPreconditionServices;

import java.util.UUID;

public interface IPreconditionOverrideHelper {

	boolean haveChildrenOverrideMode(IPreconditionServices preconditionService,
			UUID parentID, ObjectType objectType);

	boolean resetOverrideChildrenByParentId(
			IPreconditionServices preconditionService, UUID parentID,
			ObjectType objectType);

	boolean resetOverrideObject(IPreconditionServices service, UUID objectID);

}
