/*
 * Base of every node in a parsed expression tree. It holds the source token and a link to the
 * parent operator, which that operator sets when it takes the node as an operand. Subclasses
 * supply printing and resolve, which computes the node's value. isNull and findLiteralValue
 * default to false and an empty string.
 */
package PriroVan.PAL.ExpressionEvaluator.Element;

import PriroVan.PAL.ExpressionEvaluator.Element.Literals.VariableLiteral;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;

/**
 *	Basic elements for parsed trees of expressions. 
 */
public abstract class Element {
	protected Token token;
	private GenericOperator operator;

	public Element(Token token) {
		this.token = token;
	}

	public abstract void print();

	/**
	 * <p>
	 * Gets element token.
	 * </p>
	 * 
	 * 
	 * @return <p>
	 *         Element token.
	 *         </p>
	 */
	public Token getToken() {
		return token;
	}

	public abstract Object resolve() throws ExpressionEvaluatorException;

	public boolean isNull() {
		return false;
	}

	public String findLiteralValue(VariableLiteral literal) {
		return "";
	}

	public GenericOperator getOperator() {
		return operator;
	}

	public void setOperator(GenericOperator operator) {
		this.operator = operator;
	}
}
