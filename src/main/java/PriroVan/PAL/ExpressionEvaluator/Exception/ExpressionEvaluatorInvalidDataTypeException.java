/*
 * Builds the message for an element whose operand had an incompatible type, naming both elements
 * through their toString output.
 */
package PriroVan.PAL.ExpressionEvaluator.Exception;

import PriroVan.PAL.ExpressionEvaluator.Element.Element;

/**
 *  Exception type thrown when resolving an element failed
 */
public class ExpressionEvaluatorInvalidDataTypeException extends ExpressionEvaluatorException
{
	public ExpressionEvaluatorInvalidDataTypeException(Element resolvingElement, Element invalidElement)
	{
		super("Cannot resolve expression [" + resolvingElement.toString() + "], incompatible datatype for " + invalidElement.toString());
	}
}
