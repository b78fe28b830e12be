package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.policies.PolicyException;

import org.xml.sax.SAXException;

/**
 * Interface for the mapper for converting {@link PolicyRule} objects
 * to {@link PolicyRuleVO}.
 */
public interface IPolicyRuleMapper {
	/**
	 * Loading may fail with a PolicyException; building the entity may fail with a SAXException
	 * while reading serialized element XML.
	 */
	public PolicyRuleVO getPolicyRuleVO(final PolicyRule policyRuleBE) throws PolicyException;

	public PolicyRule getPolicyRuleBE(final PolicyRuleVO policyRuleVO) throws SAXException;
	
}
