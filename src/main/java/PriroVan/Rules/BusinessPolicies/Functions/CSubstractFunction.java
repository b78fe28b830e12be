package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CVocabulary;

import system.Convert;

public class CSubstractFunction extends CFunction {
	public CSubstractFunction() {
	}

	public CSubstractFunction(FunctionVO function) {
		super(function);
	}

	@Override
	public Object resolve(CVocabulary theVocabulary, PolicyLogger logger) {
		// Order matters: with arguments 10 and 3 the result is 7.0, not -7.0. Both arguments must
		// be present or the array access throws.
		return Convert.ToDouble(this.arguments[0].resolve(theVocabulary,
				logger))
				- Convert.ToDouble(this.arguments[1].resolve(theVocabulary,
						logger));
	}
}
