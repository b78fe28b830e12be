/*
 * Comparison kinds that IMetadataStore.query applies between a named definition and a value.
 */
package PriroVan.bpm.catalog;

public enum Operator {

    Contains, Equals, GreaterThan, LessThan, GreaterThanOrEqualTo, LessThanOrEqualTo, NotEqualTo;
}
