/*
 * Mutable holder pairing a matched document node with a tag name and a replacement string; it has
 * no logic. The no-argument constructor leaves all three fields null.
 */
package PriroVan.bpm.documenttemplates.docx;

import com.aspose.words.Node;

public class RegionNode {

	private Node matchNode;
	private String tagName;
	/**
	 * The two-argument constructor does not set this, so it stays null until setReplace is called.
	 */
	private String replace;

	public RegionNode() {
	}

	public RegionNode(Node matchNode, String tagName) {
		this.matchNode = matchNode;
		this.tagName = tagName;
	}

	public Node getMatchNode() {
		return this.matchNode;
	}

	public void setMatchNode(Node matchNode) {
		this.matchNode = matchNode;
	}

	public String getTagName() {
		return this.tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getReplace() {
		return this.replace;
	}

	public void setReplace(String replace) {
		this.replace = replace;
	}
}
