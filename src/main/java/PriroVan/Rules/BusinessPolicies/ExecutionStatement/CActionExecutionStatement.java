/*
 * Statement that runs a function for its effect: the function is chosen once at construction and
 * resolved again on every execute.
 */
package PriroVan.Rules.BusinessPolicies.ExecutionStatement;

import PriroVan.Defs.BusinessPolicies.ActionExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CVocabulary;
import PriroVan.Rules.BusinessPolicies.Functions.CFunction;
import PriroVan.Rules.BusinessPolicies.Functions.CFunctionFactory;

public class CActionExecutionStatement extends CExecutionStatement {

	private CFunction function;

	public CActionExecutionStatement() {
	}

	public CActionExecutionStatement(IExecutionStatementVO executionStatement) {
		super(executionStatement);
		ActionExecutionStatementVO actionExecutionStatement = (ActionExecutionStatementVO) executionStatement;
		// CFunctionFactory throws when no function matches, so an unknown function name fails here
		// rather than at execute time.
		this.function = CFunctionFactory.getFunction(actionExecutionStatement
				.getFunction());
	}

	@Override
	public void execute(CVocabulary theVocabulary, PolicyLogger logger) {

		// The returned value is discarded; only the function's side effects and log events matter.
		this.function.resolve(theVocabulary, logger);

	}
}
