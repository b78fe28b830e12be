/*
 * Policy item backed by a single rule: its rule code is wrapped in a CRuleCode at construction,
 * and both evaluation and the used-vocabulary report are passed straight to it.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyData;

import java.util.HashMap;

public class CPolicyRule extends CPolicyItem
{


    public CRuleCode ruleCode;

    /**
     * Leaves ruleCode and policyItem null, while internalEval dereferences ruleCode.
     */
    public CPolicyRule()
    {

    }

    public CPolicyRule(PolicyRuleVO policyRule, PolicyVersionVO policyVersion)
    {
        super(policyVersion);
        this.policyItem = policyRule;
        this.ruleCode = new CRuleCode(policyRule.getRuleCode());
    }

    @Override
    public void internalEval(CVocabulary vocabulary, PolicyLogger logger)
    {
        this.ruleCode.eval(vocabulary, logger);            
    }

    @Override
    public HashMap<String, VocabularyData> internalGetUsedVocabulary()
    {
        return this.ruleCode.getUsedVocabulary();
    }
}
