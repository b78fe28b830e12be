/*
 * Two kinds of counter, CREATED_CASES and ABSOLUTE_COUNTER, with no ids or parser attached.
 */
package PriroVan.analysis.defs;

public enum CounterType {

    CREATED_CASES,
    ABSOLUTE_COUNTER;
}
