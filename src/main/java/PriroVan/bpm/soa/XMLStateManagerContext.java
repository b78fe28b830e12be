/*
 * Holds one level of the state manager's stack: the entity that XPaths resolve against, and the
 * XPath that opened the level, which is null for the root.
 */
package PriroVan.bpm.soa;

import PriroVan.bpm.xpath.XPathable;

class XMLStateManagerContext {
	private XPathable xpathableContext;
	private String xpath;

	XMLStateManagerContext(XPathable xpathableContext, String xpath) {
		this.xpathableContext = xpathableContext;
		this.xpath = xpath;
	}

	public XPathable getXpathableContext() {
		return xpathableContext;
	}

	public void setXpathableContext(XPathable xpathableContext) {
		this.xpathableContext = xpathableContext;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}
}
