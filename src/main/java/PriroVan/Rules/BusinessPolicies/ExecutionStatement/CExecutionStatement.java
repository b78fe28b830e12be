/*
 * Base for policy statements: it holds the defining value object, leaves execution to subclasses
 * and reports the statement's text from that object.
 */
package PriroVan.Rules.BusinessPolicies.ExecutionStatement;

import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CVocabulary;

public abstract class CExecutionStatement {

	protected IExecutionStatementVO executionStatement;

	/**
	 * Leaves the value object null, so getStringValue fails until it is set.
	 */
	public CExecutionStatement() {
	}

	public CExecutionStatement(IExecutionStatementVO executionStatement) {
		this.executionStatement = executionStatement;
	}

	public abstract void execute(CVocabulary theVocabulary, PolicyLogger logger);

	public String getStringValue() {
		return this.executionStatement.getStringValue();
	}
}
