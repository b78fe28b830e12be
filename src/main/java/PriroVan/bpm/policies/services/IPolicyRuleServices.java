/*
 * Service contract for policy rules joining CRUD operations with override checking and resetting.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.services.override.IOverrideServices;

public interface IPolicyRuleServices
		extends ICrudServices<PolicyRule>, IOverrideServices<PolicyRule> {

}
