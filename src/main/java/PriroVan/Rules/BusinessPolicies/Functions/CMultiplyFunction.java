package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CVocabulary;

import system.Convert;

public class CMultiplyFunction extends CFunction {
	public CMultiplyFunction() {
	}

	public CMultiplyFunction(FunctionVO function) {
		super(function);
	}

	@Override
	public Object resolve(CVocabulary theVocabulary, PolicyLogger logger) {
		// The first argument resolves before the second, so its log events come first. Fewer than
		// two arguments throws ArrayIndexOutOfBoundsException, and extra arguments are never
		// resolved.
		return Convert.ToDouble(this.arguments[0].resolve(theVocabulary,
				logger))
				* Convert.ToDouble(this.arguments[1].resolve(theVocabulary,
						logger));
	}
}
