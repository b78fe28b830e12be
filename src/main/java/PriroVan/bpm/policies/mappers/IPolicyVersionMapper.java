/*
 * Contract for converting policy versions between the catalog PolicyVersion object and
 * PolicyVersionVO, in both directions.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;

public interface IPolicyVersionMapper {
	public PolicyVersionVO getPolicyVersionVO(final PolicyVersion policyVersion);

	public PolicyVersion getPolicyVersionBE(final PolicyVersionVO policyVersionVO);

}
