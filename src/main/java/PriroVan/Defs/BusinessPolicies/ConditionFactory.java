/*
 * Creates an empty condition object for a type: ONEPARAMETER gives OneParameterConditionVO, and
 * any other type gives NormalConditionVO.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;

public class ConditionFactory {

	public static IConditionVO createCondition(EConditionType conditionType) {
		IConditionVO vo = null;
		// A null type throws NullPointerException at this switch.
		switch (conditionType) {
			case ONEPARAMETER:
				vo = new OneParameterConditionVO();
				break;
			default:
				vo = new NormalConditionVO();
				break;
		}
		return vo;
	}
}
