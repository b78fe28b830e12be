/*
 * Common base for operator nodes. It keeps the operator token, whose precedence the parser
 * compares, and requires each subclass to pull its own operands from the argument stack in
 * fillArguments.
 */
package PriroVan.PAL.ExpressionEvaluator.Element;

import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

import java.util.Stack;

/**
 * Generic Operator for both unary and binary expressions
 */
public abstract class GenericOperator extends Element{
	
	public GenericOperator(OperatorToken operatorToken) {
		super(operatorToken.getToken());
		this.operatorToken = operatorToken;
	}
	private OperatorToken operatorToken;

	public int getPrecedence(){
		return operatorToken.getPrecedence();
	}

	public abstract void fillArguments(Stack arguments);

}
