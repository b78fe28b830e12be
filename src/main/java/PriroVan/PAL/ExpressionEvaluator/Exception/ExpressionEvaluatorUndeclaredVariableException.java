package PriroVan.PAL.ExpressionEvaluator.Exception;

import PriroVan.PAL.ExpressionEvaluator.Token.Token;

/**
 *  Exception type thrown when a variable has no assigned value
 */
public class ExpressionEvaluatorUndeclaredVariableException extends ExpressionEvaluatorException
{
	public ExpressionEvaluatorUndeclaredVariableException(Token token)
	{
		// The token is concatenated directly, so a null token prints as "null" instead of failing.
		super("Variable " + token + " not assigned");
	}
}
