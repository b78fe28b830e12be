/*
 * Function returning the current date and time; it ignores its arguments and the vocabulary.
 */
package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CVocabulary;

import java.util.Date;

public class CCurrentDateTimeFunction extends CFunction {

	public CCurrentDateTimeFunction() {
	}

	public CCurrentDateTimeFunction(FunctionVO function) {
		super(function);
	}

	@Override
	public Object resolve(CVocabulary theVocabulary, PolicyLogger logger) {
		// A new Date is made on each call, so two uses within one evaluation can return different
		// instants.
		return new Date();
	}

}
