/*
 * Two-argument condition whose arguments are built once from a NormalConditionVO and handed to the
 * operator in order.
 */
package PriroVan.Rules.BusinessPolicies.Condition;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.NormalConditionVO;
import PriroVan.Rules.BusinessPolicies.CArgument;

import java.util.ArrayList;

public class CNormalCondition extends CCondition {

	private CArgument argument1;
	private CArgument argument2;

	public CNormalCondition() {
	}

	public CNormalCondition(IConditionVO condition) {
		super(condition);
		// The cast throws ClassCastException if the value object is not a NormalConditionVO.
		this.argument1 = new CArgument(
				((NormalConditionVO) condition).getArgument1());
		this.argument2 = new CArgument(
				((NormalConditionVO) condition).getArgument2());
	}

	@Override
	public ArrayList getArguments() {
		// Builds a fresh list on each call with argument1 first, so the operator sees them as its
		// first and second parameters.
		ArrayList alArguments = new ArrayList();
		alArguments.add(this.argument1);
		alArguments.add(this.argument2);
		return alArguments;
	}

}
