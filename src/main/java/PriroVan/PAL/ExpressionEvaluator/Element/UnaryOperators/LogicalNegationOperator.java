/*
 * Evaluates logical NOT over the single operand held in postOperand by the parent class:
 * resolveBoolean asks that operand for its boolean and inverts it, and resolve boxes the result.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.UnaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.UnaryOperator;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

/**
 * Encapsulates the logical negation operator
 */
public class LogicalNegationOperator extends UnaryOperator implements IBooleanElement
{
	//--Methods-------------------------------------------------------------------------------------------------------------
	/**
	 * LogicalNegationOperator constructor.
	 */
	public LogicalNegationOperator(OperatorToken operatorToken)
	{
		super(operatorToken);
	}
	
	//--Evaluation-------------------------------------------------------------------------------------------  
	/**
	 * {@inheritDoc}
	 */
	public Object resolve() throws ExpressionEvaluatorException
	{
		return new Boolean(this.resolveBoolean()); 
	}
	
	/**
	 *  @see PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement#resolveBoolean()
	 */
	public boolean resolveBoolean() throws ExpressionEvaluatorException
	{
		// The operand must implement IBooleanElement, otherwise the cast throws
		// ClassCastException, which is not an ExpressionEvaluatorException; exceptions from the
		// operand's own resolution propagate unchanged.
		return ! (( (IBooleanElement)this.postOperand).resolveBoolean() ); 
	}	

	
}
