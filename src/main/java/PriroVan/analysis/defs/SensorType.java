/*
 * Two sensor kinds, STOPWATCH and COUNTER, with no ids or parser attached.
 */
package PriroVan.analysis.defs;

public enum SensorType {

    STOPWATCH,
    COUNTER;

}
