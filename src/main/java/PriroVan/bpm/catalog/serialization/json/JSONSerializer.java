/*
 * Turns a catalog object that holds JSON content into a typed metadata object; serialize throws
 * UnsupportedOperationException. deserialize asks the injected factory for an instance of the
 * object's type and copies the identifying fields onto it. It then runs the reference, index and
 * multi-language parsers in that order, each over the catalog object and one shared OutputValue
 * built from the content. Finally it uses reflection to write the content and the collected
 * properties into fields named definition and properties, looked up anywhere in the instance's
 * class chain.
 */
package PriroVan.bpm.catalog.serialization.json;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.schema.ISchemaService;
import PriroVan.bpm.catalog.serialization.ISerializer;
import PriroVan.bpm.catalog.serialization.SerializerException;
import PriroVan.bpm.catalog.serialization.json.parsers.IParser;
import PriroVan.bpm.catalog.serialization.json.parsers.IndexParser;
import PriroVan.bpm.catalog.serialization.json.parsers.MultiLanguageParser;
import PriroVan.bpm.catalog.serialization.json.parsers.ReferenceParser;
import PriroVan.bpm.catalog.serialization.xml.parsers.IParserHelper;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.injector.IGenericFactory;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class JSONSerializer implements ISerializer {

    private IGenericFactory<ObjectType, MetadataObject> metadataObjectFactory;
    private ISchemaService schemaService;
    /**
     * This is a Provider, so getParsers asks it for an IParserHelper on every call instead of
     * keeping one for the serializer's lifetime.
     */
    private Provider<IParserHelper> parserHelperProvider;
    private ILocalizationManager localizationManager;

    @Inject
    public JSONSerializer(IGenericFactory<ObjectType, MetadataObject> metadataObjectFactory,
            ISchemaService schemaService, Provider<IParserHelper> parserHelperProvider,
            ILocalizationManager localizationManager) {
        this.metadataObjectFactory = metadataObjectFactory;
        this.schemaService = schemaService;
        this.parserHelperProvider = parserHelperProvider;
        this.localizationManager = localizationManager;
    }

    @Override
    public MetadataObject deserialize(CatalogObject obj) throws SerializerException {
        try {
            MetadataObject ret = metadataObjectFactory.getInstance(obj.getType());
            ret.setDeployOnParent(obj.isDeployOnParent());
            ret.setId(obj.getId());
            ret.setName(obj.getName());
            ret.setParentId(obj.getParentId());

            OutputValue output = new OutputValue(obj.getContent());

            // All three parsers receive the same OutputValue instance, and its properties are what
            // setCustomProperties stores afterwards.
            for (IParser parser : getParsers(obj.getType())) {
                parser.deserialize(obj, output);
            }

            // This call is the only source of the reflection exceptions caught below; each is
            // wrapped in SerializerException with the original as its cause.
            setCustomProperties(obj, ret, output);
            return ret;
        } catch (IllegalArgumentException ex) {
            throw new SerializerException("Exception thrown while deserializing the metadata object.", ex);
        } catch (IllegalAccessException ex) {
            throw new SerializerException("Exception thrown while deserializing the metadata object.", ex);
        }
    }

    @Override
    public CatalogObject serialize(MetadataObject obj) throws SerializerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The type argument is not consulted, so every object type gets a new reference, index and
     * multi-language parser on each call, always in that order.
     */
    private List<IParser> getParsers(ObjectType type) {
        return Arrays.<IParser>asList(new ReferenceParser(parserHelperProvider.get()),
                new IndexParser(schemaService),
                new MultiLanguageParser(localizationManager));
    }

    /**
     * Both fields are optional: if the class chain has no definition or properties field, that
     * step is skipped. setAccessible lets private fields be written.
     */
    private void setCustomProperties(CatalogObject obj, MetadataObject ret, OutputValue result) throws IllegalArgumentException, IllegalAccessException {
        Field field = getField(ret.getClass(), "definition");
        if (field != null) {
            field.setAccessible(true);
            // definition receives whatever obj.getContent() returns after the parsers have run.
            field.set(ret, obj.getContent());
        }

        field = getField(ret.getClass(), "properties");
        if (field != null) {
            field.setAccessible(true);
            field.set(ret, result.getProperties());
        }
    }

    /**
     * Looks in the given class first and then in each superclass by recursion. The search ends
     * with null once getSuperclass returns null past Object. Example: if subclass B of A asks for
     * properties and only A declares it, B throws NoSuchFieldException, the call recurses to A,
     * and A's field is returned.
     */
    private Field getField(Class clazz, String fieldName) {
        if (clazz == null) {
            return null;
        }

        try {
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException ex) {
            return getField(clazz.getSuperclass(), fieldName);
        }
    }
}
