/*
 * Evaluates arithmetic negation over the single operand in postOperand: resolveDouble negates the
 * operand's double and resolve boxes it as a Double, while the boolean methods report a fixed
 * false.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.UnaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.UnaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/**
 * Encapsulates the arithmetic negation operator
 */
public class NegationOperator extends UnaryOperator implements INumericElement
{
	//--Methods-------------------------------------------------------------------------------------------------------------
	/**
	 * NegationOperator constructor.
	 */
	public NegationOperator(OperatorToken operatorToken)
	{
		super(operatorToken);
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
	 *  @see PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement#resolveDouble()
	 */
	public double resolveDouble() throws ExpressionEvaluatorException
	{
		// The operand must implement INumericElement, otherwise the cast throws
		// ClassCastException; e.g. an operand resolving to 3.5 yields -3.5.
		return - ( (INumericElement)this.postOperand).resolveDouble(); 
	}

	public boolean resolveBoolean() throws ExpressionEvaluatorException
	{
		return false;
	}
	
	/**
	 * Reports false regardless of the operand, so this element never offers a boolean reading;
	 * resolveBoolean likewise returns a fixed false.
	 */
	public boolean mayBeBoolean() throws ExpressionEvaluatorException
	{
		return false;
	}	
	
	
}
