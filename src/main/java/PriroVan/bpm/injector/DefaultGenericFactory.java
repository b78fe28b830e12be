/*
 * Returns a fresh value per key by asking the injected map's provider for that key.
 */
package PriroVan.bpm.injector;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.util.Map;

public class DefaultGenericFactory<K, V> implements IGenericFactory<K, V>{

    Map<K, Provider<V>> mapProvider;
    @Inject
    public DefaultGenericFactory(Map<K, Provider<V>> mapProvider) {
        this.mapProvider = mapProvider;
    }

    @Override
    public V getInstance(K key) {
        // A key absent from the map throws NullPointerException.
        return mapProvider.get(key).get();
    }
    
}
