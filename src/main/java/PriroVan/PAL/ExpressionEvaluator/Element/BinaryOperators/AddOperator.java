/*
 * Adds two numeric operands as doubles: resolveDouble does the arithmetic, resolve boxes that
 * result into a Double, and the two boolean queries report false.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/**
 * Numeric Add operator implementation
 *
 */
public class AddOperator extends BinaryOperator implements INumericElement
{

	
	public AddOperator(OperatorToken token) {
		super(token);
	}

	public Object resolve() throws ExpressionEvaluatorException {
		return new Double(resolveDouble());
	}

	public double resolveDouble() throws ExpressionEvaluatorException {
		// The operand validation from BinaryOperator runs first, before either operand is cast to
		// INumericElement; for example 1.5 and 2 give 3.5.
		applyNumericOperandsValidation();
		return ((INumericElement)leftOperand).resolveDouble() + 
			((INumericElement)rightOperand).resolveDouble();
	}

	public boolean resolveBoolean() throws ExpressionEvaluatorException {
		return false;
	}

	public boolean mayBeBoolean() throws ExpressionEvaluatorException {
		return false;
	}	

	

}
