/*
 * Base for policy functions: the constructor turns the value object's argument list into an array
 * of runtime arguments, which each subclass resolves as it needs.
 */
package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CArgument;
import PriroVan.Rules.BusinessPolicies.CVocabulary;

public abstract class CFunction {
	public FunctionVO function;
	public CArgument[] arguments;

	public CFunction() {
	}

	public CFunction(FunctionVO function) {
		this.function = function;
		this.arguments = new CArgument[function.getNumberOfParameters()];
		int i = 0;
		// The array is sized by getNumberOfParameters. More arguments than that overrun it, and
		// fewer leave trailing null slots.
		for (ArgumentVO argument : function.getArguments()) {
			this.arguments[i] = new CArgument(argument);
			i++;
		}
	}

	public abstract Object resolve(CVocabulary theVocabulary, PolicyLogger logger);

}
