/*
 * Wraps a fixed value, unquoting it at construction when it is a string.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.bpm.xpath.parser.XPathUtil;

public class ConstantExpression extends AbstractXPathExpression {
	private Object value;
	
	public ConstantExpression(Object value) {
		if(value instanceof String){
			this.value = XPathUtil.unquoteString((String)value);	
		}
		else{
			this.value = value;	
		}
	}

	public Object eval() {
		return value;
	}

}
