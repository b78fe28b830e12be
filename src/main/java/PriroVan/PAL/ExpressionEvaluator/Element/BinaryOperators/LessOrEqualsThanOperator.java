/*
 * Implements less-or-equal. Operands that pass canResolveDateTime are compared by millisecond
 * time, and any other operands by double value. resolve boxes the result into a Boolean.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.IDateTimeElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/** "<=" operator implementation
 *
 */
public class LessOrEqualsThanOperator extends BinaryOperator implements
		IBooleanElement {

	
	public LessOrEqualsThanOperator(OperatorToken token) {
		super(token);
	}

	public Object resolve() throws ExpressionEvaluatorException {
		return new Boolean(resolveBoolean());
	}

	public boolean resolveBoolean() throws ExpressionEvaluatorException {
		// Date.getTime yields milliseconds since the epoch, so equal instants satisfy this test.
		if(canResolveDateTime()) 
			return ((IDateTimeElement)leftOperand).resolveDate().getTime() <=
		((IDateTimeElement)rightOperand).resolveDate().getTime();
		// Non-date operands are cast to INumericElement; 2 <= 2.5 is true, and a NaN on either
		// side gives false.
		return ((INumericElement)leftOperand).resolveDouble() <= 
			((INumericElement)rightOperand).resolveDouble();
		
	}
}
