/*
 * Mutable settings holder that groups database connection properties, an output path for generated
 * code, an application server kind and a persistence XML path. Every field starts as null and
 * changes only through its setter, which applies no validation and no default.
 */
package PriroVan.entitygenerator.defs;

import PriroVan.entitygenerator.persistence.defs.DBProperties;

public class EntityGeneratorProperties {

    /**
     * The getter returns the very instance that was set, so changes made through it are seen by
     * every holder of this settings object.
     */
    private DBProperties dbProperties;
    private String generatedOutputPath;
    private AppServerType appServerType;
    private String persitenceXMLPath;

    public DBProperties getDbProperties() {
        return dbProperties;
    }

    public void setDbProperties(DBProperties dbProperties) {
        this.dbProperties = dbProperties;
    }

    public String getGeneratedOutputPath() {
        return generatedOutputPath;
    }

    public void setGeneratedOutputPath(String generatedOutputPath) {
        this.generatedOutputPath = generatedOutputPath;
    }

    public AppServerType getAppServerType() {
        return appServerType;
    }

    public void setAppServerType(AppServerType appServerType) {
        this.appServerType = appServerType;
    }

    public String getPersitenceXMLPath() {
        return persitenceXMLPath;
    }

    public void setPersitenceXMLPath(String persitenceXMLPath) {
        this.persitenceXMLPath = persitenceXMLPath;
    }

}
