/*
 * Builds the runtime statement for a statement value object by its concrete type, covering set
 * statements and action statements.
 */
package PriroVan.Rules.BusinessPolicies.ExecutionStatement;

import PriroVan.Defs.BusinessPolicies.ActionExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.SetExecutionStatementVO;
import PriroVan.Rules.BusinessPolicies.CSetExecutionStatement;

public class CExecutionStatementFactory {

	public static CExecutionStatement createExecutionStatement(
			IExecutionStatementVO executionStatement) {
		// The set type is checked before the action type, so an object matching both becomes a set
		// statement.
		if (executionStatement instanceof SetExecutionStatementVO) {
			return new CSetExecutionStatement(executionStatement);
		}
		if (executionStatement instanceof ActionExecutionStatementVO) {
			return new CActionExecutionStatement(executionStatement);
		}
		// Other types give null, which callers must handle.
		return null;

	}

}
