package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PolicyDocumentationVO;
import PriroVan.bpm.catalog.objects.policies.PolicyDocumentation;

/**
 * <p>
 * Interface for the mapper for converting {@link PolicyDocumentation} objects
 * to {@link PolicyDocumentationVO}.
 * </p>
 */
public interface IPolicyDocumentationMapper {
	/**
	 * Converts policy documentation from the catalog form to the VO form and back.
	 */
	public PolicyDocumentationVO getPolicyDocumentationVO(final PolicyDocumentation policyDocumentationBE);

	public PolicyDocumentation getPolicyDocumentationBE(final PolicyDocumentationVO policyDocumentationVO);

}
