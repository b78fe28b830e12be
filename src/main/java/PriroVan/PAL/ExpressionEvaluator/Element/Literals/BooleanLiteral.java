package PriroVan.PAL.ExpressionEvaluator.Element.Literals;

import PriroVan.PAL.ExpressionEvaluator.Element.Literal;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;

/**
 * Encapsulates a boolean literal
 */
public class BooleanLiteral extends Literal implements IBooleanElement
{
	/**
	 * Internal boolean value
	 */
	boolean bValue;
	
	//--Methods-------------------------------------------------------------------------------------------------------------
	/**
	 * BooleanLiteral constructor.
	 */
	public BooleanLiteral(Token token, boolean bValue)
	{
		// The token is kept only for printing and error messages; the value comes from bValue, not
		// from parsing the token.
		super(token);
		this.bValue = bValue;
	}
	
	//--Miscellaneous------------------------------------------------------------------------------------------- 	
	/**
	 * {@inheritDoc}
	 */
	public void print()
	{
		// The "$B$" prefix marks this element as boolean in debug output; other literal types use
		// $N$ and $S$.
		System.out.print("$B$" + token.toString());
	}

	//--Evaluation-------------------------------------------------------------------------------------------  
	/**
	 * Returns the internal value as a Boolean object.
	 */
	public Object resolve()
	{
		// A new Boolean wrapper is created on every call, so callers must compare results with
		// equals rather than ==.
		return new Boolean(this.resolveBoolean()); 
	}
	
	/**
	 * Returns the internal value as a boolean 
	 */
	public boolean resolveBoolean()
	{
		return this.bValue; 
	}
	
}
