/*
 * Logical or of two Boolean operands that are fixed at construction.
 */
package PriroVan.bpm.xpath.parser.expression;

/**
 *	 Expression for the 'or' operator
 */
public class OrExpression extends AbstractXPathExpression
{
    private Boolean leftElement;
    private Boolean rightElement;

    public OrExpression(Boolean leftElement, Boolean rightElement)
    {
        this.leftElement = leftElement;
        this.rightElement = rightElement;
    }

    @SuppressWarnings("cast")
	@Override
    public Boolean eval()
    {
        // A true left operand short-circuits. A null left operand, or a false left operand with a
        // null right one, throws NullPointerException on unboxing.
        return ((Boolean) (this.leftElement || this.rightElement));
    }
}
