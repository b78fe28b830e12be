/*
 * Expression node for the three-argument page function. It holds collection, page index and page
 * size as text and prints them in that order.
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

import PriroVan.bpm.xpath.parser.expression.AbstractXPathExpression;

public class PageExpression extends AbstractXPathExpression {

	private String collection;
	private String pageIndex;
	private String pageSize;
	
	public PageExpression(String collection, String pageIndex, String pageSize) {
		this.collection = collection;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public Object eval() {
		// A comma separates each argument, so ("items","2","10") prints
		// "page(items,2,10)".
		return "page(" + this.collection + "," + this.pageIndex + "," + this.pageSize + ")";
	}
}
