/*
 * Catalog-backed service for decision tables with override support: hasOverride reads the table's
 * own flag, and resetOverride hands this service and the id to the injected helper and returns its
 * result.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.override.IDecisionTableOverrideHelper;

import com.google.inject.Inject;

import java.util.UUID;

public class DecisionTableServices extends ServiceBase<DecisionTable>
		implements IDecisionTableServices {

	IDecisionTableOverrideHelper decisionTableOverrideHelper;

	@Inject
	public DecisionTableServices(CatalogServiceManager catalog,
			IDecisionTableOverrideHelper decisionTableOverrideHelper) {
		super(catalog);
		this.decisionTableOverrideHelper = decisionTableOverrideHelper;
	}

	@Override
	public boolean hasOverride(DecisionTable obj) {
        // Only the table's own flag counts; no child objects are consulted.
        return obj.isHasOverride();
	}

	@Override
	public boolean resetOverride(UUID id) {
		// This service itself is passed, so the helper works through it, and the helper's boolean
		// comes back unchanged.
		return decisionTableOverrideHelper.resetOverrideObject(this, id);
	}
}
