/*
 * Lists three kinds of data store: catalog, relational and resource.
 */
package PriroVan.bpm.catalog;

public enum DataStoreType {
    Catalog,
    Relational,
    Resource;
}
