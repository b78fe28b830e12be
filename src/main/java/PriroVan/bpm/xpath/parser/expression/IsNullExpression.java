/*
 * True only when the stored value is null; empty strings and empty collections count as present.
 */
package PriroVan.bpm.xpath.parser.expression;

public class IsNullExpression extends AbstractXPathExpression {
	Object element = null;
	
	public IsNullExpression(Object element)
	{
		this.element = element;
	}
		
	@Override
	public Boolean eval() {
		return element == null;
	}

}
