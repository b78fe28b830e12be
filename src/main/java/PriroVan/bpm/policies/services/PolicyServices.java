/*
 * Catalog-backed service for policies whose override handling reaches into their versions through
 * the injected version service. A policy counts as overridden when its own flag is set or any
 * version reports an override; resetting deletes the policy by id when its flag is set and then
 * resets each overridden version. Policies under a parent can also be loaded in full together with
 * their versions.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.CatalogObjectNotFoundException;
import PriroVan.bpm.catalog.objects.policies.Policy;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.catalog.services.CatalogServiceManager;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PolicyServices extends ServiceBase<Policy> implements
		IPolicyServices {

	IPolicyVersionServices versionServices;

	@Inject
	public PolicyServices(CatalogServiceManager catalog,
			IPolicyVersionServices versionServices) {
		super(catalog);
		this.versionServices = versionServices;
	}

	@Override
	public boolean hasOverride(Policy policy) {
		// The policy's own flag is checked first, so versions are queried only when it is clear.
		if (policy.isHasOverride()) {
			return true;
		}

		List<PolicyVersion> versionList = versionServices.getByParentId(policy
				.getId());
		for (PolicyVersion version : versionList) {
			if (versionServices.hasOverride(version)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<Policy> getAllPoliciesAndVersions(UUID idParent) {
		List<Policy> policies;
		try {
			policies = getByParentId(idParent);
		} catch (CatalogObjectNotFoundException e) {
			policies = new ArrayList<Policy>();
		}

		List<Policy> newPolicies = new ArrayList<Policy>();
		for (Policy policy : policies) {
			Policy newPolicy = getById(policy.getId());
			newPolicy.setVersions(versionServices.getByParentId(policy.getId()));
			newPolicy.setVersions(null);
			List<PolicyVersion> listPolicyVersion = versionServices
					.getByParentId(policy.getId());
			for (PolicyVersion version : listPolicyVersion) {
				newPolicy.getVersions().add(versionServices.getById(version.getId()));
			}

			newPolicies.add(newPolicy);
		}
		return newPolicies;
	}

	@Override
	public boolean resetOverride(UUID idPolicy) {
		// ANDed with each version reset, so one failing reset makes the result false; the policy's
		// own delete does not change it.
		boolean returnValue = true;
		Policy policy = this.getById(idPolicy);
		if (policy.isHasOverride()) {
			delete(policy.getId());
		}

		List<PolicyVersion> versions = versionServices.getByParentId(policy
				.getId());
		for (PolicyVersion version : versions) {
			if (versionServices.hasOverride(version)) {
				returnValue &= versionServices.resetOverride(version.getId());
			}
		}

		return returnValue;
	}
}
