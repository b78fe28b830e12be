/*
 * Logical AND of two operands that are both cast to IBooleanElement; resolve wraps the outcome of
 * resolveBoolean in a Boolean.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/*
 * Logical 'And' operator implementation
 *
 */
public class AndOperator extends BinaryOperator implements IBooleanElement
{

	
	public AndOperator(OperatorToken token) {
		super(token);
	}

	public Object resolve() throws ExpressionEvaluatorException {
		return new Boolean(resolveBoolean());
	}

	public boolean resolveBoolean() throws ExpressionEvaluatorException {
		// Java's && short-circuits, so when the left side is false the right operand is never
		// resolved or even cast.
		return ((IBooleanElement)leftOperand).resolveBoolean() && 
		((IBooleanElement)rightOperand).resolveBoolean();
	}

}
