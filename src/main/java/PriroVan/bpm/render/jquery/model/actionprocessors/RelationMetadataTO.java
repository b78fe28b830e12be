package PriroVan.bpm.render.jquery.model.actionprocessors;

import java.io.Serializable;

/**
 * Serializable transfer object pairing a relation's xpath with its fact name.
 */
public class RelationMetadataTO implements Serializable {

	/**
	 * Xpath property
	 */
	private String xpath;

	/**
	 * Fact name property
	 */
	private String factName;

	/**
	 * @return the xpath
	 */
	public String getXpath() {
		return xpath;
	}

	/**
	 * @param xpath the xpath to set
	 */
	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	/**
	 * @return the factName
	 */
	public String getFactName() {
		return factName;
	}

	/**
	 * @param factName the factName to set
	 */
	public void setFactName(String factName) {
		this.factName = factName;
	}
}
