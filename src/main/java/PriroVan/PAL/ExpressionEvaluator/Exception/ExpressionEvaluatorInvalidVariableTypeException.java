package PriroVan.PAL.ExpressionEvaluator.Exception;

/**
 * Exception type thrown when a variable value cannot be converted to the requested type.
 */
public class ExpressionEvaluatorInvalidVariableTypeException extends ExpressionEvaluatorException
{
	public ExpressionEvaluatorInvalidVariableTypeException(Object internalValue, String newType)
	{
		// String concatenation turns a null value into the word "null".
		super("Cannot convert " + internalValue + " into a " + newType + " value");
	}	
}
