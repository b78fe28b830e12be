/*
 * True only when compare() on the two operands is strictly positive, so equal operands give false.
 */
package PriroVan.bpm.xpath.parser.expression;

public class GreaterThanExpression extends ComparisonExpression {

    public GreaterThanExpression(Comparable<Object> elem1, Comparable<Object> elem2) {
        super(elem1, elem2);
    }

    @Override
    public Boolean eval() {
        return super.compare() > 0;
    }
}
