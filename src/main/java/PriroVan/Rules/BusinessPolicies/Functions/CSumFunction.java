package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CVocabulary;

import system.Convert;

public class CSumFunction extends CFunction {

	public CSumFunction() {
	}

	public CSumFunction(FunctionVO function) {
		super(function);
	}

	@Override
	public Object resolve(CVocabulary theVocabulary, PolicyLogger logger) {
		// Arguments beyond the second are ignored; for 2 and 3.5 the result is 5.5.
		return Convert.ToDouble(this.arguments[0].resolve(theVocabulary,
				logger))
				+ Convert.ToDouble(this.arguments[1].resolve(theVocabulary,
						logger));
	}

}
