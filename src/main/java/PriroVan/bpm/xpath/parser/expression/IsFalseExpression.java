/*
 * True unless the value's text is "true" in any letter case, so null gives true.
 */
package PriroVan.bpm.xpath.parser.expression;

public class IsFalseExpression extends AbstractXPathExpression {
	Object element = null;
	
	public IsFalseExpression(Object element)
	{
		this.element = element;
	}
		
	@Override
	public Boolean eval() {
		return !Boolean.parseBoolean(String.valueOf(element));
	}

}
