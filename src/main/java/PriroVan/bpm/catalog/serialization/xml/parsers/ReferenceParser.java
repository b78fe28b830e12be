/*
 * Replaces target UUIDs in a catalog object's XML with pointer UUIDs when saving, and turns
 * pointers back into targets when loading, using the object's Reference list as the map between
 * them. Saving rebuilds the parent of each matched node, while loading edits node text in place.
 * References created while saving are added to the object so that a later load can resolve them.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.Reference;
import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.catalog.serialization.xml.XMLUtil;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;
import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReferenceParser extends AbstractParser {

    public ReferenceParser(List<TagDefinition> tags) {
        super(tags);
    }

    @Override
    public String deserialize(CatalogObject cobject, String xml) {
        try {
            Document document = XMLUtil.parse(xml);
            for (TagDefinition tag: tags) {
                NodeList nodes = XMLUtil.select(document, tag.getSource());
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    // Load parses the pointer with PrirovanIDUtil, while save uses UUID.fromString.
                    final UUID nodeUUID = PrirovanIDUtil.getFormatUUIDFromString(node.getTextContent());
                    Reference reference = (Reference) CollectionUtils.find(cobject.getReferences(), new Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                    return ((Reference) object).getPointer().equals(nodeUUID);
                            }
                    });
                    // A pointer with no matching reference is left in the node unchanged.
                    if (reference !=null){
                        node.setTextContent(reference.getObjectTarget().toString());
                    }
                }
            }
            xml = XMLUtil.transform(document);
            return xml;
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
                    // A node can lose its parent earlier in this loop when a sibling match cleared
                    // that parent. Such detached nodes are skipped.
                    if (node.getParentNode() == null) {
                        continue;
                    }
                    final UUID nodeUUID = UUID.fromString(node.getTextContent());
                    final UUID objRef = cObject.getId();
                    // The search key is this object's id plus the target, so an existing pointer
                    // is reused and repeated saves add no duplicate reference.
                    Reference reference = (Reference) CollectionUtils.find(cObject.getReferences(), new Predicate() {
                        @Override
                        public boolean evaluate(Object object) {
                            Reference reference = (Reference) object;
                            if(reference.getObjectRef().equals(objRef) && reference.getObjectTarget().equals(nodeUUID)) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    if (reference==null) {
                        UUID pointer = UUID.randomUUID();
                        reference = new Reference(pointer,cObject.getId(),nodeUUID);
                        cObject.getReferences().add(reference);
                    }
                    // A fresh element with the same name as the matched node holds the pointer and
                    // takes the original node's place.
                    Node newNode = document.createElement(node.getNodeName());
                    newNode.setTextContent(String.valueOf(reference.getPointer()));

                    Node parentNode = node.getParentNode();
                    // Every child of the parent is removed, not only the matched node, so the
                    // parent ends up holding just the new element. For example, a parent with two
                    // matched children A and B is left with one element carrying A's pointer; B,
                    // now detached, is skipped at the parent check.
                    XMLUtil.removeChildren(parentNode);
                    parentNode.appendChild(newNode);
                }
            }
            xml = XMLUtil.transform(document);
            return xml;
        } catch (XMLUtilException ex) {
            throw new RuntimeException(ex);
        }
    }
    
}
