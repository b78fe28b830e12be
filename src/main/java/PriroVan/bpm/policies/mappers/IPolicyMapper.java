/*
 * Contract for converting policies between the catalog Policy object and PolicyVO, in both
 * directions.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.bpm.catalog.objects.policies.Policy;

public interface IPolicyMapper {
	public PolicyVO getPolicyVO(final Policy policyBE);

	public Policy getPolicyBE(final PolicyVO policyVO);

}
