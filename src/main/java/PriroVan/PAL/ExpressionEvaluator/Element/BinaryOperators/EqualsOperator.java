/*
 * Decides equality by trying comparison modes in a fixed order: null handling first, then truth
 * values, then doubles, then dates, and finally the equals method of the resolved objects. resolve
 * wraps the boolean outcome in a Boolean.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.IDateTimeElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/*
 * Equals operator (" = ")
 * 
 */
public class EqualsOperator extends BinaryOperator implements IBooleanElement
{

	public EqualsOperator(OperatorToken token) {
		super(token);
	}

	public Object resolve() throws ExpressionEvaluatorException {
		return new Boolean(resolveBoolean());
	}

	

	public boolean resolveBoolean() throws ExpressionEvaluatorException {
		/* Null handling: 
		 * Two nulls are equal to each other.
		 * Null is not equal to anything else.*/
		if(leftOperand.isNull()) 
		{
			if(rightOperand.isNull())
				return true;
			else
				return false;
		}
		if(rightOperand.isNull())
		{
			if(leftOperand.isNull())
				return true;
			else
				return false;
		}
		// This is checked ahead of the numeric branch, so operands that pass canResolveBoolean are
		// compared by truth value. A side that is not an IBooleanElement is resolved through
		// INumericElement.resolveBoolean instead.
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
			
			return bLeft == bRight;
		}
		// The comparison uses ==, so 2 and 2.0 are equal, while NaN is never equal to anything.
		if(leftOperand instanceof INumericElement && rightOperand instanceof INumericElement)
			return  ((INumericElement)leftOperand).resolveDouble() == 
				((INumericElement)rightOperand).resolveDouble();
		if(canResolveDateTime())
			return ((IDateTimeElement)leftOperand).resolveDate().equals(
			((IDateTimeElement)rightOperand).resolveDate());
		// This is the fallback when no typed mode applies, relying on the resolved objects' own
		// equals.
		return leftOperand.resolve().equals(rightOperand.resolve());
	}

	

}
