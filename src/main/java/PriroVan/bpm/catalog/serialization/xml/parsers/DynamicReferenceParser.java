/*
 * Swaps UUID values in selected XML nodes, in place, between real target ids and per-object
 * pointer ids. Both directions share one pass: the document is parsed, each node matched by each
 * tag's source is read as a UUID, its text is replaced, and the document is written back out.
 * Saving may add new Reference entries to the catalog object's reference list. Loading later uses
 * that list to map pointers back to their targets.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.Reference;
import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.catalog.serialization.xml.XMLUtil;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;

import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DynamicReferenceParser extends AbstractParser {
    
    public DynamicReferenceParser(List<TagDefinition> tags) {
        super(tags);
    }

    @Override
    public String deserialize(CatalogObject cObject, String xml) {
        return process(cObject,xml,false);
    }
    
    @Override
    public String serialize(CatalogObject cObject, String xml) {
        return process(cObject,xml,true);
    }
    
    /**
     * Only XMLUtilException is wrapped in RuntimeException. A node whose text is not a UUID makes
     * UUID.fromString throw IllegalArgumentException, which escapes unchanged.
     */
    private String process(final CatalogObject cObject, String xml, boolean serialize) {
        try {
            Node node;
            Document document = XMLUtil.parse(xml);
            for (final TagDefinition tag: tags) {
                final NodeList nodes = XMLUtil.select(document, tag.getSource());
                for (int i = 0; i < nodes.getLength(); i++) {
                    node = nodes.item(i);
                    final UUID nodeUUID = UUID.fromString(node.getTextContent());
                    if (serialize) {
                        final UUID objRef = cObject.getId();
                        // An existing reference is reused when it links this object's id to the
                        // same target. Saving the same target twice therefore writes the same
                        // pointer instead of adding a second entry.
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
                        // When nothing matches, a random pointer is created and the new reference
                        // is appended to the object's own list, so a later load can resolve the
                        // pointer.
                        if(reference==null){
                            UUID pointer = UUID.randomUUID();
                            reference = new Reference(pointer,cObject.getId(),nodeUUID);
                            cObject.getReferences().add(reference);
                        }
                        node.setTextContent(reference.getPointer().toString());
                    }
                    //Deserialize
                    else {
                        // Loading looks up by pointer alone. A pointer with no reference leaves
                        // the node text as it is.
                        Reference reference = (Reference) CollectionUtils.find(cObject.getReferences(), new Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                return ((Reference) object).getPointer().equals(nodeUUID);
                            }
                        });
                        if (reference !=null){
                            node.setTextContent(reference.getObjectTarget().toString());
                        }
                    }
                }
            }
            return XMLUtil.transform(document);
        } catch (XMLUtilException ex) {
            throw new RuntimeException(ex);
        }
    }
    
}
