/*
 * Override checks and resets on definitions, per parent or per object. DefinitionOverrideHelper
 * fulfils these entirely through inherited OverrideHelper methods.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.services.IDefinitionServices;

import java.util.UUID;

public interface IDefinitionOverrideHelper {
	boolean haveChildrenOverrideMode(IDefinitionServices service, UUID parentID, ObjectType objectType);

	boolean resetOverrideChildrenByParentId(IDefinitionServices service, UUID id, ObjectType objectType);

	boolean resetOverrideObject(IDefinitionServices service, UUID id);
}
