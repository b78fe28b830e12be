/*
 * Signals an XML metadata error tied to an XPath. Both constructors pass the code, message,
 * optional cause and continue flag to SOAException and keep the XPath in this class.
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

public class XMLMetadataException extends SOAException {
	/**
	 * Stays null unless a constructor or setXpath supplies it. It is not passed to the superclass.
	 */
	private String xpath = null;

	public XMLMetadataException(ENumberError error, String message, String xpath, boolean continueProcessing) {
		super(error, message, continueProcessing);
		this.xpath = xpath;
	}
	
	public XMLMetadataException(ENumberError error, String message, String xpath, Throwable parent, boolean continueProcessing) {
		super(error, message, parent, continueProcessing);
		this.xpath = xpath;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}
}
