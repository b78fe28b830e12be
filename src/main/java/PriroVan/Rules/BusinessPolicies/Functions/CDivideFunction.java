package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CVocabulary;

import system.Convert;

public class CDivideFunction extends CFunction {
	public CDivideFunction() {
	}

	public CDivideFunction(FunctionVO function) {
		super(function);
	}

	@Override
	public Object resolve(CVocabulary theVocabulary, PolicyLogger logger) {
		// The dividend is resolved first. The quotient is floating-point, so a zero divisor gives
		// infinity or NaN instead of an exception. At least two arguments are required.
		return Convert.ToDouble(this.arguments[0].resolve(theVocabulary,
				logger))
				/ Convert.ToDouble(this.arguments[1].resolve(theVocabulary,
						logger));
	}

}
