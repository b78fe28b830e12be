/*
 * True only when compare() on the two operands is negative, so equal operands give false.
 */
package PriroVan.bpm.xpath.parser.expression;

public class LessThanExpression extends ComparisonExpression {

    public LessThanExpression(Comparable<Object> elem1, Comparable<Object> elem2) {
        super(elem1, elem2);
    }

    @Override
    public Boolean eval() {
        return super.compare() < 0;
    }

}
