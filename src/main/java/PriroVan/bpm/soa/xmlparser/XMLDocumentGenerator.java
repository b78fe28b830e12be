package PriroVan.bpm.soa.xmlparser;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.TreeNode;

/**
 * Creation of an xml document based on the nodes of the tree
 */
public class XMLDocumentGenerator {
	private static final Logger log = LoggerFactory.getLogger(XMLDocumentGenerator.class);
	/** xml document as a string */
	private StringBuilder stringXML;
	
	/** root of the nodes of the tree */
	private XMLTreeNode root;
	
	public XMLDocumentGenerator(XMLTreeNode root) {
		this.root = root;
		this.stringXML = new StringBuilder();
	}
	
	/**
	 * Produce the xml as string of the nodes defined from the tree 
	 * using the specified root element
	 * @return String
	 * 	xml document as a string 
	 */
	public String getXML() {
		log.logParameters("getXML");
		// The buffer is cleared first, so each call produces a single copy of the document.
		this.stringXML.setLength(0);
		this.processNode(this.root);
		String xml = this.stringXML.toString();
		log.logReturnValue("getXML", xml);
		return xml;
	}
	
	/**
	 * Produce the xml nodes traversing the tree and processing the target nodes
	 * @param node the tree node
	 */
	private void processNode(XMLTreeNode node) {
		log.logParameters("processNode", node);
		// Invisible nodes and their whole subtree are left out.
		if (node.isVisible()) {
			XMLNodeDefinition xmlNodeDefinition = node.getContent();
			// Process the node just if it is visible
			if (node.hasContent()) {
				this.stringXML.append("<");
				this.stringXML.append(xmlNodeDefinition.getNodeName());
				// Add attributes
				for (String attributeName : xmlNodeDefinition.getAttributes().getAttributeNamesSet()) {
					String attributeValue = xmlNodeDefinition.getAttributes().getAttribute(attributeName);
					this.stringXML.append(" ");
					this.stringXML.append(attributeName);
					this.stringXML.append("=\"");
					this.stringXML.append(escapeXml(attributeValue));
					this.stringXML.append("\"");
				} 
				this.stringXML.append(">");
				
				if (xmlNodeDefinition.getValue() != null) {
					this.stringXML.append(escapeXml(xmlNodeDefinition.getValue()));
				}
				// Proces children elements if any
				for (TreeNode<XMLNodeDefinition> child : node.getChildren()) {
					this.processNode((XMLTreeNode) child);
				}
				// end the node
				this.stringXML.append("</");
				this.stringXML.append(xmlNodeDefinition.getNodeName());
				this.stringXML.append(">");
			} else {
				this.stringXML.append("<");
				this.stringXML.append(xmlNodeDefinition.getNodeName());
				this.stringXML.append(" />");	
			}		
		}
	}

	/**
	 * Encode the xml special characters of a text value
	 * @param text the text to encode
	 * @return the encoded text
	 */
	public static String escapeXml(String text) {
		// A null text gives null.
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
