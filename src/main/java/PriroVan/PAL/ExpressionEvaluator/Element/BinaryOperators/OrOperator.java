/*
 * Logical OR of two operands that are both cast to IBooleanElement, with resolve wrapping the
 * resolveBoolean outcome in a Boolean.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/**
 * Logical 'Or' operator implementation
 *
 */
public class OrOperator extends BinaryOperator implements IBooleanElement
{

	
	public OrOperator(OperatorToken token) {
		super(token);
	}

	public Object resolve() throws ExpressionEvaluatorException {
		return new Boolean(resolveBoolean());
	}

	public boolean resolveBoolean() throws ExpressionEvaluatorException {
		
		// Java's || short-circuits: when the left side is true, the right operand is never
		// resolved or even cast, so its type goes unchecked in that case.
		return ((IBooleanElement)leftOperand).resolveBoolean() || 
			((IBooleanElement)rightOperand).resolveBoolean();
	}

	


}
