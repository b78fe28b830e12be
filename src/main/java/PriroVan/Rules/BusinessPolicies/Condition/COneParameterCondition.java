/*
 * Single-argument condition built from a OneParameterConditionVO; its operator receives a
 * one-element list.
 */
package PriroVan.Rules.BusinessPolicies.Condition;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.OneParameterConditionVO;
import PriroVan.Rules.BusinessPolicies.CArgument;

import java.util.ArrayList;

public class COneParameterCondition extends CCondition {

	public CArgument argument1;

	public COneParameterCondition() {
	}

	public COneParameterCondition(IConditionVO condition) {
		super(condition);
		// The cast throws ClassCastException for any other value object type.
		this.argument1 = new CArgument(
				((OneParameterConditionVO) condition).getArgument1());
	}

	@Override
	public ArrayList getArguments() {
		// Returns a new list on each call, so callers may change it without touching this
		// condition.
		ArrayList alArguments = new ArrayList();
		alArguments.add(this.argument1);
		return alArguments;
	}

}
