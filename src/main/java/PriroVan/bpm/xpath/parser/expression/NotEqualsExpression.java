/*
 * True whenever the inherited compare of the two operands returns anything other than zero.
 */
package PriroVan.bpm.xpath.parser.expression;

/**
 * 	Expression for the != operator 
 */
public class NotEqualsExpression extends ComparisonExpression
{
    public NotEqualsExpression(Comparable<Object> elem1, Comparable<Object> elem2)
    {
        super(elem1, elem2);
    }
    
    @Override
    public Boolean eval() {
    	return super.compare() != 0;
    }	
}
