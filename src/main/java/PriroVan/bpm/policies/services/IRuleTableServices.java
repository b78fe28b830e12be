/*
 * Service contract for rule tables joining CRUD operations with override checking and resetting.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.services.override.IOverrideServices;

public interface IRuleTableServices
		extends ICrudServices<RuleTable>, IOverrideServices<RuleTable> {

}
