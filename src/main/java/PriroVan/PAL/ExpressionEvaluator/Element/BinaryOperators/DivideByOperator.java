/*
 * Divides the left numeric operand by the right one in double arithmetic; resolve boxes the
 * quotient into a Double and the boolean queries report false.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/**
 * Divide by operator implementation
 *
 */
public class DivideByOperator extends BinaryOperator implements INumericElement
{

	
	public DivideByOperator(OperatorToken token) {
		super(token);
	}

	public Object resolve() throws ExpressionEvaluatorException {
		return new Double(resolveDouble());
	}

	public double resolveDouble() throws ExpressionEvaluatorException {
		applyNumericOperandsValidation();
		// Division by zero follows double rules rather than throwing: 1 / 0 gives Infinity and 0 /
		// 0 gives NaN.
		return ((INumericElement)leftOperand).resolveDouble() / 
			((INumericElement)rightOperand).resolveDouble();
	}

	public boolean resolveBoolean() throws ExpressionEvaluatorException {
		return false;
	}

	public boolean mayBeBoolean() throws ExpressionEvaluatorException {
		return false;
	}	

}
