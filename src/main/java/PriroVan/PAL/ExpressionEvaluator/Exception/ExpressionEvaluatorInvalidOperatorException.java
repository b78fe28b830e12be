package PriroVan.PAL.ExpressionEvaluator.Exception;

import PriroVan.PAL.ExpressionEvaluator.Token.Token;

/**
 * Exception type thrown when an operator token cannot be parsed
 */
public class ExpressionEvaluatorInvalidOperatorException extends ExpressionEvaluatorException
{
	public ExpressionEvaluatorInvalidOperatorException(Token token)
	{
		// The token is rendered with toString, so a null token throws NullPointerException.
		super("Cannot parse operator token --> " + token.toString());
	}	
}
