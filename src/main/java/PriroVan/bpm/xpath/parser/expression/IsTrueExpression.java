/*
 * True only when the value's text is "true" in any letter case, so null gives false.
 */
package PriroVan.bpm.xpath.parser.expression;

public class IsTrueExpression extends AbstractXPathExpression {
	Object element = null;
	
	public IsTrueExpression(Object element)
	{
		this.element = element;
	}
		
	@Override
	public Boolean eval() {
		return Boolean.parseBoolean(String.valueOf(element));
	}

}
