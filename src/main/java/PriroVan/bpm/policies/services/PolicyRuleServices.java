/*
 * Catalog-backed service for policy rules with override support: hasOverride reads the rule's own
 * flag, and resetOverride hands this service and the id to the injected helper and returns its
 * result.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.override.IPolicyRuleOverrideHelper;

import com.google.inject.Inject;

import java.util.UUID;

public class PolicyRuleServices extends ServiceBase<PolicyRule>
		implements IPolicyRuleServices {

	private IPolicyRuleOverrideHelper policyRuleOverrideHelper;

	@Inject
	public PolicyRuleServices(CatalogServiceManager catalog,
			IPolicyRuleOverrideHelper policyRuleOverrideHelper) {
		super(catalog);
		this.policyRuleOverrideHelper = policyRuleOverrideHelper;
	}

	@Override
	public boolean hasOverride(PolicyRule obj) {
        // Only the rule's own flag counts; no child objects are consulted.
        return obj.isHasOverride();
	}

	@Override
	public boolean resetOverride(UUID id) {
		return policyRuleOverrideHelper.resetOverrideObject(this, id);
	}
}
