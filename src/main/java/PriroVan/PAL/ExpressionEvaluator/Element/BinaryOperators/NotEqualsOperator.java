/*
 * Inverse of equality: tries null handling, then truth values, then doubles, then dates, then the
 * equals method of the resolved objects, negating each outcome. resolve boxes the result in a
 * Boolean.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.IDateTimeElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/*
 * "!="  operator implemetation
 * 
 */
public class NotEqualsOperator extends BinaryOperator implements IBooleanElement
{

	public NotEqualsOperator(OperatorToken token) {
		super(token);
	}

	public Object resolve() throws ExpressionEvaluatorException {
		return new Boolean(resolveBoolean());
	}

	public boolean resolveBoolean() throws ExpressionEvaluatorException {
		// Two nulls count as equal, so they give false here; a null facing a non-null gives true.
		if(leftOperand.isNull()) 
		{
			if(rightOperand.isNull())
				return false;
			else
				return true;
		}
		if(rightOperand.isNull())
		{
			if(leftOperand.isNull())
				return false;
			else
				return true;
		}
		// This branch precedes the numeric one, so operands accepted by canResolveBoolean are
		// compared by truth value. A side that is not an IBooleanElement goes through
		// INumericElement.resolveBoolean.
		if(canResolveBoolean()) 
		{
			boolean bLeft = false;
			if(leftOperand instanceof IBooleanElement)
				bLeft = ((IBooleanElement)leftOperand).resolveBoolean();
			else
				bLeft = ((INumericElement)leftOperand).resolveBoolean();
				
			boolean bRight = false;
			if(rightOperand instanceof IBooleanElement)
				bRight = ((IBooleanElement)rightOperand).resolveBoolean();
			else
				bRight = ((INumericElement)rightOperand).resolveBoolean();
			
			return bLeft != bRight;
		}
		// The comparison uses !=, so 2 and 2.0 count as equal, while a NaN on either side gives
		// true.
		if(leftOperand instanceof INumericElement && rightOperand instanceof INumericElement)
			return  ((INumericElement)leftOperand).resolveDouble() != 
				((INumericElement)rightOperand).resolveDouble();
		if(canResolveDateTime())
			return !((IDateTimeElement)leftOperand).resolveDate().equals(((IDateTimeElement)rightOperand).resolveDate());
		return !leftOperand.resolve().equals(rightOperand.resolve());
	}

	

}
