/*
 * Holds two Comparable operands for subclasses that turn compare's result into a boolean.
 */
package PriroVan.bpm.xpath.parser.expression;

public abstract class ComparisonExpression extends AbstractXPathExpression {
	Comparable<Object> leftElement;
	Comparable<Object> rightElement;

	public ComparisonExpression(Comparable<Object> leftElement,
			Comparable<Object> rightElement) {
		this.leftElement = leftElement;
		this.rightElement = rightElement;
	}
	
	public Comparable<Object> getLeftElement() {
		return leftElement;
	}

	public void setLeftElement(Comparable<Object> leftElement) {
		this.leftElement = leftElement;
	}

	public Comparable<Object> getRightElement() {
		return rightElement;
	}

	public void setRightElement(Comparable<Object> rightElement) {
		this.rightElement = rightElement;
	}

	public int compare() {
		// A null on either side reports 0, so subclasses read any comparison with a null operand
		// as equal; otherwise the sign of left.compareTo(right) is returned.
		if (leftElement == null || rightElement == null)
			return 0;
		return leftElement.compareTo(rightElement);
	}
}
