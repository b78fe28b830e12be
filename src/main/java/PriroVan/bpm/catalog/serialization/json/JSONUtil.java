/*
 * Empty class with no fields or methods in this package.
 */
package PriroVan.bpm.catalog.serialization.json;

public class JSONUtil {
}
