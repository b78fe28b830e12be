/*
 * Binds the generic override helper to policy-rule services, with all behaviour inherited from
 * OverrideHelper.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.policies.services.IPolicyRuleServices;

import com.google.inject.Inject;

public class PolicyRuleOverrideHelper extends
		OverrideHelper<IPolicyRuleServices> implements IPolicyRuleOverrideHelper {

	@Inject
	public PolicyRuleOverrideHelper() {
	}
}
