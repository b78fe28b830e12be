/*
 * Logical AND of two Boolean operands fixed at construction.
 */
package PriroVan.bpm.xpath.parser.expression;

public class AndExpression extends AbstractXPathExpression {
	private Boolean leftElement;
	private Boolean rightElement;

	public AndExpression(Boolean leftElement, Boolean rightElement) {
		this.leftElement = leftElement;
		this.rightElement = rightElement;
	}

	public Boolean eval() {
		// Unboxing throws NullPointerException on a null left operand, and on a null right operand
		// only when the left is true, because && short-circuits.
		return leftElement && rightElement;
	}
}
