/*
 * True when compare() on the two operands is zero or negative, so equal operands give true.
 */
package PriroVan.bpm.xpath.parser.expression;

public class LessEqualsThanExpression extends ComparisonExpression {

    public LessEqualsThanExpression(Comparable<Object> elem1, Comparable<Object> elem2) {
        super(elem1, elem2);
    }

    @Override
    public Boolean eval() {
        return this.compare() <= 0;
    }
}
