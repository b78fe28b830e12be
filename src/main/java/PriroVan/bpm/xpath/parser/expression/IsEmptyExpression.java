/*
 * True for null or for a value whose text is empty; an empty list prints "[]", so it counts as not
 * empty.
 */
package PriroVan.bpm.xpath.parser.expression;

public class IsEmptyExpression extends AbstractXPathExpression {
	Object element = null;
	
	public IsEmptyExpression(Object element)
	{
		this.element = element;
	}
	
	@Override
	public Boolean eval() {
		return element == null || element.toString().isEmpty();
	}

}
