/*
 * Converts policy versions between the catalog PolicyVersion and the legacy PolicyVersionVO,
 * carrying the id, the parent policy id and the version number. The legacy integer ids are fixed
 * and identity travels in the uuid fields. Only the VO direction consults the catalog resolver,
 * for the override flag, which is not carried back into the business entity.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;

import com.google.inject.Inject;

/**
 * {@link IPolicyVersionMapper Interface implementation}.  
 * Provides utilities to convert the polymorphic PolicyVersion VO and BE objects.
 * 
 */
public class PolicyVersionMapper implements IPolicyVersionMapper{

	private ICatalogResolver catalogResolver;

	@Inject
	public PolicyVersionMapper(ICatalogResolver catalogResolver){
		this.catalogResolver = catalogResolver;
	}

	/* (non-Javadoc)
	 * @see IPolicyVersionMapper#getPolicyVersionVO(PolicyVersion)
	 */
	@Override
	public PolicyVersionVO getPolicyVersionVO(PolicyVersion policyVersion){
		/* Properties used in legacy policy version VO */
		int policyId=0;
		// Fixed legacy ids, with version 1 and policy 0; the real identities are set through
		// setUuid and setUuidPolicy.
		int policyVersionId = 1;
		PolicyVersionVO legacyPolicyVersion 
		= new PolicyVersionVO(
				policyVersionId, 
				policyVersion.getVersion(),
				policyId);
		legacyPolicyVersion.setUuid(policyVersion.getId());
		legacyPolicyVersion.setUuidPolicy(policyVersion.getParentId());
		legacyPolicyVersion.setInOverride(this.catalogResolver.hasOverride(policyVersion));
		return legacyPolicyVersion;
	}

	/* (non-Javadoc)
	 * @see IPolicyVersionMapper#getPolicyVersionBE(PolicyVersionVO)
	 */
	@Override
	public PolicyVersion getPolicyVersionBE(PolicyVersionVO legacyPolicyVersion){
		// The VO's uuidPolicy becomes the entity's parentId, mirroring getPolicyVersionVO.
		PolicyVersion policyVersion = new PolicyVersion();
		policyVersion.setId(legacyPolicyVersion.getUuid());
		policyVersion.setParentId(legacyPolicyVersion.getUuidPolicy());
		policyVersion.setVersion(legacyPolicyVersion.getVersion());
		return policyVersion;
	}

}
