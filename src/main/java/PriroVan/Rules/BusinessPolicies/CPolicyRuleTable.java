/*
 * Policy item backed by a table of rules, each wrapped in a CRuleCode when the item is built.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.RuleCodeVO;
import PriroVan.Defs.BusinessPolicies.VocabularyData;

import java.util.ArrayList;
import java.util.HashMap;

public class CPolicyRuleTable extends CPolicyItem
{


	public ArrayList<CRuleCode> rulesCode;

	public CPolicyRuleTable()
	{

	}

	public CPolicyRuleTable(PolicyRuleTableVO ruleTable, PolicyVersionVO policyVersion)
	{
		super(policyVersion);
		this.policyItem = ruleTable;
		this.rulesCode = new ArrayList<CRuleCode>();
		for(RuleCodeVO ruleCode:ruleTable.getRulesCode())
		{
			this.rulesCode.add(new CRuleCode(ruleCode));
		}
	}

	@Override
	public void internalEval(CVocabulary vocabulary, PolicyLogger logger)
	{
		// Rules run one after another in the order the table VO listed them, all against the same
		// vocabulary.
		for(CRuleCode ruleCode:this.rulesCode)
		{
			ruleCode.eval(vocabulary, logger);
		}
	}

	@Override
	public HashMap<String, VocabularyData> internalGetUsedVocabulary()
	{
		// The used vocabulary comes from the table's VO, not from the individual CRuleCode
		// objects.
		return this.policyItem.getUsedVocabulary();
	}
}
