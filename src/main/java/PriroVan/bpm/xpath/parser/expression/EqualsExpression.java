/*
 * Equality test over two Comparable operands.
 */
package PriroVan.bpm.xpath.parser.expression;

public class EqualsExpression extends ComparisonExpression {

	public EqualsExpression(Comparable<Object> leftElement, Comparable<Object> rightElement) {
		super(leftElement, rightElement);
	}

	public Boolean eval() {
		// Because compare reports 0 when either side is null, a null operand compares equal to
		// anything.
		return super.compare() == 0;
	}
}
