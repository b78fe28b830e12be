package PriroVan.PAL.ExpressionEvaluator.Element.BinaryOperators;

import PriroVan.PAL.ExpressionEvaluator.Element.GenericOperator;
import PriroVan.PAL.ExpressionEvaluator.Token.OperatorToken;

import java.util.Stack;

/**
 * This is not exactly an operator: it resolves to nothing and takes no arguments.
 *
 */
public class ParenthesisOperator extends GenericOperator
{

	public ParenthesisOperator(OperatorToken token) {
		super(token);
	}

	/**
	 * Only marks grouping, so it takes nothing from the argument stack and resolves to null.
	 */
	public Object resolve() {
		return null;
	}

	public void fillArguments(Stack arguments) {
	}

	public void print() {}
	

}
