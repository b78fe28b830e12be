/*
 * Catalog service for rule tables, whose override check looks only at the table's own flag and
 * never at child objects. Reset delegates to the rule-table helper, which deletes the table when
 * it exists and is flagged, and reports whether it did.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.override.IRuleTableOverrideHelper;

import com.google.inject.Inject;

import java.util.UUID;

public class RuleTableServices extends ServiceBase<RuleTable> implements IRuleTableServices {
	private IRuleTableOverrideHelper ruleTableOverrideHelper;

	@Inject
	public RuleTableServices(CatalogServiceManager catalogServiceManager,
			IRuleTableOverrideHelper ruleTableOverrideHelper) {
		super(catalogServiceManager);

		this.ruleTableOverrideHelper = ruleTableOverrideHelper;
	}

	public boolean hasOverride(RuleTable obj) {
		return obj.isHasOverride();
	}

	public boolean resetOverride(UUID id) {
		return ruleTableOverrideHelper.resetOverrideObject(this, id);
	}
}
