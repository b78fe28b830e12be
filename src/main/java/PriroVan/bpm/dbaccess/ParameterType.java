/*
 * Column and parameter kinds that DataConnector switches on, both to bind values and to read
 * columns.
 */
package PriroVan.bpm.dbaccess;

public enum ParameterType {

    String, Int, Boolean, Clob, Blob
}
