package PriroVan.PAL.ExpressionEvaluator.Exception;

/**
 *  Exception thrown when resolving a numeric string failed
 */
public class ExpressionEvaluatorInvalidNumericValueException extends ExpressionEvaluatorException
{
	public ExpressionEvaluatorInvalidNumericValueException(String invalidValue)
	{
		// The rejected text is embedded verbatim after the arrow.
		super("Invalid numeric value --> " + invalidValue);
	}
}
