/*
 * Binds the generic override helper to decision-table services; every check and reset comes from
 * OverrideHelper.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.policies.services.IDecisionTableServices;

import com.google.inject.Inject;

public class DecisionTableOverrideHelper extends
		OverrideHelper<IDecisionTableServices> implements IDecisionTableOverrideHelper {

	@Inject
	public DecisionTableOverrideHelper() {
	}
}
