/*
 * Represents the null literal in a parsed expression: it keeps the token only through the parent
 * constructor, prints a fixed marker instead of the token text, resolves to null and reports
 * itself as null.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.Literals;

import PriroVan.PAL.ExpressionEvaluator.Element.Literal;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;

/**
 * Encapsulates the null literal
 */
public class NullLiteral extends Literal 
{
	//--Methods-------------------------------------------------------------------------------------------------------------
	/**
	 * NullLiteral constructor.
	 */
	public NullLiteral(Token token)
	{
		super(token);
	}
	
	//--Miscellaneous------------------------------------------------------------------------------------------- 	
	/**
	 * {@inheritDoc}
	 */
	public void print()
	{
		System.out.print("[null]");
	}

	//--Evaluation-------------------------------------------------------------------------------------------  
	/**
	 * Always resolves to null.
	 */
	public Object resolve()
	{
		return null; 
	}
	
	public boolean isNull()
	{
		// Fixed true, matching what VariableLiteral reports when its value is null.
		return true;
	}
	
}
