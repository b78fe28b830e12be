/*
 * Negates IsEmptyExpression: true for a non-null value whose toString is non-empty.
 */
package PriroVan.bpm.xpath.parser.expression;

public class IsNotEmptyExpression extends IsEmptyExpression
{
	public IsNotEmptyExpression(Object element) {
		super(element);
	}
	
	@Override
	public Boolean eval() {
		return !super.eval();
	}
}
