/*
 * Lists the four application server kinds a generator configuration can name.
 */
package PriroVan.entitygenerator.defs;

public enum AppServerType {
    GLASSFISH,
    WEBLOGIC,
    JBOSS,
    WEBSPHERE
}
