/*
 * Collects index values from a catalog object's XML while saving and leaves the document's content
 * as is. Loading returns the input string untouched.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.IndexValue;
import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.catalog.serialization.xml.XMLUtil;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IndexParser extends AbstractParser {

    public IndexParser(List<TagDefinition> tags) {
        super(tags);
    }

    @Override
    public String deserialize(CatalogObject cobject, String xml) {
        // Nothing is parsed here, so malformed XML passes through without error.
        return xml;
    }

    @Override
    public String serialize(CatalogObject cobject, String xml) {
        try {
            Document document = XMLUtil.parse(xml);
            // For each node matched by each tag's source, one IndexValue is added to the object's
            // index list on every call. It carries the object id, the tag's id and name, and the
            // node's text.
            for (TagDefinition tag: tags) {
                NodeList nodes = XMLUtil.select(document, tag.getSource());
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    cobject.getIndexes().add(new IndexValue(cobject.getId(),tag.getId(),tag.getName(),node.getTextContent()));
                }
            }
            return XMLUtil.transform(document);
        } catch (XMLUtilException ex) {
            throw new RuntimeException(ex);
        }
    }
    
}
