/*
 * Lazily created singleton that supplies serializer factories.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

public class SerializerFactoryManager implements ISerializerFactoryManager {

    private static SerializerFactoryManager instance;

    private SerializerFactoryManager() {

    }

    public static SerializerFactoryManager getInstance() {
        if (instance == null) {
            instance = new SerializerFactoryManager();
        }
        return instance;
    }

    @Override
    public ISerializerFactory getSerializerFactory(Integer version) {
        return new SerializerFactory();
    }
}
