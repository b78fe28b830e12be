/*
 * Service contract for policy versions joining CRUD operations with override checking and
 * resetting.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.services.override.IOverrideServices;

public interface IPolicyVersionServices
		extends ICrudServices<PolicyVersion>, IOverrideServices<PolicyVersion> {

}
