/*
 * Rule-table override checks and resets, used by PreconditionServices for child tables and by
 * RuleTableServices for a single table.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.services.IRuleTableServices;

import java.util.UUID;

public interface IRuleTableOverrideHelper {
	boolean haveChildrenOverrideMode(IRuleTableServices service, UUID parentID, ObjectType objectType);

	boolean resetOverrideChildrenByParentId(IRuleTableServices service, UUID id, ObjectType objectType);

	boolean resetOverrideObject(IRuleTableServices service, UUID id);
}
