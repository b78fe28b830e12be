/*
 * Binds the generic override helper to precondition services; the recursion comes from
 * PreconditionServices passing itself in.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.policies.services.IPreconditionServices;

import com.google.inject.Inject;

public class PreconditionOverrideHelper extends
		OverrideHelper<IPreconditionServices> implements IPreconditionOverrideHelper {

	@Inject
	public PreconditionOverrideHelper() {
	}
}
