package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.policies.PolicyException;

import org.xml.sax.SAXException;

/**
 * <p>Interface for the mapper for converting {@link RuleTable} objects
 * to {@link PolicyRuleTableVO}.</p>
 */
public interface IRuleTableMapper {

	/**
	 * Loading may fail with a PolicyException; building the entity can raise a SAXException from
	 * serializing and parsing element XML.
	 */
	public PolicyRuleTableVO getPolicyRuleTableVO(final RuleTable ruleTableBE) throws PolicyException;

	public RuleTable getPolicyRuleTableBE(final PolicyRuleTableVO policyRuleTableVO)throws SAXException;

}
