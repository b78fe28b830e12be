/*
 * Service contract for preconditions joining CRUD operations with override checking and resetting.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.Precondition;
import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.services.override.IOverrideServices;

public interface IPreconditionServices
		extends ICrudServices<Precondition>, IOverrideServices<Precondition> {

}
