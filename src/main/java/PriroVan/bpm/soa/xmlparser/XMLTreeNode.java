package PriroVan.bpm.soa.xmlparser;

import PriroVan.bpm.defs.TreeNode;

/**
 * Tree node whose visibility decides whether it is emitted by XMLDocumentGenerator; nodes start
 * visible.
 */
public class XMLTreeNode extends TreeNode<XMLNodeDefinition> {
	
	/** Visibility flag in order to allow exclusion of the xml document from processing */
	private boolean visible = true;
	
	public XMLTreeNode(XMLNodeDefinition nodeDefinition) {
		super(nodeDefinition);
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Force the visibility of the current node
	 * And make visible the parent nodes
	 */
	public void forceVisibility() {
		// Making a node visible without its ancestors would still hide it, since hidden parents
		// skip their subtree.
		this.setVisible(true);
		XMLTreeNode parent = (XMLTreeNode) this.getParent();
		while (parent != null) {
			parent.setVisible(true);
			parent = (XMLTreeNode) parent.getParent();
		}
	}

	/**
	 * Check whether the current element has a value, attributes
	 * or visible child elements
	 * 
	 * @return true if the element has content
	 */
	public boolean hasContent() {
		boolean hasContent = false;
		// the content will be used if the node has value definition
		// or has attributes only, otherwise, if it has child elements with
		// value or attribute definitions it will be used
		String value = super.getContent().getValue();
		// An empty string value counts as no value.
		if (value != null && value.length() > 0) {
			hasContent = true;
		} else if (this.getContent().getAttributes().getAttributeNamesSet().size() > 0) {
			hasContent = true;
		} else {
			for (TreeNode<XMLNodeDefinition> child : super.getChildren()) {
				XMLTreeNode childNode = (XMLTreeNode) child;
				// Only direct children are checked; a visible child with no content of its own
				// still counts.
				if (childNode.isVisible()) {
					hasContent = true;
					break;
				}
			}
		}
		return hasContent;
	}
}
