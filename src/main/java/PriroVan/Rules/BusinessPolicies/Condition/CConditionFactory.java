/*
 * Maps a condition value object to its runtime condition by concrete type: normal conditions take
 * two arguments and one-parameter conditions take one.
 */
package PriroVan.Rules.BusinessPolicies.Condition;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.NormalConditionVO;
import PriroVan.Defs.BusinessPolicies.OneParameterConditionVO;

public class CConditionFactory {
	public static CCondition createCondition(IConditionVO condition) {
		if (condition instanceof NormalConditionVO){
			return new CNormalCondition(condition);
		}
		if (condition instanceof OneParameterConditionVO){
			return new COneParameterCondition(condition);
		}
		// Any other type yields null, which callers must check.
		return null;

	}

}
