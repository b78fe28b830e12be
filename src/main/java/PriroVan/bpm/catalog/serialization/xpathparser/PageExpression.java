package PriroVan.bpm.catalog.serialization.xpathparser;

import PriroVan.bpm.xpath.parser.expression.AbstractXPathExpression;

/**
 * Renders a page call from a collection, page index and page size.
 */
public class PageExpression extends AbstractXPathExpression {

	private String obj1;
	private String pageIndex;
	private String pageSize;
	
	public PageExpression(String obj1, String pageIndex, String pageSize) {
		this.obj1 = obj1;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public Object eval() {
		// A comma separates each argument, so ("items","2","10") prints
		// "page(items,2,10)".
		return "page(" + this.obj1 + "," + this.pageIndex + "," + this.pageSize + ")";
	}
}
