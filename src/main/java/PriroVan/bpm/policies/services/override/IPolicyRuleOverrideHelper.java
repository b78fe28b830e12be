/*
 * Used by PreconditionServices to test and reset overrides on policy rules beneath a precondition.
 * PolicyRuleOverrideHelper implements it through OverrideHelper.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.services.IPolicyRuleServices;

import java.util.UUID;

public interface IPolicyRuleOverrideHelper {

	boolean haveChildrenOverrideMode(IPolicyRuleServices service,
			UUID parentID, ObjectType objectType);

	boolean resetOverrideChildrenByParentId(
			IPolicyRuleServices service, UUID id, ObjectType objectType);

	boolean resetOverrideObject(IPolicyRuleServices service, UUID id);
}
