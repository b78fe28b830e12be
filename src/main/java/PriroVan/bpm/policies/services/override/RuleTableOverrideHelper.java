/*
 * Binds the generic override helper to rule-table services, inheriting every check and reset
 * method.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.policies.services.IRuleTableServices;

import com.google.inject.Inject;

public class RuleTableOverrideHelper extends
		OverrideHelper<IRuleTableServices> implements IRuleTableOverrideHelper {

	@Inject
	public RuleTableOverrideHelper() {
	}
}
