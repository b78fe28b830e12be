/*
 * Strips from a catalog object's XML every node matched by any tag's source before it is stored.
 * Loading is not implemented and throws UnsupportedOperationException, so this parser can only be
 * used for saving.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.catalog.serialization.xml.XMLUtil;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParentChildParser extends AbstractParser {

    public ParentChildParser(List<TagDefinition> tags) {
        super(tags);
    }

    @Override
    public String deserialize(CatalogObject cobject, String xml) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String serialize(CatalogObject cobject, String xml) {
        try {
            Document document = XMLUtil.parse(xml);
            for (TagDefinition tag: tags) {
                NodeList nodes = XMLUtil.select(document, tag.getSource());
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    // Each matched node is detached from its own parent together with its whole
                    // subtree; the rest of the document stays in place.
                    node.getParentNode().removeChild(node);
                }
            }
            return XMLUtil.transform(document);
        } catch (XMLUtilException ex) {
            throw new RuntimeException(ex);
        }
    }
    
}
