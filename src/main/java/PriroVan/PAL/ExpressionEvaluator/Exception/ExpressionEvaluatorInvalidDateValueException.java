package PriroVan.PAL.ExpressionEvaluator.Exception;

/**
 *  Exception thrown when resolving a date string failed
 */
public class ExpressionEvaluatorInvalidDateValueException extends ExpressionEvaluatorException
{
	public ExpressionEvaluatorInvalidDateValueException(String invalidValue)
	{
		// The text after the arrow is the string left after quotes are stripped.
		super("Invalid date value --> " + invalidValue);
	}
}
