package PriroVan.bpm.catalog.serialization.xml;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.schema.ISchemaService;
import PriroVan.bpm.catalog.schema.TagType;
import PriroVan.bpm.catalog.serialization.ISerializer;
import PriroVan.bpm.catalog.serialization.SerializerException;
import PriroVan.bpm.catalog.serialization.xml.parsers.DynamicReferenceParser;
import PriroVan.bpm.catalog.serialization.xml.parsers.IParser;
import PriroVan.bpm.catalog.serialization.xml.parsers.IParserHelper;
import PriroVan.bpm.catalog.serialization.xml.parsers.IndexParser;
import PriroVan.bpm.catalog.serialization.xml.parsers.InternalParser;
import PriroVan.bpm.catalog.serialization.xml.parsers.ParentChildParser;
import PriroVan.bpm.catalog.serialization.xml.parsers.ReferenceParser;
import PriroVan.bpm.catalog.serialization.xml.parsers.XPathParser;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.injector.IGenericFactory;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stores metadata objects as XML: the object is written with JAXB, then the tag parsers of its
 * type turn references and XPaths into pointers, collect index values and strip the internal
 * elements (kept in the catalog columns). Reading runs the parsers backwards and binds the XML
 * to the class registered for the type.
 */
public class XMLSerializer implements ISerializer {

    private IGenericFactory<ObjectType, MetadataObject> metadataObjectFactory;
    private ISchemaService schemaService;
    private Provider<IParserHelper> parserHelperProvider;

    @Inject
    public XMLSerializer(IGenericFactory<ObjectType, MetadataObject> metadataObjectFactory,
            ISchemaService schemaService, Provider<IParserHelper> parserHelperProvider) {
        this.metadataObjectFactory = metadataObjectFactory;
        this.schemaService = schemaService;
        this.parserHelperProvider = parserHelperProvider;
    }

    @Override
    public MetadataObject deserialize(CatalogObject obj) throws SerializerException {
        try {
            String xml = obj.getContent();
            List<IParser> parsers = new ArrayList<IParser>();
            for (IParser parser : getParsers(obj.getType())) {
                // removed parent-child nodes cannot be restored from the stored content
                if (!(parser instanceof ParentChildParser)) parsers.add(parser);
            }
            // Reversing lets each parser undo its step only after the parsers that ran later in
            // serialization have undone theirs. The internal elements go back first, and the index
            // step runs last.
            Collections.reverse(parsers);
            for (IParser parser : parsers) {
                xml = parser.deserialize(obj, xml);
            }
            // The factory instance only supplies the concrete class to bind to; the instance
            // itself is dropped.
            Class<? extends MetadataObject> type = metadataObjectFactory.getInstance(obj.getType()).getClass();
            MetadataObject ret = XMLUtil.xmlToObject(xml, type);
            // These values are set from the catalog row after binding, so they win over anything
            // the XML bound.
            ret.setId(obj.getId());
            ret.setName(obj.getName());
            ret.setParentId(obj.getParentId());
            ret.setDeployOnParent(obj.isDeployOnParent());
            // Only an Override source marks the object overridden; calling equals on the constant
            // keeps a null source false.
            ret.setHasOverride(CatalogObject.Source.Override.equals(obj.getSource()));
            return ret;
        } catch (RuntimeException ex) {
            throw new SerializerException("Exception thrown while deserializing the metadata object.", ex);
        }
    }

    @Override
    public CatalogObject serialize(MetadataObject obj) throws SerializerException {
        try {
            CatalogObject cObject = new CatalogObject();
            cObject.setId(obj.getId());
            cObject.setName(obj.getName());
            cObject.setParentId(obj.getParentId());
            cObject.setType(obj.getType());
            cObject.setDeployOnParent(obj.isDeployOnParent());
            // The JAXB text is the starting point; each parser then rewrites it in list order.
            String xml = XMLUtil.objectToXML(obj);
            for (IParser parser : getParsers(obj.getType())) {
                xml = parser.serialize(cObject, xml);
            }
            // Validation sees the final text, with pointers and stripped internals, not the raw
            // JAXB output. A failure throws before the content is set, and nothing is returned.
            schemaService.validateObjectContent(obj.getType(), xml);
            cObject.setContent(xml);
            return cObject;
        } catch (RuntimeException ex) {
            throw new SerializerException("Exception thrown while serializing the metadata object.", ex);
        }
    }

    /** The parsers in serialization order; deserialization runs them in reverse. */
    private List<IParser> getParsers(ObjectType type) {
        // Parsers are rebuilt on every call with the type's current tag definitions and a fresh
        // helper from the provider. The order here is the serialization order, and deserialize
        // depends on it.
        return Arrays.<IParser>asList(
                new IndexParser(schemaService.getTagDefinitionsByObjectAndTagType(type, TagType.Index)),
                new XPathParser(schemaService.getTagDefinitionsByObjectAndTagType(type, TagType.XPath), parserHelperProvider.get()),
                new ParentChildParser(schemaService.getTagDefinitionsByObjectAndTagType(type, TagType.ParentChild)),
                new DynamicReferenceParser(schemaService.getTagDefinitionsByObjectAndTagType(type, TagType.DynamicReference)),
                new ReferenceParser(schemaService.getTagDefinitionsByObjectAndTagType(type, TagType.Reference)),
                new InternalParser(schemaService.getInternalTagDefinitions(type)));
    }
}
