/*
 * Subtracts the right numeric operand from the left as doubles; resolve boxes the difference in a
 * Double, and the boolean queries give false.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/**
 * Numeric binary substract operator implementation
 *
 */
public class SubstractOperator extends BinaryOperator implements INumericElement
{

	public SubstractOperator(OperatorToken token) {
		super(token);
	}

	public Object resolve() throws ExpressionEvaluatorException {
		return new Double(resolveDouble());
	}

	public double resolveDouble() throws ExpressionEvaluatorException {
		// The operand validation from BinaryOperator runs before the casts. Operand order matters,
		// so 5 - 2 gives 3.0 while 2 - 5 gives -3.0.
		applyNumericOperandsValidation();
		return ((INumericElement)leftOperand).resolveDouble() - 
			((INumericElement)rightOperand).resolveDouble();
	}

	public boolean resolveBoolean() throws ExpressionEvaluatorException {
		return false;
	}

	public boolean mayBeBoolean() throws ExpressionEvaluatorException {
		return false;
	}

	
}
