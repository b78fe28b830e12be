/*
 * Represents a number written in the expression: the token's characters are converted to a double
 * on every resolve call rather than stored, and the boolean view maps that number onto true or
 * false.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.Literals;

import PriroVan.PAL.ExpressionEvaluator.Element.Literal;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;
import PriroVan.PAL.ExpressionEvaluator.Util.Utility;

/**
 * Encapsulates a numeric literal
 */
public class NumericLiteral extends Literal implements INumericElement
{
	//--Methods-------------------------------------------------------------------------------------------------------------
	/**
	 * NumericLiteral constructor.
	 */
	public NumericLiteral(Token token)
	{
		super(token);
	}
	
	//--Miscellaneous------------------------------------------------------------------------------------------- 	
	/**
	 * {@inheritDoc}
	 */
	public void print() 
	{
		System.out.print("$N$" + token.toString());
	}

	//--Evaluation-------------------------------------------------------------------------------------------  
	/**
	 * {@inheritDoc}
	 */
	public Object resolve() throws ExpressionEvaluatorException
	{
		return new Double(this.resolveDouble()); 
	}
	
	/**
	 * {@inheritDoc}
	 */
	public double resolveDouble()
		throws ExpressionEvaluatorException
	{
		// Parses the token characters anew on each call, so resolve, resolveBoolean and
		// mayBeBoolean each repeat the conversion.
		return Utility.charArray2Double(this.token.getRepresentation()); 
	}	
	
	public boolean resolveBoolean()
		throws ExpressionEvaluatorException
	{
		// Only exactly 1.0 gives true; 0.0 and every other value, e.g. 2 or 0.5, give false.
		if(this.resolveDouble() == 1.0) return true;
		else if (this.resolveDouble() == 0.0) return false;
		return false;
	}
	
	public boolean mayBeBoolean()
		throws ExpressionEvaluatorException
	{
		// True only for 1.0 or 0.0, the two numbers that resolveBoolean maps before reaching its
		// final false.
		return this.resolveDouble() == 1.0 || this.resolveDouble() == 0.0;
	}

}
