/*
 * True when ComparisonExpression.compare() of the two operands is zero or positive, so equal
 * operands give true.
 */
package PriroVan.bpm.xpath.parser.expression;

public class GreaterEqualsThanExpression extends ComparisonExpression {

    public GreaterEqualsThanExpression(Comparable<Object> elem1, Comparable<Object> elem2) {
        super(elem1, elem2);
    }

    @Override
    public Boolean eval() {
        return super.compare() >= 0;
    }
}
