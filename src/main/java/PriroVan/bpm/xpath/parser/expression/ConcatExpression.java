/*
 * Joins two string operands, each cleaned once at construction.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.bpm.xpath.parser.XPathUtil;

public class ConcatExpression extends AbstractXPathExpression {

	private String e1;
	private String e2;

	public ConcatExpression(String e1, String e2) {
		this.e1 = e1;
		this.e2 = e2;
		// Escape characters are replaced before unquoting, and a null operand becomes the empty
		// string, so eval never returns "null" text.
		if (this.e1 != null) {
			this.e1 = XPathUtil.replaceEscapeCharacters(this.e1);
			this.e1 = XPathUtil.unquoteString(this.e1);
		} else {
			this.e1 = "";
		}
		if (this.e2 != null) {
			this.e2 = XPathUtil.replaceEscapeCharacters(this.e2);
			this.e2 = XPathUtil.unquoteString(this.e2);
		} else {
			this.e2 = "";
		}
	}

	public String eval() {
		return e1 + e2;
	}
}
