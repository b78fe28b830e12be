/*
 * Binds the generic override helper to definition services, inheriting all of its check and reset
 * logic.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.policies.services.IDefinitionServices;

import com.google.inject.Inject;

public class DefinitionOverrideHelper extends
		OverrideHelper<IDefinitionServices> implements IDefinitionOverrideHelper {

	@Inject
	public DefinitionOverrideHelper() {
	}
}
