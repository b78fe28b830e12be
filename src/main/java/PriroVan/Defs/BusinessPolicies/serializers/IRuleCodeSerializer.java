/*
 * Contract for writing a RuleCodeVO as an XML string.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.RuleCodeVO;

public interface IRuleCodeSerializer {

    public String getXmlCode(RuleCodeVO ruleCode);
}
