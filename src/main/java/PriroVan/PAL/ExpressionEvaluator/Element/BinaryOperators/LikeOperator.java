/*
 * Does a case-insensitive pattern match of the left operand's resolved value, as lower-case text,
 * against the right operand's raw token text. A '%' just inside either end selects contains,
 * endsWith or startsWith, and no '%' means an exact match. Null handling mirrors EqualsOperator.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/**
 * "like" operator implementation
 *
 */
public class LikeOperator extends BinaryOperator implements IBooleanElement
{

	
	public LikeOperator(OperatorToken token) {
		super(token);
	}

	public Object resolve() throws ExpressionEvaluatorException {
		return new Boolean(resolveBoolean());
	}

	public boolean resolveBoolean() throws ExpressionEvaluatorException {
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
		// Only the left side is resolved; the right side is read straight from its token text.
		String resolvedLeftOperand = leftOperand.resolve().toString().toLowerCase();
		
		
		// Indexes 1 and length minus 2 are checked, so the token's first and last characters are
		// skipped as delimiters, and the slices below leave them out as well.
		boolean bStartsWithPercent = rightOperand.getToken().getCharAt(1) == '%';
		boolean bEndsWithPercent = rightOperand.getToken().getCharAt(
				rightOperand.getToken().getLength() - 2) == '%';
		if(bStartsWithPercent && bEndsWithPercent)
		{
			String resolvedRightOperand = rightOperand.getToken().getStringFromTo(
				2, rightOperand.getToken().getLength() - 2).toLowerCase();
			// A '%' in the middle of the pattern has no wildcard meaning here and is matched as a
			// literal character.
			return resolvedLeftOperand.toString().contains(
				resolvedRightOperand);
		}
		if(bStartsWithPercent && !bEndsWithPercent)
		{
			String resolvedRightOperand = rightOperand.getToken().getStringFromTo(
				2, rightOperand.getToken().getLength() - 1).toLowerCase();
			return resolvedLeftOperand.toString().endsWith(
				resolvedRightOperand);
		}
		if(!bStartsWithPercent && bEndsWithPercent)
		{
			String resolvedRightOperand = rightOperand.getToken().getStringFromTo(
				1, rightOperand.getToken().getLength() - 2).toLowerCase();
			return resolvedLeftOperand.toString().startsWith(
				resolvedRightOperand);
		}
		String resolvedRightOperand = rightOperand.getToken().getStringFromTo(
				1, rightOperand.getToken().getLength() - 1).toLowerCase();
		// Both sides are lower-cased, so a left value of "Abc" equals a pattern body of "abc".
		return resolvedLeftOperand.toString().equals(
			resolvedRightOperand);
	}

	

}
