package PriroVan.PAL.ExpressionEvaluator.Exception;

/** 
 *  Generic exception for ExpressionEvaluator classes
 */
public class ExpressionEvaluatorException extends Exception
{
	/**
	 * Builds a new ExpressionEvaluator Exception;
	 */
	public ExpressionEvaluatorException(String message)
	{
		// This is the base type of every evaluator error, so callers can catch it alone.
		super(message);
	}
}
