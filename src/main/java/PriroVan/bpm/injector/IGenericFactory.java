/*
 * Declares one lookup that returns a value of type V for a key.
 */
package PriroVan.bpm.injector;

public interface IGenericFactory<K, V> {
    V getInstance(K key);
}
