/*
 * Adds the catalog object's own fields to its XML and strips them out again. Loading appends
 * elements built from the object's id, parent id, name, deploy flag and type to the root element.
 * Saving removes the first node matched by each tag's source, so those elements are not kept in
 * the stored body.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.catalog.serialization.xml.XMLUtil;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class InternalParser extends AbstractParser {

    public InternalParser(List<TagDefinition> tags) {
        super(tags);
    }

    @Override
    public String deserialize(CatalogObject cobject, String xml) {
        Node node;
        try {
            Document document = XMLUtil.parse(xml);
            node = document.createElement("Id");
            node.appendChild(document.createTextNode(cobject.getId().toString()));
            document.getDocumentElement().appendChild(node);
            // ParentId is written only when the object has a parent; the other four elements are
            // always appended.
            if(cobject.getParentId()!=null){
                node = document.createElement("ParentId");
                node.appendChild(document.createTextNode(cobject.getParentId().toString()));
                document.getDocumentElement().appendChild(node);
            }
            node = document.createElement("Name");
            node.appendChild(document.createTextNode(cobject.getName()));
            document.getDocumentElement().appendChild(node);
            node = document.createElement("DeployOnParent");
            node.appendChild(document.createTextNode(cobject.isDeployOnParent() ? "1" : "0"));
            document.getDocumentElement().appendChild(node);
            node = document.createElement("Type");
            // The enum constant's name is what gets written, so renaming a constant changes the
            // stored text.
            node.appendChild(document.createTextNode(cobject.getType().name()));
            document.getDocumentElement().appendChild(node);
            return XMLUtil.transform(document);
        } catch (XMLUtilException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public String serialize(CatalogObject cobject, String xml) {
        try {
            Document document = XMLUtil.parse(xml);
            for (TagDefinition tag: tags) {
                // The search starts at the document's last child rather than at the document
                // itself. Only the first match for each tag is removed, and a tag with no match is
                // skipped.
                Node node = XMLUtil.selectSingleNode(document.getLastChild(), tag.getSource());
                if(node!=null){
                    node.getParentNode().removeChild(node);
                }
            }
            return XMLUtil.transform(document);
        } catch (XMLUtilException ex) {
            throw new RuntimeException(ex);
        }
    }
    
}
