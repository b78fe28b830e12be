/*
 * Converts XPath expressions stored in tagged nodes between a pointer form and a readable form,
 * handing the translation to an IParserHelper. Saving reads an optional context child and an
 * xPathValue child from each matched node, passes them to the helper with the object's references,
 * and replaces the node's content with the result. Loading passes the node text and references to
 * the helper and wraps the result in a new xPathValue child, which is the element saving reads
 * back.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.catalog.serialization.xml.XMLUtil;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;

import java.util.List;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathParser extends AbstractParser {

    private IParserHelper parserHelper;

    public XPathParser(List<TagDefinition> tags,IParserHelper parserHelper) {
        super(tags);
        this.parserHelper = parserHelper;
    }

    @Override
    public String deserialize(CatalogObject cObject, String xml) {
        try {
            Document document = XMLUtil.parse(xml);
            for (TagDefinition tag: tags) {
                NodeList nodes = XMLUtil.select(document, tag.getSource());
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    // Empty or missing text means there is no expression, so the node is left as
                    // is.
                    if(node.getTextContent()==null || node.getTextContent().isEmpty()){
						continue;
					}
                    String xPathValue = parserHelper.deserialize(node.getTextContent(),cObject.getReferences());
                    Node xPathNode = document.createElement("xPathValue");
                    xPathNode.setTextContent(xPathValue);
                    // Clearing the text first makes the new xPathValue element the node's only
                    // child.
                    node.setTextContent("");
                    node.appendChild(xPathNode);
                }
            }
            return XMLUtil.transform(document);
        } catch (XMLUtilException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public String serialize(CatalogObject cObject, String xml) {
        try {
            Document document = XMLUtil.parse(xml);
            for (TagDefinition tag: tags) {
                NodeList nodes = XMLUtil.select(document, tag.getSource());
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    // A fresh context for each node keeps one node's context values from carrying
                    // over to the next.
                    XPathContext context = new XPathContext();
                    String xPathValue = resolveContext(node,context);                    
                    // Setting the text replaces all of the node's children, including the context
                    // and xPathValue elements just read. Under the DOM textContent rules, a null
                    // result from the helper leaves the node empty.
                    node.setTextContent(parserHelper.serialize(cObject.getId(),xPathValue, context, cObject.getReferences()));
                }
            }
            xml = XMLUtil.transform(document);
            return xml;
        } catch (XMLUtilException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Each context field is set only when its child element exists, and its text must parse as a
     * UUID or IllegalArgumentException escapes. A missing xPathValue yields an empty string, which
     * XPathParserHelper treats as no expression.
     */
    private String resolveContext(Node node, XPathContext context) {
        try {
            Node contextNode = XMLUtil.selectSingleNode(node, "context");
            if (contextNode != null) {
                Node internalNode = XMLUtil.selectSingleNode(contextNode, "contextEntity");
                if (internalNode != null) {
                    context.setContextEntity(UUID.fromString(internalNode.getTextContent()));
                }
                internalNode = XMLUtil.selectSingleNode(contextNode, "globalContext");
                if (internalNode != null) {
                    context.setGlobalContext(UUID.fromString(internalNode.getTextContent()));
                }
                internalNode = XMLUtil.selectSingleNode(contextNode, "scopeDefinition");
                if (internalNode != null) {
                    context.setScopeDefinition(UUID.fromString(internalNode.getTextContent()));
                }
            }
            Node xPathValueNode = XMLUtil.selectSingleNode(node, "xPathValue");
            return xPathValueNode!=null?xPathValueNode.getTextContent():"";
        } catch (XMLUtilException ex) {
            throw new RuntimeException(ex);
        }
    }
    
}
