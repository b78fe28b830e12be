/*
 * Operator node with a single operand that follows the operator in the text. fillArguments pops
 * one element from the argument stack. Unlike the binary setters, it does not record this node as
 * the operand's parent.
 */
package PriroVan.PAL.ExpressionEvaluator.Element;

import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorInvalidDataTypeException;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

import java.util.Stack;

/**
 * Generic class for Unary operator representation.
 */
public abstract class UnaryOperator extends GenericOperator{
	
	protected Element postOperand;
	
	protected UnaryOperator(OperatorToken operatorToken) {
		super(operatorToken);
	}
	
	public void fillArguments(Stack arguments){
		postOperand = (Element)arguments.pop();
	}
	
	public void print() {		
		System.out.print("( ");
		System.out.print(token.toString());		
		postOperand.print();
		System.out.print(" )");
	}
	
	public String toString(){
		return token.toString() + postOperand.toString();
	}
	
	/**
	 * Stricter than the binary check: any operand that does not implement INumericElement fails,
	 * whether it is a literal or an operator subtree.
	 */
	protected void applyNumericOperandsValidation() throws ExpressionEvaluatorException{
		if (!(postOperand instanceof INumericElement))
			throw new ExpressionEvaluatorInvalidDataTypeException(this, postOperand);
	}
	
}
