/*
 * Contract for obtaining the property set of the configured database engine.
 */
package PriroVan.entitygenerator.persistence.configuration;

public interface ConfigurationManager {

    DBConfigurable getDataBaseProperties();
}
