/*
 * Lists the four application server kinds the configuration code distinguishes.
 */
package PriroVan.bpm.configuration;

public enum AppServerType {
	WEBLOGIC, WEBSPHERE, GLASSFISH, JBOSS
}
