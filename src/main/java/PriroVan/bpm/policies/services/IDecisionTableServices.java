/*
 * Service contract for decision tables joining CRUD operations with override checking and
 * resetting.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.services.override.IOverrideServices;

public interface IDecisionTableServices 
			extends ICrudServices<DecisionTable>, IOverrideServices<DecisionTable> {

}
