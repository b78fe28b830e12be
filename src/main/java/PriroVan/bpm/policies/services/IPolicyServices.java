/*
 * Service contract for policies joining CRUD and override operations with loading every policy
 * under a parent together with its versions.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.Policy;
import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.services.override.IOverrideServices;

import java.util.List;
import java.util.UUID;

public interface IPolicyServices
		extends ICrudServices<Policy>, IOverrideServices<Policy> {

	public List<Policy> getAllPoliciesAndVersions(UUID idParent);
}
